/*
 * Lists the three request kinds the Yandex flow distinguishes, as singleton objects.
 */
package ru.pelraro.authorizationsdk.feature.yandex.domain

sealed class YandexRequest {
    data object GetAuthUrl : YandexRequest()
    data object GetTokenResponse : YandexRequest()
    data object GetEmail : YandexRequest()
}
