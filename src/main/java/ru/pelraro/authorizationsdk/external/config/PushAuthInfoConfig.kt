package ru.pelraro.authorizationsdk.external.config

/**
 * Settings of the "which way can this address sign in" check: enabled sign-in methods and the
 * domains that belong to the external OAuth providers.
 */
data class PushAuthInfoConfig(
    val isForceJaldeVanEnabled: Boolean = false,
    val isForceJaldeVanRemoveAltAuthEnabled: Boolean = false,
    val isSSOEnabled: Boolean = false,
    val isVkEmailForwardingEnabled: Boolean = false,
    val isVkIdBindInLoginEnabled: Boolean = false,
    val isVkPasswordEnabled: Boolean = false,
    val knownDomains: Map<ExternalAuth, List<String>> = emptyMap(),
) {
    enum class ExternalAuth {
        GOOGLE,
        YANDEX,
        MSN,
        YAHOO,
    }
}
