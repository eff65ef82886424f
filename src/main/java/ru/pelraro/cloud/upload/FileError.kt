/*
 * Enumerates per-file upload outcomes, with NO_ERROR as the non-failure value.
 */
package ru.pelraro.cloud.upload

enum class FileError {
    NO_ERROR,
    UNKNOWN_ERROR,
    NO_PERMISSION,
    FILE_TOO_BIG_2,
    FILE_TOO_BIG_32,
    NO_FREE_SPACE,
    WORK_STOPPED,
    NO_SUCH_FILE
}
