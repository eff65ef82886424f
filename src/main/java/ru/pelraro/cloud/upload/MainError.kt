/*
 * Enumerates whole-upload error kinds, which UploadState pairs with a count in MainUploadError.
 */
package ru.pelraro.cloud.upload

enum class MainError {
    UNKNOWN_ERROR,
    FILE_TOO_BIG,
    NO_FREE_SPACE
}
