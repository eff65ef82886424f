/*
 * Lists the stages an uploading file can be in.
 */
package team.vk.cloud.upload.impl.domain

enum class FileUploadState {
    NEW,
    LOADING,
    COMPLETED_CURRENT,
    CANCELED,
    FILE_TOO_BIG,
    RETRY
}
