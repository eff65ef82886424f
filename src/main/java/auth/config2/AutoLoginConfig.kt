package auth.config2

/** One-tap sign-in: whether it is on and the IMAP providers JSON it brings. */
data class AutoLoginConfig(
    val isOneTapEnabled: Boolean,
    val imapProvidersData: String,
)
