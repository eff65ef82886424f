/*
 * Sealed outcomes of an upload: throttled with a wait, or success.
 */
package ru.pelraro.cloud.uploader.api.data

sealed class FileUploadResponse {

    class UploadThrottled(val waitFor: Long) : FileUploadResponse()

    class Success(private val validFor: Long) : FileUploadResponse()
}
