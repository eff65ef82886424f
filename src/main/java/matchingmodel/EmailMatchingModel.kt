package matchingmodel

/**
 * The e-mail offered for binding, with the links that open it in the mobile app and on the web.
 */
data class EmailMatchingModel(
    val email: String?,
    val mobileLink: String?,
    val webLink: String?,
)
