package app.config2

/**
 * Конфиг для OIDC-авторизации
 */
data class OidcIssuerConfig(
    val oidcEnabled: Boolean,
    val oidcIssuerUrl: String,
)
