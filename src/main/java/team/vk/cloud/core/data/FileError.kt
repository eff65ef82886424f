/*
 * Outcomes of a file operation, with NO_ERROR as an explicit non-error value.
 */
package team.vk.cloud.core.data

enum class FileError{
    NO_ERROR,
    UNKNOWN_ERROR,
    NO_PERMISSION,
    FILE_TOO_BIG_2,
    FILE_TOO_BIG_32,
    NO_FREE_SPACE,
    WORK_STOPPED,
    NO_SUCH_FILE,
    CANCELLED_BY_USER
}
