/*
 * Gathers the login feature switches and the nested VK password, domain suggestion and OIDC issuer
 * settings in one data class; six values have no default, and the rest default to off or to
 * default instances.
 */
package app.config2

import auth.config2.VkPasswordConfig

data class CommonConfig(
    val isLoginEnabled: Boolean,
    val isLoginVkEnabled: Boolean,
    val isLoginCloudEnabled: Boolean = false,
    val isABExperiment: () -> Boolean = { false },
    val isForceVKIDEnabled: Boolean,
    val isNewAutologinLogicEnabled: Boolean = false,
    val isNewRestoreLogicEnabled: Boolean = false,
    val isEsiaComposeLogicEnabled: Boolean = false,
    val isVkIdComposeLogicEnabled: Boolean = false,
    val isNewStackModeEnabled: Boolean = false,
    val isYandexPKCEEnabled: Boolean = false,
    val isPasswordEnabled: Boolean,
    val isNewExternalAuthEnabled: Boolean,
    val isForceEsiaAuthEnabled: Boolean = false,
    val vkConfig: VkPasswordConfig = VkPasswordConfig(),
    val domainSuggestionsConfig: DomainSuggestionsConfig = DomainSuggestionsConfig(),
    val oidcIssuerConfig: OidcIssuerConfig,
) {
    // Uses only the plain, VK and cloud login flags; the password and forced-provider flags don't
    // affect it.
    val isAnyLoginEnabled: Boolean
        get() = isLoginEnabled || isLoginVkEnabled || isLoginCloudEnabled
}
