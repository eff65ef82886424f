/*
 * Turns upload and download records into `LiveData<Cursor>` rows that share one column layout, and
 * relays large-file upload info. Upload lists come from `UploadingDao` as Rx streams. Each list
 * becomes a new `MatrixCursor`, which is throttled on the io scheduler and delivered on the main
 * thread. Download collections come either from `ObserveAllInProgressDownloads` or from
 * `DownloadingDao`, chosen by a remote flag. They are mapped to cursors, debounced and run on
 * `Dispatchers.IO`. When the per-user database is absent, each getter returns a `LiveData` that
 * never emits.
 */
package ru.pelraro.cloud.presentation.filelist

import android.app.Application
import android.database.Cursor
import android.database.MatrixCursor
import android.provider.BaseColumns
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB
import ru.pelraro.cloud.downloadadapter.ObserveAllInProgressDownloads
import ru.pelraro.cloud.library.utils.livedata.SingleLiveEvent
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.treedb.FileState
import ru.pelraro.cloud.service.network.workertasks.storage.download.DownloadEntity
import ru.pelraro.cloud.service.network.workertasks.storage.download.DownloadingDao
import ru.pelraro.cloud.service.network.workertasks.storage.upload.UploadEntity
import ru.pelraro.cloud.service.network.workertasks.storage.upload.UploadingDao
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.RxSchedulers
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.upload.largefileupload.api.domain.LargeFileUploadRepository
import team.vk.cloud.upload.largefileupload.api.domain.LargeFilesUploadInfo
import team.vk.cloud.upload.largefileupload.api.optionscontroller.LargeFileUploadOptionController
import java.util.concurrent.TimeUnit

/**
 * Every public getter builds a new stream on each call, so callers should hold on to the returned
 * `LiveData` rather than calling the getter again.
 */
@HiltViewModel
class UploadingFilesViewModel @Inject constructor(
    application: Application,
    private val largeFileUploadRepository: LargeFileUploadRepository,
    largeFileUploadOptionController: LargeFileUploadOptionController,
    preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
    private val perUserDb: @JvmSuppressWildcards Provider<PerUserCloudDB>,
    private val remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    private val observeAllInProgressDownloads: dagger.Lazy<ObserveAllInProgressDownloads>
) : AndroidViewModel(application) {

    /**
     * Only `postUploadInfo` writes this; the UI sees it through the read-only `uploadInfo` alias.
     */
    private val mutableUploadInfo = SingleLiveEvent<LargeFilesUploadInfo>()
    private val uploadInfo: LiveData<LargeFilesUploadInfo> = mutableUploadInfo

    /**
     * The rows built below are positional arrays that must match these 27 names in count and
     * order. `MatrixCursor.addRow` throws `IllegalArgumentException` on a length mismatch, so a
     * column added here must be added to both row builders.
     */
    private fun createColumnsCursor(): MatrixCursor {
        return MatrixCursor(
            arrayOf(
                BaseColumns._ID,
                "isfolder",
                "folderType",
                "treeId",
                "name",
                "nameLowcase",
                "parent_folder_id",
                "size",
                "sha1",
                "nodeId",
                "revision",
                "progress",
                "modified_time",
                "state",
                "state_code",
                "state_raw_data",
                "local_file_name",
                "mime_type",
                "cacheInvalid",
                "uploadingtype",
                "mediaid",
                "repeatCounts",
                "attributes",
                "selection",
                "delete_original_file",
                "show_notification",
                "fullpath"
            )
        )
    }

    /**
     * Both getters return null when the provider yields no per-user database, and callers then
     * fall back to an empty `LiveData`.
     */
    private fun getUploadingDao(): UploadingDao? = perUserDb.get()?.uploadingDao
    private fun getDownloadingDao(): DownloadingDao? = perUserDb.get()?.downloadingDao

    /**
     * A fresh cursor is built for every emitted list. `throttleLatest` with emitLast true passes
     * the first list at once, then at most one list per 300 ms window, always the newest. It also
     * emits the pending last list when the stream completes.
     */
    private fun Flowable<List<UploadEntity>>.observeCursor(): Flowable<Cursor> {
        return map(::buildCursor)
            .throttleLatest(300, TimeUnit.MILLISECONDS, true)
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.mainThread())
    }

    /**
     * Builds the upload cursor row by row in the column order set by `createColumnsCursor`.
     */
    private fun buildCursor(entities: List<UploadEntity>): Cursor {
        val cursor = createColumnsCursor()

        // Rows in `COMPLETE_UPLOAD` state are dropped here whatever the DAO emitted, so finished
        // uploads never reach the cursor.
        val list = entities.filter { it.state != FileState.COMPLETE_UPLOAD }

        for (item in list) {
            // The row id is the name's `hashCode`, which can be negative, and two uploads with the
            // same name get the same `_ID`. `modified_time` is cut to whole seconds by integer
            // division, for example 1500000000999 becomes 1500000000.
            cursor.addRow(
                arrayOf(
                    item.name.hashCode(),
                    false,
                    null,
                    null,
                    item.name,
                    item.nameLowerCase, // lowercase name
                    -1, // parent folder id
                    item.size, //size
                    item.sha1,
                    item.nodeId,
                    0, //revision
                    item.progress,
                    item.modified_time / 1000,
                    item.state.id, //file_state_enum
                    item.stateCode,
                    item.stateRawData,
                    item.localFileName,
                    item.mimeType,
                    false, //cacheinvalid
                    item.uploadingType,
                    item.mediaId,
                    item.repeatCounts,
                    item.attributes,
                    0, //selection
                    item.deleteOriginalFile,
                    item.showNotification,
                    CloudFileSystemObject.genFullObjName(item.parentFolder, item.name)
                )
            )
        }
        return cursor
    }

    /**
     * Builds download rows in the same column order as uploads. Fields that downloads lack
     * (`nodeId`, `uploadingType`, `mediaId`, `delete_original_file`) are set to null.
     */
    private fun Flow<Collection<DownloadEntity>>.mapToDownloadingFilesCursor(): Flow<Cursor> {
        return map { files ->
                val cursor = createColumnsCursor()
                files.forEach { file ->
                    cursor.addRow(
                        arrayOf(
                            file.name.hashCode(),
                            false,
                            null,
                            null,
                            file.name,
                            file.nameLowerCase,
                            -1,   // parent folder id
                            file.size,
                            file.sha1,
                            null, // nodeId
                            0,    // revision
                            file.progress,
                            file.modifiedTime / 1000,
                            file.state.id,
                            file.stateCode,
                            file.stateRawData,
                            file.localFileName,
                            file.mimeType,
                            false, //cacheinvalid
                            null, // uploadingType
                            null, // mediaId
                            file.repeatCounts,
                            file.attributes,
                            0,    // selection
                            null, // delete_original_file
                            file.showNotification,
                            CloudFileSystemObject.genFullObjName(file.parentFolder, file.name)
                        )
                    )
                }
                // `debounce(300)` emits a cursor only after 300 ms pass with no newer collection,
                // so a burst of updates 100 ms apart yields a single cursor when the burst ends.
                cursor
            }
            .debounce(300)
            .flowOn(Dispatchers.IO)
    }

    /**
     * Large-file info is collected only when both the remote parameter and the option controller
     * allow it; otherwise `uploadInfo` never emits.
     */
    init {
        if (
            remoteParamsProvider.invoke().isLargeFileCheckingEnabled &&
            largeFileUploadOptionController.isLargeFileCheckingInUploadsEnabled
        ) {
            // Collection lives in `viewModelScope`, so it stops when the ViewModel is cleared.
            viewModelScope.launch { largeFileUploadRepository.observeUploadInfo().collect(::postUploadInfo) }
        }
    }

    /**
     * Uses `setValue` rather than `postValue`, which works because `viewModelScope` collects on
     * the main dispatcher.
     */
    private fun postUploadInfo(uploadInfo: LargeFilesUploadInfo) {
        mutableUploadInfo.value = uploadInfo
    }

    /**
     * Returns the same `LiveData` instance on every call.
     */
    fun getUploadInfo(): LiveData<LargeFilesUploadInfo> {
        return uploadInfo
    }

    /**
     * The remote flag is read on each call, so a later call can switch between the observer source
     * and the DAO source.
     */
    fun getDownloadingFiles(): LiveData<Cursor> {
        val ownFlow: Flow<Collection<DownloadEntity>>? =
            if (remoteParamsProvider.invoke().isDownloadObserverEnabled) {
                observeAllInProgressDownloads.get().observe()
            } else {
                // Passes `DOWNLOADED` and `DOWNLOADING_CANCELED` to the DAO's exclusion query;
                // this path is null when there is no per-user database.
                getDownloadingDao()?.getAllFilesExcludeStates(
                    listOf(
                        FileState.DOWNLOADED,
                        FileState.DOWNLOADING_CANCELED
                    )
                )
            }


        // With no source available, an empty `Flowable` gives a `LiveData` that never delivers a
        // value rather than a null.
        return ownFlow?.mapToDownloadingFilesCursor()?.asLiveData(viewModelScope.coroutineContext)
            ?: Flowable.empty<Cursor>().toLiveData()
    }

    /**
     * `BackpressureStrategy.LATEST` keeps only the newest list when cursor building falls behind.
     * `toLiveData` subscribes only while the `LiveData` has active observers.
     */
    fun getUploadingFiles(): LiveData<Cursor> {
        return (
            getUploadingDao()?.observeByStates(listOf(FileState.COMPLETE_UPLOAD, FileState.UPLOADING_CANCEL))
                ?.toFlowable(BackpressureStrategy.LATEST)?.observeCursor()
            )
            ?.toLiveData()
            ?: Flowable.empty<Cursor>().toLiveData()
    }

    /**
     * Same pipeline as `getUploadingFiles`, limited by the DAO to records under `path`.
     */
    fun getUploadingFilesInFolder(path: String): LiveData<Cursor> {
        return (
            getUploadingDao()?.observeFolderStates(
                    path,
                    listOf(FileState.COMPLETE_UPLOAD, FileState.UPLOADING_CANCEL)
                )
                ?.toFlowable(BackpressureStrategy.LATEST)?.observeCursor()
            )
            ?.toLiveData()
            ?: Flowable.empty<Cursor>().toLiveData()
    }

    /**
     * Declares no members.
     */
    companion object

}
