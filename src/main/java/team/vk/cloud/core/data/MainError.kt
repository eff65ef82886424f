/*
 * A smaller set of error kinds than FileError, with a single FILE_TOO_BIG.
 */
package team.vk.cloud.core.data

enum class MainError{
    UNKNOWN_ERROR,
    FILE_TOO_BIG,
    NO_FREE_SPACE,
    CANCELLED_BY_USER
}
