package auth.config2

/**
 * Switches of the sign-in flow: Google sign-in statistics, VK ID registration and hiding the
 * auto-login progress text.
 */
data class AuthFeatureToggles(
    private val googleStatisticsEnabled: Boolean = false,
    val isVkIdRegistrationEnabled: Boolean = false,
    private val autoLoginProgressHidden: Boolean = false,
    val sessionRestoreEnabled: Boolean = false,
) {
    fun isGoogleStatisticsEnabled(): Boolean = googleStatisticsEnabled

    fun isAutoLoginProgressHidden(): Boolean = autoLoginProgressHidden
}
