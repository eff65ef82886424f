/*
 * Describes one queued upload as a Room row: the cloud target (name and parent folder, each also
 * stored lowercased for lookups), the local source file, the state, timing, retry count, progress
 * and serialized error data. Each row is keyed by uid, a random UUID string filled in when the
 * caller leaves it out; @JvmOverloads gives Java callers a constructor without it. Instances are
 * immutable, so rows change through the DAO's update queries rather than through copied objects.
 */
package ru.pelraro.cloud.service.network.workertasks.storage.upload

import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.treedb.FileState
import java.util.UUID

@Entity
data class UploadEntity @JvmOverloads constructor(
    val name: String,
    val nameLowerCase: String,
    val parentFolder: String,
    val parentFolderLowercase: String,
    val size: Long,
    val attributes: Int,
    val state: FileState,
    val putInQueueTime: Long,
    val uploadingStartTime: Long,
    val uploadingCompleteTime: Long,
    val stateCode: Int,
    val stateRawData: ByteArray?,
    val repeatCounts: Int,
    val sha1: ByteArray?,
    val progress: Int,
    val modified_time: Long,
    val localFileName: String,
    val mimeType: Int,
    val uploadingType: Int,
    val mediaId: Long,
    val deleteOriginalFile: Boolean,
    val showNotification: Boolean,
    val nodeId: ByteArray?,
    val postUploadAction: String?,

    @PrimaryKey
    val uid: String = UUID.randomUUID().toString()
) {
    /**
     * Another name for state that returns the same value.
     */
    val currentState: FileState get() = state

    /**
     * Same value as state (the Java upload tasks read it under this name).
     */
    val fileState: FileState get() = state

    /** Same value as modified_time. */
    val modifiedTime: Long get() = modified_time

    /**
     * Joins parentFolder and name through CloudFileSystemObject.genFullObjName on each read; it
     * has no backing field, so it is not stored as a column.
     */
    val fullName: String get() = CloudFileSystemObject.genFullObjName(parentFolder, name)

    /**
     * Compares every constructor field except parentFolder and the three ByteArray fields
     * (stateRawData, sha1, nodeId). Two uploads that differ only in the case of parentFolder, or
     * in their hash, error data or node id, are therefore equal; parentFolder counts only through
     * parentFolderLowercase.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class != other::class) return false

        other as UploadEntity

        if (name != other.name) return false
        if (nameLowerCase != other.nameLowerCase) return false
        if (parentFolderLowercase != other.parentFolderLowercase) return false
        if (size != other.size) return false
        if (attributes != other.attributes) return false
        if (state != other.state) return false
        if (putInQueueTime != other.putInQueueTime) return false
        if (uploadingStartTime != other.uploadingStartTime) return false
        if (uploadingCompleteTime != other.uploadingCompleteTime) return false
        if (stateCode != other.stateCode) return false
        if (repeatCounts != other.repeatCounts) return false
        if (progress != other.progress) return false
        if (modified_time != other.modified_time) return false
        if (localFileName != other.localFileName) return false
        if (mimeType != other.mimeType) return false
        if (uploadingType != other.uploadingType) return false
        if (mediaId != other.mediaId) return false
        if (deleteOriginalFile != other.deleteOriginalFile) return false
        if (showNotification != other.showNotification) return false
        if (postUploadAction != other.postUploadAction) return false
        if (uid != other.uid) return false

        return true
    }

    /**
     * Covers uid and leaves out parentFolder, so objects equal under equals still hash alike,
     * since parentFolder is compared there only through its lowercase form.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + nameLowerCase.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + parentFolderLowercase.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + attributes
        result = 31 * result + state.hashCode()
        result = 31 * result + putInQueueTime.hashCode()
        result = 31 * result + uploadingStartTime.hashCode()
        result = 31 * result + uploadingCompleteTime.hashCode()
        result = 31 * result + stateCode
        result = 31 * result + repeatCounts
        result = 31 * result + progress
        result = 31 * result + modified_time.hashCode()
        result = 31 * result + localFileName.hashCode()
        result = 31 * result + mimeType
        result = 31 * result + uploadingType
        // mediaId is cut to its low 32 bits instead of using Long.hashCode. This still agrees with
        // equals, since equal objects have the same mediaId.
        result = 31 * result + mediaId.toInt()
        result = 31 * result + deleteOriginalFile.hashCode()
        result = 31 * result + showNotification.hashCode()
        result = 31 * result + (postUploadAction?.hashCode() ?: 0)
        return result
    }
}
