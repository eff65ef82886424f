package ru.pelraro.authorizationsdk.di

import app.credentials.holder.CredentialsHolder
import clientsecrets.ClientSecretsProvider
import ru.pelraro.social_auth.domain.autologin.ExternalTokenExchangeUseCase
import ru.pelraro.social_auth.domain.autologin.ExternalTokenExchangerProvider

/**
 * Process-wide graph built once by AuthorizationSdk.initialize(); it makes a new
 * [AuthSdkComponent] for every config through [builder].
 */
internal interface AuthSdkRootComponent {

    fun builder(): AuthSdkComponent.Builder

    fun credentialsHolder(): CredentialsHolder

    fun clientSecretsProvider(): ClientSecretsProvider

    fun primaryTokenExchanger(): ExternalTokenExchangeUseCase

    fun secondaryTokenExchanger(): ExternalTokenExchangeUseCase

    fun tertiaryTokenExchanger(): ExternalTokenExchangeUseCase

    fun fallbackTokenExchanger(): ExternalTokenExchangeUseCase

    fun primaryProvider(): ExternalTokenExchangerProvider

    fun secondaryProvider(): ExternalTokenExchangerProvider

    fun tertiaryProvider(): ExternalTokenExchangerProvider
}
