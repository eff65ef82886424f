/*
 * Enumerates per-file lifecycle states; no transitions between them are defined here.
 */
package ru.pelraro.cloud.upload

enum class FileState {
    NEW,
    LOADING,
    COMPLETED_CURRENT,
    CANCELED,
    RETRY
}
