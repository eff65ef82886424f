/*
 * Bundles the VK, agreement, ESIA and recovery configs with two flags; only isSocialAccountEnabled
 * has a default.
 */
package auth.config

data class SocialAuthConfig(
    val vkConfig: VkConfig,
    val vkAgreementsConfig: VkAgreementsConfig,
    val esiaConfig: EsiaConfig,
    val recoveryConfig: VKIDRecoveryConfig,
    val isNewVkInitEnabled: Boolean,
    val isSocialAccountEnabled: Boolean = false,
)
