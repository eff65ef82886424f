package model

/**
 * One mail server of a provider config: its protocol ("imap" or "smtp"), address and connection security, as
 * ProviderParserAuthSdk maps them from the provider JSON (missing ssl / startTls read as false).
 */
data class ServerConfig(
    val type: String,
    val hostname: String,
    val port: Int,
    val ssl: Boolean,
    val startTls: Boolean,
    val authMechanism: String?,
)
