/*
 * Loads a folder listing cursor from the cloud SDK off the UI thread and publishes it as a
 * LoadResult through a forwarding LiveData. It reloads when the tracker observer reports an
 * invalidation, or when a delivered listing result carries a listing hash that differs from the
 * one shown. It also runs a selection mode: a SelectionContainer held in selectionData is restored
 * from bytes stored in cursor extras, rebuilt from a flat cursor, or saved back to the SDK, and
 * the SelectionStorage overrides read it directly. openFolder must come first, because it sets
 * folderPath, which the listing, single-item and upload-task queries all read. Upload tasks for
 * the folder become throttled MatrixCursors and are combined with the listing cursors and folder
 * states that handleListingResult pushes.
 */
package ru.pelraro.cloud.presentation.filelist

import android.app.Application
import android.database.Cursor
import android.database.MatrixCursor
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.Arrays
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.io.use
import kotlinx.coroutines.launch
import push.PushRuntime
import ru.pelraro.cloud.base.ListingResultHolder
import ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.lmdb.FlatSnapshotCursor
import ru.pelraro.cloud.lmdb.LmdbNode
import ru.pelraro.cloud.lmdb.LmdbTracker
import ru.pelraro.cloud.lmdb.SelectionContainer
import ru.pelraro.cloud.lmdb.SelectionStorage
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.models.treedb.TreeAttributes
import ru.pelraro.cloud.models.treedb.TreeNodeCursor
import ru.pelraro.cloud.presentation.livedata.ContentLiveData
import ru.pelraro.cloud.presentation.livedata.SingleResultLiveData
import ru.pelraro.cloud.presentation.livedata.ForwardingLiveData
import ru.pelraro.cloud.promotion.informerpoint.InformerPointInteractor
import ru.pelraro.cloud.service.network.workertasks.storage.UploadTask
import ru.pelraro.cloud.stories.domain.interactors.StoriesInteractor
import ru.pelraro.cloud.utils.SchedulerProvider
import ru.pelraro.cloud.utils.UInteger64
import outcome.LoadResult

class FilelistUploadingViewModel(
    application: Application, 
    val informerPointInteractor: InformerPointInteractor
) : AndroidViewModel(application), SelectionStorage {

    private val storiesInteractor: StoriesInteractor
    
    /**
     * Null means the view model is not in selection mode. Each SelectionStorage member applies !!
     * to this value, so calling one of them outside selection mode throws a NullPointerException.
     */
    private val selectionData = androidx.lifecycle.MutableLiveData<SelectionContainer?>()
    
    private val disposables = CompositeDisposable()
    /**
     * Holds the combined upload-task subscription created by subscribeToUpdates. It is disposed in
     * onCleared and before each resubscribe.
     */
    private var workerDisposable: Disposable? = null
    private lateinit var folderPath: String
    /**
     * A selection id waiting for the first listing to arrive. loadListing passes -1 while it is
     * null, and handleListingResult clears it once it has been consumed.
     */
    private var pendingSelectionId: Long? = null
    private var listingLoaded = false
    /**
     * Any invalidation triggers a full reload. The observer is registered only while
     * cursorLiveData is active and selection mode is off: saveSelectionState removes it and
     * resetSelectionObserver adds it back.
     */
    private val trackerObserver = object : LmdbTracker.Observer() {
        override fun onInvalidated(path: String, msg: String) {
            reloadCursor()
        }
    }

    /**
     * Both subjects feed combineLatest in subscribeToUpdates. Because they are PublishSubjects,
     * values pushed before that subscription exists are not replayed.
     */
    private val folderChangeSubject = PublishSubject.create<UpdateFolderState>()
    private val cursorSubject = PublishSubject.create<Cursor>()
    /**
     * Kept past onResultReceived only when no cursor value existed yet, because of that method's
     * early return. handleListingResult then consumes it.
     */
    private var pendingResult: LoadResult<ListingResultHolder.ListingPayload>? = null

    val informerPointVisible: LiveData<Boolean>
    val storiesBadgeVisible: LiveData<Boolean>

    /**
     * The SDK observer is attached only while this LiveData has active observers, so invalidations
     * are ignored while the screen is stopped.
     */
    private val cursorLiveData = object : ForwardingLiveData<Cursor>() {
        override fun onActive() {
            CloudSdk.getInstance().addObserver(trackerObserver)
        }

        override fun onInactive() {
            CloudSdk.getInstanceOrNull()?.removeObserver(trackerObserver)
        }
    }

    val cursorData: ContentLiveData<Cursor>
        get() = cursorLiveData

    private val _oneItemResult = SingleResultLiveData<OneItemData>()
    val oneItemResult: ContentLiveData<OneItemData> = _oneItemResult
    
    private val _selectionResult = SingleResultLiveData<Boolean>()
    val selectionResult: ContentLiveData<Boolean> = _selectionResult

    /**
     * Maps the container to its selection id, or to null outside selection mode.
     */
    private val selectionIdLiveData = selectionData.map { selectionIdOf(it) }
    
    val selectionIdData: LiveData<Long?>
        get() = selectionIdLiveData

    /**
     * Each task list becomes a MatrixCursor. throttleLatest with emitLast set passes the first
     * list at once and then the newest list at the end of each 300 ms window. For example, ten
     * updates within 300 ms yield the first list and the tenth.
     */
    private fun toCursorStream(rxArg: Flowable<List<UploadTask>>): Flowable<Cursor> = rxArg
        .map { it.toMatrixCursor() }
        .throttleLatest(300, TimeUnit.MILLISECONDS, true)
        .subscribeOn(SchedulerProvider.io())
        .observeOn(SchedulerProvider.ui())

    /**
     * The stories interactor comes from the PushRuntime component, and both interactor flows are
     * exposed as LiveData.
     */
    init {
        storiesInteractor = PushRuntime.instance.component().storiesInteractor()
        informerPointVisible = informerPointInteractor.getInformerPointStateFlow().asLiveData()
        storiesBadgeVisible = storiesInteractor.observeBadgeVisibility().asLiveData()
    }

    private fun handleListingError(e: Throwable) {
        // Replaces any shown cursor with a plain error result that carries no data.
        cursorLiveData.value = LoadResult.error(e as Exception)
    }

    private fun handleListingResult(pair: Pair<ByteArray?, Cursor>) {
       val selectionHash = pair.first
       val cursor = pair.second
       // These are pushed before the hash check, so the upload stream receives every loaded
       // content cursor even when nothing is published below.
       cursorSubject.onNext(cursor)
       folderChangeSubject.onNext(UpdateFolderState(0))
       
       listingLoaded = true
       // A listing without a hash only reaches the update stream. cursorLiveData is left
       // unchanged.
       if (selectionHash == null) {
           return
       }
       // Restoring a deferred selection first leaves selection mode, which re-adds the tracker
       // observer. It then reads the bytes that attachSelection stored under the id's decimal
       // string. The pending id is cleared whether or not bytes were found.
       val selectionId = pendingSelectionId
       if (selectionId != null) {
           resetSelectionObserver()
           val restoredSelectionData = cursor.extras.getByteArray(selectionId.toString())
           
           if (restoredSelectionData != null) {
               selectionData.value = SelectionContainer.restore(selectionId, restoredSelectionData)
           }
           pendingSelectionId = null
       }
       // With a hash the cursor is published as success. Otherwise a pending error is shown, or
       // the cursor is shown as still loading.
       if (cursor.extras.getByteArray("extra_listing_hash") != null) {
           cursorLiveData.value = LoadResult.success(cursor)
       } else {
           val pending = pendingResult
           if (pending != null) {
               if (pending.isError) {
                   cursorLiveData.value = LoadResult.error(pending.error)
               }
               pendingResult = null
           } else {
               cursorLiveData.value = LoadResult.loadingWithData(cursor)
           }
       }
   }

    private fun handleUpdateResult(result: UpdateFolderResult) {
        val (uploadCursor1, uploadCursor, contentCursor) = result
    }

    private fun handleUpdateError(e: Throwable) {
    }

    private fun handleOneItemError(i: Int, e: Throwable) {
        _oneItemResult.value = LoadResult.errorWithData(e as Exception, OneItemData(i, null))
    }

    private fun handleOneItemSuccess(i: Int, obj: CloudFileSystemObject) {
        _oneItemResult.value = LoadResult.success(OneItemData(i, obj))
    }

    private fun handleSelectionError(e: Throwable) {
        _selectionResult.value = LoadResult.errorWithData(e as Exception, false)
    }

    /**
     * Accepts the rebuilt container only while selection mode is on and both listing hashes are
     * non-null and byte-for-byte equal. For example, if the listing changed after selection began,
     * the hashes differ, check throws IllegalStateException, an error result with data false is
     * published, and the old selection stays in place.
     */
    private fun applySelectionContainer(container: SelectionContainer) {
        try {
            val current = selectionData.value ?: error("Not selection mode")
            val newHash = container.listingHash!!
            val oldHash = current.listingHash!!
            check(Arrays.equals(newHash, oldHash))
        } catch (e: Exception) {
            handleSelectionError(e)
            return
        }
        selectionData.value = container
        _selectionResult.value = LoadResult.success(true)
    }

    /**
     * -1 attaches no selection data, since attachSelectionData only reads ids above 0. Adding to
     * disposables lets reloadCursor's clear() cancel a load that is still in flight.
     */
    private fun loadListing() {
        val selectionId = pendingSelectionId ?: -1L

        disposables.add(
            Single.fromCallable { loadSectionCursor(selectionId) }
                .map { pair -> attachSelection(selectionId, pair) }
                .subscribeOn(SchedulerProvider.io())
                .observeOn(SchedulerProvider.ui())
                .subscribe(
                        ::handleListingResult,
                        ::handleListingError
                )
        )
    }

    /**
     * Runs on the io scheduler. The listing hash comes from the cursor's extras and may be null.
     */
    private fun loadSectionCursor(selectionId: Long): Pair<ByteArray?, Cursor> {
        val cursor = CloudSdk.getInstance().getSectionCursor(folderPath, selectionId)
        val extraListingHash =
            cursor.extras.getByteArray("extra_listing_hash")
        return Pair(extraListingHash, cursor)
    }

    private fun attachSelection(
        selectionId: Long,
        pair: Pair<ByteArray?, Cursor>,
    ): Pair<ByteArray?, Cursor> {
        val data = attachSelectionData(pair.second, selectionId)
        return Pair(pair.first, data)
    }

    /**
     * A null hash always reloads. Otherwise the method reloads when no cursor is shown, when the
     * shown cursor has no hash, or when the contents differ. Equal bytes skip the reload.
     */
    private fun refreshIfHashChanged(listingHash: ByteArray?) {
        if (listingHash == null) {
            reloadCursor()
            return
        }

        val currentCursor = cursorData.value?.data
        val currentHash = currentCursor
            ?.extras
            ?.getByteArray("extra_listing_hash")

        if (currentHash == null || !Arrays.equals(listingHash, currentHash)) {
            reloadCursor()
        }
    }

    /**
     * Receives the selection id, not a row position. The !! turns an empty result into a
     * NullPointerException, which reaches the error callback in requestOneItem.
     */
    private fun loadOneItem(selection: Long): CloudFileSystemObject {
        return queryFolderItem(folderPath, selection)!!
    }

    /**
     * Without a shown cursor that has a path extra, this returns before publishing a loading
     * state, so observers of selectionResult see nothing.
     */
    fun requestSelectionCheck() {
        val currentCursor = cursorData.value?.data ?: return
        val cursorPath = currentCursor.extras?.getString("extra_cursor_path") ?: return

        _selectionResult.value = LoadResult.loading()
        disposables.add(
            Single.fromCallable { loadSelectionContainer(cursorPath) }
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        ::applySelectionContainer,
                        ::handleSelectionError
                )
        )
    }

    private fun loadSelectionContainer(path: String): SelectionContainer {
        return queryFlatSelection(path)
    }

    /**
     * Writes the current container's bytes under its selection id for the cursor's path. It does
     * nothing if the cursor, the path or the selection is missing.
     */
    fun saveSelectionData() {
        val currentCursor = cursorData.value?.data ?: return
        val path = currentCursor.extras?.getString("extra_cursor_path") ?: return
        val container = selectionData.value ?: return

        CloudSdk.getInstance().setSelectionData(
            path,
            container.selectionId,
            container.dataAsByteArray()
        )
    }

    /**
     * Only stores the sort type in the SDK. This method does not reload the listing itself.
     */
    fun applySortType(path: String, type: Int) {
        CloudSdk.getInstance().setSortType(path, type)
    }

    /**
     * This getter and the other SelectionStorage members below delegate straight to the container
     * and need selection mode.
     */
    override val selectedFilesNumber: Int get() {
        return selectionData.value!!.selectedFilesNumber
    }

    override val selectedFolderNumber: Int get() {
        return selectionData.value!!.selectedFolderNumber
    }

    override val selectedItemsSize: Long get() {
        return selectionData.value!!.selectedItemsSize
    }

    override val selectedTotalNumber: Int get() {
        return selectionData.value!!.selectedTotalNumber
    }

    fun hasSelection(): Boolean {
        return selectionData.value != null
    }

    /**
     * The result is stored first, so that an early return leaves it for handleListingResult.
     */
    fun onResultReceived(resResult: LoadResult<ListingResultHolder.ListingPayload>) {
        pendingResult = resResult

        val current = cursorData.value ?: return

        when {
            // On a shown successful listing, only an updated payload triggers the hash comparison.
            current.isSuccess -> {
                if (resResult.isSuccess) {
                    val payload = resResult.data
                    if (payload.wasUpdated) {
                        refreshIfHashChanged(payload.listingHash)
                    }
                }
            }

            // While loading, an error result keeps the current cursor as data. A success result is
            // ignored here.
            current.isLoading -> {
                if (resResult.isError) {
                    cursorLiveData.value = LoadResult.errorWithData(resResult.error, current.data)
                }
            }
        }
        pendingResult = null
    }

    /**
     * Enters selection mode. Removing the tracker observer stops invalidation reloads from
     * replacing the listing under the selection. The new container is created from the current
     * time in milliseconds and the shown listing hash, which can be null.
     */
    fun saveSelectionState() {
        CloudSdk.getInstanceOrNull()?.removeObserver(trackerObserver)
        val listingHash = cursorData.value?.data?.extras?.getByteArray("extra_listing_hash")
        selectionData.value = SelectionContainer.create(System.currentTimeMillis(), listingHash)
    }

    override fun isItemSelected(id: Int): Boolean {
        return selectionData.value!!.isItemSelected(id)
    }

    /**
     * The counterpart of saveSelectionState: it leaves selection mode and resumes invalidation
     * reloads.
     */
    fun resetSelectionObserver() {
        selectionData.value = null
        CloudSdk.getInstance().addObserver(trackerObserver)
    }

    /**
     * Clears the selection, cancels every subscription, detaches the observer and empties the
     * cursor before the base cleanup.
     */
    override fun onCleared() {
        selectionData.value = null
        disposables.clear()
        workerDisposable?.dispose()
        CloudSdk.getInstanceOrNull()?.removeObserver(trackerObserver)
        cursorLiveData.value = null
        super.onCleared()
    }

    override fun setItemSelected(id: Int, isFolder: Boolean, size: Long): Boolean {
        return selectionData.value!!.setItemSelected(id, isFolder, size)
    }

    override fun setItemUnselected(id: Int, isFolder: Boolean, size: Long): Boolean {
        return selectionData.value!!.setItemUnselected(id, isFolder, size)
    }

    /**
     * Resubscribes the upload stream on every call. With no cursor yet, the selection id is
     * deferred to the first listing. With a cursor and an id, the selection is restored at once
     * onto the current cursor. With a cursor and a null id, nothing is reloaded.
     */
    fun openFolder(path: String, selectionId: Long?) {
        folderPath = path
        subscribeToUpdates()

        val cursor = cursorData.value?.data
        if (cursor == null) {
            pendingSelectionId = selectionId
            reloadCursor()
        } else if (selectionId != null) {
            resetSelectionObserver()
            val data = attachSelectionData(cursor, selectionId)
            val restoredSelectionData = data.extras.getByteArray(selectionId.toString())
            if (restoredSelectionData != null) {
                selectionData.value = SelectionContainer.restore(selectionId, restoredSelectionData)
            }
        }
    }

    /**
     * Clearing disposables cancels any pending listing, selection check or one-item load. The
     * loading state is set only when nothing has been published yet, so existing data stays
     * visible during a refresh.
     */
    fun reloadCursor() {
        disposables.clear()
        if (cursorData.value == null) {
            cursorLiveData.value = LoadResult.loading()
        }
        loadListing()
    }

    fun loadInformerPromotionPointStatus() {
        viewModelScope.launch {
            informerPointInteractor.loadInformerPointState()
        }
    }

    /**
     * The selection argument is the row position reported back in OneItemData, while selId
     * requires selection mode. The mapped selectionIdData only tracks selectionData while it has
     * an active observer.
     */
    fun requestOneItem(selection: Int) {
        val selId = selectionIdData.value!!
        val success = { obj: CloudFileSystemObject ->
            handleOneItemSuccess(selection, obj)
        }
        val error = { throwable: Throwable ->
            handleOneItemError(selection, throwable)
        }

        _oneItemResult.value = LoadResult.loading()
        disposables.add(
            Single.fromCallable { loadOneItem(selId) }
                .subscribeOn(SchedulerProvider.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error) 
        )
    }

    /**
     * observeFolderTasks is queried with the two listed states. On UnsupportedOperationException
     * the method returns without touching workerDisposable, so any earlier subscription keeps
     * running.
     */
    private fun subscribeToUpdates() {
        val _uploadCursor = try {
            PerUserCloudDB.getInstance(getApplication())
                .uploadTaskDao()
                ?.observeFolderTasks(folderPath, listOf(15, 16))!!
        } catch (e: UnsupportedOperationException) {
            return
        }
        val uploadCursor = toCursorStream(_uploadCursor)
        // This is not added to disposables, so reloadCursor's clear() does not stop it. Each
        // openFolder call disposes the previous one before replacing the reference.
        workerDisposable?.dispose()
        // combineLatest emits only after all three sources have emitted. startWith delivers one
        // result with null cursors before that.
        workerDisposable = Flowable.combineLatest(
            arrayOf(
                folderChangeSubject.toFlowable(BackpressureStrategy.LATEST),
                uploadCursor,
                cursorSubject.toFlowable(BackpressureStrategy.LATEST),
            )
        ) {
            // The array positions follow the source order above: the folder state, the upload
            // cursor, then the content cursor.
            UpdateFolderResult(
                uploadCursor1 = it[0] as UpdateFolderState,
                uploadCursor = it[1] as Cursor,
                contentCursor = it[2] as Cursor,
            )
        }.startWith(UpdateFolderResult(UpdateFolderState(0), null, null))
            .observeOn(SchedulerProvider.io())
            .subscribeOn(SchedulerProvider.background())
            .subscribe(::handleUpdateResult, ::handleUpdateError)
    }

    fun updateStoriesBadgeIfNeed() {
        viewModelScope.launch {
            storiesInteractor.resetBadgeCheck()
        }
    }

    private data class UpdateFolderState(
        private val status: Int,
    )

    private data class UpdateFolderResult(
        val uploadCursor1: UpdateFolderState,
        val uploadCursor: Cursor?,
        val contentCursor: Cursor?,
    )

    companion object {
        /**
         * Adds bytes to the given cursor's extras in place and returns the same cursor. Nothing is
         * added without a path extra or for ids of 0 or below. For example, id 42 is stored under
         * the key "42".
         */
        private fun attachSelectionData(cursor: Cursor, selectionId: Long): Cursor {
            val path = cursor.extras.getString("extra_cursor_path") ?: return cursor
            if (selectionId > 0) {
                CloudSdk.getInstance().getSelectionData(path, selectionId)?.let {
                    cursor.extras.putByteArray(selectionId.toString(), it)
                }
            }
            return cursor
        }

        /**
         * Reads only the first row, and use closes the cursor even on the early null return. The
         * parent folder is built from the path with id 0. Modified time is stored in seconds, so
         * 1600000000 becomes 1600000000000 ms for Date.
         */
        private fun queryFolderItem(
            path: String,
            selectionId: Long
        ): CloudFileSystemObject? {
            return CloudSdk.getInstance()
                .getFolderSelectedItems(path, selectionId, false)
                .use { cursor ->
                    if (!cursor.moveToFirst()) {
                        return null
                    }
                    val proj = TreeNodeCursor.ColumnIndexes(cursor)
                    // TreeAttributes decides folder versus file from the attributes column. A file
                    // keeps the raw value as well.
                    val isFolderInt = cursor.getInt(proj.attributesIndex)
                    val isFolder = TreeAttributes.isFolder(isFolderInt)
                    val name = cursor.getString(proj.nameIndex)
                    val parentFolder = CloudFolder(
                        0,
                        CloudFileSystemObject.getNameFromPath(path),
                        path,
                        null,
                        null
                    )
                    when {
                        isFolder -> {
                            CloudFolder(
                                cursor.getInt(proj.idIndex),
                                name,
                                CloudFileSystemObject.buildPath(path, name),
                                null,
                                parentFolder
                            )
                        }

                        else -> CloudFile(
                            cursor.getInt(proj.idIndex),
                            name,
                            Date(cursor.getLong(proj.modifiedTimeIndex) * 1000),
                            parentFolder,
                            UInteger64(cursor.getLong(proj.sizeIndex)),
                            cursor.getBlob(proj.sha1Index),
                            isFolderInt
                        )
                    }
                }
        }

        /**
         * Builds a fresh container stamped with the flat listing's hash and marks every row as
         * selected. An empty cursor yields an empty container that still carries the hash.
         */
        private fun queryFlatSelection(
            path: String
        ): SelectionContainer {
           // If reading the hash throws, the cursor is closed before the error is rethrown.
           val cursor = CloudSdk.getInstance().getFlatCursor(path)
            val hash = try {
                cursor.extras.getByteArray("extra_listing_hash")!!
            } catch (e: Exception) {
                cursor.close()
                throw e
            }
            val container = SelectionContainer.create(System.currentTimeMillis(), hash)
            cursor.use {
                if (it.moveToFirst()) {
                    val selectionIdField = FlatSnapshotCursor.Field.ID.columnName
                    val isFolderField = FlatSnapshotCursor.Field.IS_FOLDER.columnName
                    val sizeField = FlatSnapshotCursor.Field.SIZE.columnName
                    with(it) {
                        // getColumnIndex returns -1 for a column the cursor lacks.
                        val idIndex = it.getColumnIndex(selectionIdField)
                        val isFolderIndex = getColumnIndex(isFolderField)
                        val sizeIndex = getColumnIndex(sizeField)
                        do {
                            container.setItemSelected(
                                getInt(idIndex),
                                getInt(isFolderIndex) != 0,
                                getLong(sizeIndex)
                            )
                        } while (moveToNext())
                    }
                }
            }
            return container
        }
    }

    private fun selectionIdOf(container: SelectionContainer?): Long? {
        return container?.selectionId
    }
}

/**
 * Builds one row per task except those in state 15. _id is the hash code of the name, so two tasks
 * with the same name share an id. fullpath joins the parent path and the name. The values must
 * stay in the same order as fields.
 */
private fun List<UploadTask>.toMatrixCursor(): Cursor {
    val fields = arrayOf(
        "_id",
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

    return MatrixCursor(fields).apply {
        // Inside apply, filter and forEach resolve to the receiving List, while addRow resolves to
        // the MatrixCursor.
        filter { it.state != 15 }
            .forEach {
                val values = arrayOf<Any?>(
                    it.name.hashCode(),
                    false,
                    null,
                    null,
                    it.name,
                    it.nameLowercase,
                    -1,
                    it.size,
                    it.sha1,
                    it.nodeId,
                    0,
                    0,
                    it.modifiedTime,
                    it.state,
                    it.stateCode,
                    it.stateRawData,
                    it.localFileName,
                    it.mimeType,
                    false,
                    it.uploadingType,
                    it.mediaId,
                    it.repeatCounts,
                    it.attributes,
                    0,
                    it.deleteOriginalFile,
                    it.showNotification,
                    CloudFileSystemObject.buildPath(it.parentPath, it.name)
                )
                addRow(values)
            }
    }
}
