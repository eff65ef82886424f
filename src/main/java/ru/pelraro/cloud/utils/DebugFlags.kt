package ru.pelraro.cloud.utils

/**
 * isEnabled always returns false.
 */
internal object DebugFlags {
    private val ENABLED = false
    public fun isEnabled() = ENABLED
}
