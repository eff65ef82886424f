package app.auth.repository

/** Domain suggestions for the login field; at most [domainsLimit] of [domains] are shown. */
data class AuthOptions(
    val domainsLimit: Int,
    val domains: List<String>,
)
