package request

/**
 * Body of an R7Office editor config request: the file path and the user's email.
 */
data class ConfigRequest(
    val file: String,
    val user: String,
)
