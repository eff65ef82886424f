/*
 * Describes one document's transfer state between a local path and a cloud path, with optional
 * status code, node id and progress.
 */
package ru.pelraro.cloud.documents.domain

/**
 * Only statusCode has a default, so localPath, nodeId and progress must be passed even when null;
 * progress is private yet still counts in equality and text form.
 */
class DocumentLoadingStatus(
    val state: STATE,
    val localPath: String?,
    val cloudPath: String,
    val statusCode: Int? = null,
    val nodeId: String?,
    private val progress: Int?
) {
    enum class STATE {
        UPLOADING,
        LOADING_ERROR,
        LINKING_ERROR
    }

    /**
     * Equal only when all six fields match, two nulls counting as a match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DocumentLoadingStatus) return false

        if (state != other.state) return false
        if (localPath != other.localPath) return false
        if (cloudPath != other.cloudPath) return false
        if (statusCode != other.statusCode) return false
        if (nodeId != other.nodeId) return false
        if (progress != other.progress) return false

        return true
    }

    /**
     * Folds fields in declaration order with multiplier 31, a null adding 0, so equal statuses
     * always hash alike.
     */
    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + (localPath?.hashCode() ?: 0)
        result = 31 * result + cloudPath.hashCode()
        result = 31 * result + (statusCode?.hashCode() ?: 0)
        result = 31 * result + (nodeId?.hashCode() ?: 0)
        result = 31 * result + (progress?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DocumentLoadingStatus(state=$state, localPath=$localPath, cloudPath=$cloudPath, statusCode=$statusCode, nodeId=$nodeId, progress=$progress)"
    }


}
