/*
 * Holds a client ID and secret pair for each external auth provider (Yahoo, Yandex, Outlook,
 * Google), each field defaulting independently.
 */
package ru.pelraro.id.core

data class ExternalAuthKeys(
    val yahooClientId: String = "",
    val yahooSecretId: String = "",
    val yandexClientId: String = "",
    val yandexSecretId: String = "",
    val outlookClientId: String = "",
    val outlookSecretId: String = "",
    val googleClientId: String = "",
    val googleSecretId: String = "",
)
