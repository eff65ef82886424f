/*
 * Upload error kinds: unknown, file too big, or no free space.
 */
package team.vk.cloud.upload.api.domain

enum class UploadError {
    UNKNOWN_ERROR, FILE_TOO_BIG, NO_FREE_SPACE
}
