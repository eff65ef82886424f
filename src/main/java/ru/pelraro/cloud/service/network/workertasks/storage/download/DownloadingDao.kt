/*
 * Data-access layer for the download queue. Subclasses supply the abstract queries and inserts.
 * The concrete helpers lowercase names and folders with Locale.ROOT before they delegate, so
 * lookups hit the lowercase key columns whatever the device locale.
 */
package ru.pelraro.cloud.service.network.workertasks.storage.download

import java.util.Locale

import kotlinx.coroutines.flow.Flow

import ru.pelraro.cloud.models.treedb.FileState
import ru.pelraro.cloud.utils.ObjectSerializer

abstract class DownloadingDao {
    abstract fun insertAll(items: List<DownloadEntity>): LongArray

    abstract fun insert(vararg item: DownloadEntity): LongArray

    abstract fun insertItems(items: List<DownloadEntity>): LongArray

    abstract fun updateErrorState(
        nameLowercase: String,
        parentFolderLowercase: String,
        state: FileState,
        errorStateCode: Int,
        data: ByteArray
    )

    /**
     * Stores UPLOADING_ERROR, the given code and the serialized exception; the !! throws
     * NullPointerException if serialize returns null.
     */
    fun markUploadError(name: String, parentFolder: String, uploadErrorState: Int, e: Exception) {
        updateErrorState(
            name.lowercase(Locale.ROOT),
            parentFolder.lowercase(Locale.ROOT),
            FileState.UPLOADING_ERROR,
            uploadErrorState,
            ObjectSerializer.serialize(e)!!
        )
    }

    abstract fun deleteByStates(states: List<FileState>)

    /**
     * Only DOWNLOADED and DOWNLOADING_CANCELED rows are removed; rows in any other state,
     * including errors, stay.
     */
    fun deleteFinished() {
        deleteByStates(listOf(FileState.DOWNLOADED, FileState.DOWNLOADING_CANCELED))
    }

    abstract fun getAllFilesExcludeStates(states: List<FileState>): Flow<List<DownloadEntity>>

    abstract fun setStateByLowercaseName(nameLowerCase: String, parentFolderLowercase: String, state: FileState)

    /**
     * Locale.ROOT stops a Turkish locale from turning "I" into a dotless "ı", which would miss the
     * stored key.
     */
    fun setState(name: String, parent: String, state: FileState) {
        setStateByLowercaseName(
            name.lowercase(Locale.ROOT),
            parent.lowercase(Locale.ROOT),
            state
        )
    }

    abstract fun setProgressByLowercaseName(nameLowerCase: String, cloudPath: String, progress: Int)

    /**
     * For example, ("IMG.JPG", "/Photos", 40) sets progress 40 on the row keyed by "img.jpg" and
     * "/photos".
     */
    fun updateProgress(name: String, cloudPath: String, progress: Int) {
        setProgressByLowercaseName(
            name.lowercase(Locale.ROOT),
            cloudPath.lowercase(Locale.ROOT),
            progress
        )
    }
}
