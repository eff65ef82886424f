package auth.config2

/** Settings shared by every sign-in flow. */
data class GeneralConfig(val clientId: String)
