package auth.config2

/** Switches of the sign-in flow: Google sign-in statistics and VK ID registration. */
data class AuthFeatureToggles(
    private val googleStatisticsEnabled: Boolean = false,
    val isVkIdRegistrationEnabled: Boolean = false,
) {
    fun isGoogleStatisticsEnabled(): Boolean = googleStatisticsEnabled
}
