/*
 * Lists the two values recorded as the reason a tracked run ends.
 */
package ru.pelraro.cloud.upload.internal.analytics

enum class EndReason {
    STOPPED,
    ENDED,
}
