/*
 * Declares a single call that produces a Yandex authorization URL string.
 */
package ru.pelraro.authorizationsdk.feature.yandex.domain

internal interface AuthUrlProvider {
    fun getAuthUrl(): String
}
