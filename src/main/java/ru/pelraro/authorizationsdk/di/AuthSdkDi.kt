package ru.pelraro.authorizationsdk.di

import ru.pelraro.social_auth.domain.autologin.ExternalTokenExchangerProvider

/** Lookups into [AuthSdkDependencies] for code that is not built by the component graph. */
internal object AuthSdkDi {

    /** The VK silent-token exchanger of the current config, or null when none was set. */
    fun exchangerProvider(): ExternalTokenExchangerProvider? = AuthSdkDependencies.primaryExchanger
}
