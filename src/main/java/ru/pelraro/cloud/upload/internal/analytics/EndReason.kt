package ru.pelraro.cloud.upload.internal.analytics

/**
 * Why an upload analytics session ended: stopped early, or finished normally.
 */
internal enum class EndReason {
    STOPPED,
    ENDED,
}
