/*
 * Declares a single load action that takes no arguments and returns no result.
 */
package ru.pelraro.cloud.utils

interface PreinstallReferrerLoader {
    fun load()
}
