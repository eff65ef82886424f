package ru.pelraro.authorizationsdk.di

import ru.pelraro.social_auth.domain.autologin.ExternalTokenExchangerProvider

/**
 * Values of the current SDK config that classes outside the component graph read. Each setConfig
 * writes them again, so the last config wins.
 */
internal object AuthSdkDependencies {

    @Volatile
    var primaryClientId: Boolean = false
        private set

    @Volatile
    var secondaryClientId: Boolean = false
        private set

    @Volatile
    var tertiaryClientId: String = ""
        private set

    @Volatile
    var isDarkTheme: Boolean = false
        private set

    @Volatile
    var vkBindInLoginBackVisible: Boolean = false
        private set

    @Volatile
    var primaryExchanger: ExternalTokenExchangerProvider? = null
        private set

    @Volatile
    var secondaryExchanger: ExternalTokenExchangerProvider? = null
        private set

    @Volatile
    var fallbackExchanger: ExternalTokenExchangerProvider? = null
        private set

    @Volatile
    var primaryProvider: ExternalTokenExchangerProvider? = null
        private set

    @Volatile
    var secondaryProvider: ExternalTokenExchangerProvider? = null
        private set

    @Volatile
    var tertiaryProvider: ExternalTokenExchangerProvider? = null
        private set

    fun setPrimaryClientId(enabled: Boolean) {
        primaryClientId = enabled
    }

    fun setSecondaryClientId(enabled: Boolean) {
        secondaryClientId = enabled
    }

    fun setTertiaryClientId(clientId: String) {
        tertiaryClientId = clientId
    }

    fun setDarkTheme(enabled: Boolean) {
        isDarkTheme = enabled
    }

    fun setVkBindInLoginBackVisible(visible: Boolean) {
        vkBindInLoginBackVisible = visible
    }

    fun setPrimaryExchanger(externalTokenExchangerProvider: ExternalTokenExchangerProvider) {
        primaryExchanger = externalTokenExchangerProvider
    }

    fun setSecondaryExchanger(externalTokenExchangerProvider: ExternalTokenExchangerProvider) {
        secondaryExchanger = externalTokenExchangerProvider
    }

    fun setFallbackExchanger(externalTokenExchangerProvider: ExternalTokenExchangerProvider) {
        fallbackExchanger = externalTokenExchangerProvider
    }

    fun setPrimaryProvider(provider: ExternalTokenExchangerProvider?) {
        primaryProvider = provider
    }

    fun setSecondaryProvider(provider: ExternalTokenExchangerProvider?) {
        secondaryProvider = provider
    }

    fun setTertiaryProvider(provider: ExternalTokenExchangerProvider?) {
        tertiaryProvider = provider
    }
}
