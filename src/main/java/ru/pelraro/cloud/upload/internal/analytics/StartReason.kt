/*
 * Lists the two values recorded as the reason a tracked run starts.
 */
package ru.pelraro.cloud.upload.internal.analytics

enum class StartReason {
    NEW_FILE,
    CONNECTION_CHANGE,
}
