package ru.pelraro.cloud.utils

/**
 * isEnabled always returns false.
 */
internal object DebugFlags {
    private val ENABLED = false
    public fun isEnabled() = ENABLED

    /** Whether HTTP clients log requests as curl commands; off like the other debug flags. */
    public fun isNeedCurl() = ENABLED
}
