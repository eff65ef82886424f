package ru.pelraro.authorizationsdk.feature.yandex.data.yandexapi

/** The Yandex account's address as returned for an access token; empty when it has none. */
data class YandexUserInfo(val email: String)

/** The name the token mapper uses for the same user info. */
typealias YandexAuthInfo = YandexUserInfo
