/*
 * Supplies an identifier string that loadAndroidId fetches and getAndroidId returns.
 */
package ru.pelraro.cloud.utils

interface AndroidIdProvider {
    fun getAndroidId() : String

    fun loadAndroidId()
}
