package auth.config2

/**
 * The VK sign-in switches of AuthorizationSdk.setConfig: which token exchangers and providers are
 * set up, and whether OIDC discovery runs.
 */
data class SdkVkInitConfig(
    val isSuperAppkitLibverifyEnabled: Boolean,
    val isSecondaryClientIdEnabled: Boolean,
    val isVkRegDesignedFlowEnabled: Boolean,
    val isSSlEnabled: Boolean,
    val isSocialAccountEnabled: Boolean,
    val isResetSoftVkIdEnabled: Boolean,
    val isDarkThemeActive: Boolean,
    val oidcDiscoveryConfig: OidcDiscoveryConfig,
) {
    data class OidcDiscoveryConfig(val isEnabled: Boolean)
}
