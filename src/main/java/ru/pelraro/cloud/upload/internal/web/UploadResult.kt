/*
 * As a data class its equals and hashCode cover all four fields, including the private fileName.
 */
package ru.pelraro.cloud.upload.internal.web

data class UploadResult(
    val networkResponse: ApiResponse,
    private val fileName: String?,
    val nodeId: String,
    val path: String,
) {

    override fun toString(): String {
        return "CreateFileResponse(networkResponse=$networkResponse, fileName=$fileName, nodeId=$nodeId, path=$path)"
    }
}
