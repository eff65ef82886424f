/*
 * Data class for one queued download: the file's name and parent folder in original and lowercase
 * form, plus its size, state, queue and transfer times, error data, retry count, checksum,
 * progress and local file name. The uid defaults to a fresh random UUID, so two entities built
 * from identical values still differ unless the same uid is passed in. The data-class default
 * equals would compare the ByteArray fields by reference. The overrides here leave both arrays out
 * of the comparison and keep hashCode in step with equals.
 */
package ru.pelraro.cloud.service.network.workertasks.storage.download

import java.util.UUID

import ru.pelraro.cloud.models.treedb.FileState

/**
 * JvmOverloads also generates a Java constructor without uid, so Java callers get the random
 * default too.
 */
data class DownloadEntity @JvmOverloads constructor(
    val name: String,
    val nameLowerCase: String,
    val parentFolder: String,
    val parentFolderLowercase: String,
    val size: Long,
    val attributes: Int,
    val state: FileState,
    val putInQueueTime: Long,
    val downloadingStartedTime: Long,
    val downloadingCompletedTime: Long,
    val stateCode: Int,
    val stateRawData: ByteArray?,
    val repeatCounts: Int,
    val sha1: ByteArray?,
    val progress: Int,
    val modifiedTime: Long,
    val localFileName: String,
    val mimeType: Int,
    val showNotification: Boolean,
    val uid: String = UUID.randomUUID().toString()
) {
    // parentFolder, stateRawData and sha1 are not compared
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other gives null != javaClass and returns false; data classes are final, so no
        // subclass instance can reach the cast.
        if (other?.javaClass != javaClass) return false

        other as DownloadEntity

        // Since only the lowercase folder is compared, folders "Photos" and "photos" with the
        // lowercase value "photos" count as equal when every other field matches.
        if (name != other.name) return false
        if (nameLowerCase != other.nameLowerCase) return false
        if (parentFolderLowercase != other.parentFolderLowercase) return false
        if (size != other.size) return false
        if (attributes != other.attributes) return false
        if (state != other.state) return false
        if (putInQueueTime != other.putInQueueTime) return false
        if (downloadingStartedTime != other.downloadingStartedTime) return false
        if (downloadingCompletedTime != other.downloadingCompletedTime) return false
        if (stateCode != other.stateCode) return false
        if (repeatCounts != other.repeatCounts) return false
        if (progress != other.progress) return false
        if (modifiedTime != other.modifiedTime) return false
        if (localFileName != other.localFileName) return false
        if (mimeType != other.mimeType) return false
        if (showNotification != other.showNotification) return false
        // Because uid is compared, two entities that each got a random default uid are in practice
        // never equal.
        if (uid != other.uid) return false

        return true
    }

    /**
     * Hashes the same fields that equals compares, so equal entities always hash alike.
     */
    override fun hashCode(): Int {
        // uid is hashed third here but compared last in equals; this is harmless, because
        // consistency only needs the same set of fields.
        var result = name.hashCode()
        result = 31 * result + nameLowerCase.hashCode()
        result = 31 * result + uid.hashCode()
        result = 31 * result + parentFolderLowercase.hashCode()
        result = 31 * result + size.hashCode()
        // Int fields are added directly instead of through hashCode(), which gives the same value.
        result = 31 * result + attributes
        result = 31 * result + state.hashCode()
        result = 31 * result + putInQueueTime.hashCode()
        result = 31 * result + downloadingStartedTime.hashCode()
        result = 31 * result + downloadingCompletedTime.hashCode()
        result = 31 * result + stateCode
        result = 31 * result + repeatCounts
        result = 31 * result + progress
        result = 31 * result + modifiedTime.hashCode()
        result = 31 * result + localFileName.hashCode()
        result = 31 * result + mimeType
        result = 31 * result + showNotification.hashCode()
        return result
    }
}
