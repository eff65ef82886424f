/*
 * Four global upload modes, with no behaviour attached to them.
 */
package ru.pelraro.cloud.upload.data

enum class GlobalUploadState {
    NONE,
    AUTO,
    MANUAL,
    DONE
}
