package ru.pelraro.authorizationsdk.external.api

import app.credentials.ClientCredentials

/** Hands each provider's client credentials from the host app on to the SDK graph as they are. */
internal object SecretsMapper {

    fun mapYahoo(secrets: ClientCredentials): ClientCredentials = secrets

    fun mapYandex(secrets: ClientCredentials): ClientCredentials = secrets

    fun mapOutlook(secrets: ClientCredentials): ClientCredentials = secrets

    fun mapGoogle(secrets: ClientCredentials): ClientCredentials = secrets
}
