/*
 * Sealed request type that carries either a Name string or a Suffix string, and has no other
 * variants.
 */
package ru.pelraro.android_utils.prefs

internal sealed interface PrefsWarmupRequest {
    data class Name(val name: String) : PrefsWarmupRequest
    data class Suffix(val suffix: String) : PrefsWarmupRequest
}
