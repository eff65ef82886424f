/*
 * Login screen options: boolean feature flags, all false by default, plus a default agreements
 * config.
 */
package login.config

import auth.config.VkMailAgreementsConfig

data class VkLoginScreenConfig(
    val isTest: Boolean = false,
    val isHelpButtonEnabled: Boolean = false,
    val isYandexEnabled: Boolean = false,
    val isNewVKIDButtonEnabled: Boolean = false,
    val isFastLoginPromoEnabled: Boolean = false,
    val vkMailAgreementsConfig: VkMailAgreementsConfig = VkMailAgreementsConfig(),
)
