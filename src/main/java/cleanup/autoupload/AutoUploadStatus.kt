/*
 * Two upload states a controller can report: idle or uploading.
 */
package cleanup.autoupload

sealed interface AutoUploadStatus {
    data object Idle : AutoUploadStatus
    data object Uploading : AutoUploadStatus
}
