/*
 * Progress snapshot of one file: bytes uploaded out of total, tagged with a private fileId and an
 * optional chunk UploadResponse.
 */
package ru.pelraro.cloud.upload.internal.web

/**
 * Данные о загрузке. [response] может отсутствовать.
 */
class UploadProgress(
    private val fileId: Long,
    val uploaded: Long,
    val total: Long,
    val response: UploadResponse? = null,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UploadProgress) return false

        if (fileId != other.fileId) return false
        if (uploaded != other.uploaded) return false
        if (total != other.total) return false
        // UploadResponse subclasses do not override equals, so two progress values only match when
        // they hold the same response instance or both hold null.
        if (response != other.response) return false

        return true
    }

    override fun hashCode(): Int {
        var result = fileId.hashCode()
        result = 31 * result + uploaded.hashCode()
        result = 31 * result + total.hashCode()
        result = 31 * result + (response?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Progress(fileId=$fileId, uploaded=$uploaded, total=$total, response=$response)"
    }
}
