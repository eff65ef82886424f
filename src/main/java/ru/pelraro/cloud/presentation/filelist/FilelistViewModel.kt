/*
 * Backs a folder listing screen. It loads a cursor of the folder's entries from CloudSdk on the IO
 * scheduler and publishes it as a LoadResult through contentCursor. The list is reloaded when LMDB
 * reports a change, when an upload, download or import event arrives, when the name filter
 * changes, or when a server fingerprint shows a different listing. initFolderPath must run first,
 * because it sets folderPath and starts the upload observer and the event subscriptions. Selection
 * mode is a SelectionContainer in selectionStorage, bound to the listing hash of the cursor it was
 * made for. It is saved through CloudSdk and restored by id from cursor extras on a later load.
 */
package ru.pelraro.cloud.presentation.filelist

import android.app.Application
import android.database.Cursor
import android.database.MatrixCursor
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map as mapLive
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import outcome.LoadResult
import ru.pelraro.cloud.base.FingerprintState
import ru.pelraro.cloud.csat.CSATTriggerManager
import ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.feature.upload.uploadsdk.IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase
import ru.pelraro.cloud.lmdb.CloudFileCursor
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.lmdb.LmdbTracker
import ru.pelraro.cloud.lmdb.SelectionContainer
import ru.pelraro.cloud.lmdb.SelectionStorage
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.models.treedb.FileState
import ru.pelraro.cloud.models.treedb.FileStateCodes
import ru.pelraro.cloud.models.treedb.FileSnapshotTableWriter
import ru.pelraro.cloud.presentation.livedata.ContentLiveData
import ru.pelraro.cloud.presentation.livedata.ForwardingLiveData
import ru.pelraro.cloud.presentation.livedata.SingleResultLiveData
import ru.pelraro.cloud.promotion.informerpoint.InformerPointInteractor
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.service.appevents.AppEventsController
import ru.pelraro.cloud.service.events.DownloadEvent
import ru.pelraro.cloud.service.appevents.ImportEvent
import ru.pelraro.cloud.service.appevents.SharedFolderEvent
import upload.events.UploadEvent
import ru.pelraro.cloud.service.network.workertasks.storage.upload.UploadEntity
import ru.pelraro.cloud.stories.domain.interactors.StoriesInteractor
import ru.pelraro.cloud.utils.RxSchedulers
import ru.pelraro.cloud.utils.SharedFolderHelper
import ru.pelraro.cloud.utils.UInteger64
import ru.pelraro.search.common.extension.asLiveData
import stories.StoriesFeature
import team.vk.cloud.belveria.api.ui.AiSearchTordelixFilesListDelegate
import team.vk.cloud.belveria.api.ui.model.AiSearchTordelixTooltip
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Implements SelectionStorage by forwarding every call to the current SelectionContainer, so those
 * members only work while selection mode is on.
 */
@HiltViewModel
class FilelistViewModel @Inject constructor(
    application: Application,
    val informerPointInteractor: InformerPointInteractor,
    private val csatTriggerManager: CSATTriggerManager,
    private val dispatcher: CoroutineDispatcher,
    val sharedFolderHelper: SharedFolderHelper,
    private val aiSearchTordelixFilesListDelegate: AiSearchTordelixFilesListDelegate,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
    private val isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase: IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase
) : AndroidViewModel(application), SelectionStorage {
    /**
     * Set by initFolderPath; any method that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var folderPath: String
    /**
     * Stays false until the coroutine launched in initFolderPath finishes its recursive permission
     * check.
     */
    private var writeAllowed: Boolean = false
    /**
     * Holds a server result that arrived before a content cursor existed. handleContentCursor
     * replays it once the cursor is set, and handleResult clears it after applying it.
     */
    private var pendingResResult: LoadResult<FingerprintState>? = null

    /**
     * Holds the one-item and select-all requests; it is cleared only in onCleared.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Holds only the in-flight content load, so reloadContent can cancel it without touching the
     * other requests.
     */
    private val contentDisposable = CompositeDisposable()
    /**
     * Subscription of the combined folder-state stream built in startTripleObserver;
     * disposeObservers ends it.
     */
    private var observerDisposable: Disposable? = null
    /**
     * Guards the AI search start and the app event subscriptions so they are launched once per
     * ViewModel, even if initFolderPath runs again.
     */
    private var eventsStarted = false

    /**
     * Selection id requested before any cursor was loaded. loadContentCursor uses it, with -1 when
     * null, and handleContentCursor restores and clears it.
     */
    private var pendingSelectionId: Long? = null
    /**
     * Set once a cursor has been delivered; it is never reset.
     */
    private var contentLoaded = false
    // The name the list is filtered by (the Files tab's search field); null lists everything.
    private var nameQuery: String? = null

    /**
     * Taken from the StoriesFeature api directly, not injected, so it is created together with the
     * ViewModel.
     */
    private val storiesInteractor: StoriesInteractor = StoriesFeature.api.getInteractor()
    private val storiesBadgeLiveData: LiveData<Boolean> = storiesInteractor.badgeVisible.asLiveData()

    /**
     * A null value means selection mode is off. Each non-null container carries the listing hash
     * it was created against.
     */
    private val selectionStorage = MutableLiveData<SelectionContainer?>()
    /**
     * The id of the current selection, or null outside selection mode. Because map is backed by
     * MediatorLiveData, this value stays current only while it has an active observer.
     */
    private val selectionIdLiveData = selectionStorage.mapLive { it?.selectionId }
    private val fileListMessageChannel = MutableLiveData<FileListEvent>()
    /**
     * distinctUntilChanged drops an event that equals the previous one, so a repeated identical
     * FileListEvent reaches observers only once.
     */
    private val fileListMessageFlow = fileListMessageChannel.asLiveData().distinctUntilChanged()
    /**
     * Starts as true and is overwritten by checkWriteToSharedFolderPermitted on the injected
     * dispatcher, and again on every SharedFolderEvent.
     */
    private var sharedWriteAllowed: Boolean = true

    // Listens to LMDB changes only while the content is observed
    private val contentCursor: ForwardingLiveData<Cursor> = object : ForwardingLiveData<Cursor>() {
        override fun onActive() {
            CloudSdk.getInstance().addObserver(observerCallback)
        }

        override fun onInactive() {
            CloudSdk.getInstance().removeObserver(observerCallback)
        }
    }
    private val observerCallback = object : LmdbTracker.Observer() {
        // Ignores both path and msg, so any LMDB invalidation delivered while registered triggers
        // a full reload of the current folder.
        override fun onInvalidated(path: String, msg: String) {
            reloadContent()
        }
    }

    /**
     * One-shot result of requestOneItem, tagged with the operation id that asked for it.
     */
    private val oneItemResult = SingleResultLiveData<OneItemData>()
    /**
     * One-shot outcome of select-all or of applying a container; the Boolean is true on success.
     */
    private val selectionResult = SingleResultLiveData<Boolean>()
    /**
     * Publishes folder-state ticks into the combined stream; PublishSubject drops values emitted
     * before startTripleObserver subscribes.
     */
    private val updateFolderStateSubject = PublishSubject.create<UpdateFolderState>()
    /**
     * Feeds each new content cursor into the combined stream, with the same no-replay rule as
     * updateFolderStateSubject.
     */
    private val contentCursorChanged = PublishSubject.create<Cursor>()

    /**
     * Reports a selection failure with data false.
     */
    fun handleSelectionError(th: Throwable) {
        selectionResult.setValue(LoadResult.errorWithData(th as Exception, false))
    }

    /**
     * Accepts a new container only in selection mode, and only if its listing hash matches the
     * current container byte for byte. A container built on a different listing would point at
     * item ids that no longer match the list shown.
     */
    internal fun applySelectionContainer(container: SelectionContainer) {
        val oldSelectionStorage = selectionStorage.value
        if (oldSelectionStorage == null) {
            selectionResult.setValue(LoadResult.error(IllegalStateException("Not selection mode")))
            CloudLogger.cLogD(null, FilelistViewModel::class.java, true) { "Not selection mode" }
        } else {
            val curListingHash = container.listingHash
            if (curListingHash == null) {
                selectionResult.setValue(LoadResult.error(IllegalStateException("selectionContainer.listingHash == null")))
                CloudLogger.cLogD(null, FilelistViewModel::class.java, true) { "selectionContainer.listingHash == null" }
            } else if (curListingHash.contentEquals(oldSelectionStorage.listingHash)) {
                selectionStorage.setValue(container)
                selectionResult.setValue(LoadResult.success(true))
            } else {
                selectionResult.setValue(LoadResult.error(IllegalStateException("curSelectionContainer content not equals oldSelectionStorage")))
            }
        }
    }

    /**
     * Builds the Single that fetches the folder cursor on IO and delivers the listing hash and
     * cursor on the UI scheduler.
     */
    private fun loadContentCursor() {
        // With no pending id, -1 is passed, and attachSelection skips every id that is not above
        // zero.
        val selectedId = pendingSelectionId ?: -1L
        val contentCursorObservable = Single
            .fromCallable {
                val syncCursor = CloudSdk.getInstance().getSectionCursor(folderPath, selectedId, nameQuery)
                // The hash is read before attachSelection adds its own entry to the same extras.
                syncCursor.extras.getByteArray("extra_listing_hash") to syncCursor
            }
            .map { (listingHash, selectedCursor) -> listingHash to selectedCursor.attachSelection(selectedId) }
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.ui())

        // Added to contentDisposable so the next reloadContent can cancel this load before it
        // delivers.
        contentDisposable.add(
            contentCursorObservable.subscribe(::handleContentCursor, ::postContentError)
        )
    }

    /**
     * Reloads when the fingerprint is null or differs from the listing hash of the shown cursor.
     * For example, fingerprint [1,2] against hash [1,2] returns at once, while [1,3] or a missing
     * cursor hash reloads.
     */
    private fun reloadIfListingChanged(fingerPrint: ByteArray?) {
        if (fingerPrint == null) {
            reloadContent()
            return
        }
        val listingHash = getContentCursorLiveData().value?.data?.extras?.getByteArray("extra_listing_hash")
        if (listingHash != null && fingerPrint.contentEquals(listingHash)) {
            return
        }
        reloadContent()
    }

    /**
     * Refreshes sharedWriteAllowed off the main thread; also called on each SharedFolderEvent.
     */
    private fun checkWriteToSharedFolderPermitted() {
        viewModelScope.launch(dispatcher) {
            sharedWriteAllowed = sharedFolderHelper.isWriteToSharedFolderPermittedRecursively(folderPath)
        }
    }

    /**
     * Binds the ViewModel to a folder. The triple observer starts before any reload, so the
     * subjects already have a subscriber when handleContentCursor emits into them.
     */
    fun initFolderPath(path: String, selectionId: Long?) {
        this.folderPath = path
        startTripleObserver()
        checkWriteToSharedFolderPermitted()
        val cursor = getContentCursorLiveData().value?.data
        // With no cursor yet, the selection id waits in pendingSelectionId until the first load
        // delivers the cursor.
        if (cursor == null) {
            pendingSelectionId = selectionId
            reloadContent()
        } else if (selectionId != null) {
            clearSelectionAndObserve()
            cursor.attachSelection(selectionId).extras.getByteArray(selectionId.toString())
                ?.let { raw -> selectionStorage.setValue(SelectionContainer.restore(selectionId, raw)) }
        }
        if (!eventsStarted) {
            eventsStarted = true
            aiSearchTordelixFilesListDelegate.start(viewModelScope)
            AppEventsController.launchAllDefault(
                viewModelScope,
                { AppEventsController.subscribe<UploadEvent> { reloadContent() } },
                { AppEventsController.subscribe<DownloadEvent> { reloadContent() } },
                { AppEventsController.subscribe<ImportEvent> { reloadContent() } },
                { AppEventsController.subscribe<SharedFolderEvent> { checkWriteToSharedFolderPermitted() } },
                { AppEventsController.subscribe<FileListEvent> { event -> fileListMessageChannel.setValue(event) } }
            )
        }
        // Runs on viewModelScope's default Main dispatcher, unlike
        // checkWriteToSharedFolderPermitted, and fills writeAllowed, which isWriteAllowed reads.
        viewModelScope.launch {
            writeAllowed = sharedFolderHelper.isWriteToSharedFolderPermittedRecursively(folderPath)
        }
        // Opening the root folder cancels a copy through CloudServiceHelper.
        if (folderPath == "/") CloudServiceHelper.cancelCopy()
    }

    fun isSelectionMode() = selectionStorage.value != null

    // True if any selected item carries the special attribute flag
    fun hasSharedItems(): Boolean {
            // Returns false outside selection mode, or when the mapped id has no active observer
            // to keep it current.
            val selectionId = selectionIdLiveData.value ?: return false
            CloudSdk.getInstance().getFolderSelectedItems(folderPath, selectionId, false).use { cursor ->
                if (cursor.moveToFirst()) {
                    val fileListItem = FileSnapshotTableWriter.ColumnIndexes(cursor)
                    do {
                        // Infix and binds tighter than !=, so this tests (attributes and
                        // FLAG_SPECIAL) != 0. For example, attributes 0b101 with the flag 0b100
                        // gives true.
                        val isSpecial = cursor.getInt(fileListItem.attributesIndex) and CloudFile.FLAG_SPECIAL != 0
                        if (isSpecial) return true
                    } while (cursor.moveToNext())
                }
            }
            return false
        }

    fun isWriteAllowed() = writeAllowed

    /**
     * Stores the name filter and reloads; passing null brings back the full listing.
     */
    fun reloadContent(query: String?) {
        nameQuery = query
        reloadContent()
    }

    /**
     * Cancels any load still running, so an older result cannot overwrite a newer one.
     */
    fun reloadContent() {
        contentDisposable.clear()
        // The loading state is set only when nothing is published yet, so an existing list stays
        // shown during a reload.
        if (getContentCursorLiveData().value == null) contentCursor.setValue(LoadResult.loading())
        loadContentCursor()
    }

    fun loadInformerPromotionPointStatus() {
        viewModelScope.launch(dispatcher) {
            informerPointInteractor.loadInformerPointState()
        }
    }

    fun triggerCsat(isRoot: Boolean, path: String) {
        csatTriggerManager.onFolderOpened(isRoot, path)
    }

    fun requestCurrentItem(operationId: Int) = requestOneItem(operationId = operationId)

    /**
     * The default id requires selection mode, because the !! throws on a null selection id.
     */
    fun requestOneItem(selectionId: Long = selectionIdLiveData.value!!, operationId: Int) {
        // Binds the operation id into both callbacks, so each result says which operation it
        // answers.
        val onSuccess = bindFunction(operationId, ::onOneItemSuccess)
        val onError = bindFunction(operationId, ::onOneItemError)
        oneItemResult.setValue(LoadResult.loading())

        compositeDisposable.add(
            Single
                .fromCallable { loadFileSystemObject(folderPath, selectionId)!! }
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError)
        )
    }

    /**
     * Keeps the operation id in the error data, so an observer can match the failure to its
     * request.
     */
    fun onOneItemError(opId: Int, th: Throwable) {
        oneItemResult.setValue(LoadResult.errorWithData(th as Exception, OneItemData(opId, null)))
    }

    fun onOneItemSuccess(opId: Int, cloudItem: CloudFileSystemObject) {
        oneItemResult.setValue(LoadResult.success(OneItemData(opId, cloudItem)))
    }

    /**
     * Does nothing without a loaded cursor or its path extra. Otherwise it builds an all-selected
     * container on IO and applies it through the same hash check as applySelectionContainer.
     */
    fun requestSelectAll() {
        val curContentCursor = getContentCursorLiveData().value?.data ?: return
        val cursorPath = curContentCursor.extras?.getString("extra_cursor_path") ?: return
        selectionResult.setValue(LoadResult.loading())

        compositeDisposable.add(
            Single
                .fromCallable { loadSelectionContainer(cursorPath) }
                .subscribeOn(RxSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::applySelectionContainer, ::handleSelectionError)
        )
    }

    fun disposeObservers() {
        observerDisposable?.dispose()
    }

    val aiSearchState get() = aiSearchTordelixFilesListDelegate.state

    val aiSearchTooltips: SharedFlow<AiSearchTordelixTooltip> get() = aiSearchTordelixFilesListDelegate.tooltipEvents

    /**
     * Each read of this property builds a new Flow that passes the enabled flag through the
     * indicator use case.
     */
    val autoUploadEnabledFlow: Flow<Boolean>
        get() = autoUploadSettingsRepository.observeAutoUploadEnabled().map { isEnabled ->
            isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase(isEnabled)
        }

    /**
     * Persists the current selection under the cursor's folder path and selection id. It does
     * nothing without a cursor, a path extra or selection mode.
     */
    fun saveSelectionData() {
        val filelistCursor = getContentCursorLiveData().value?.data ?: return
        val filelistPath = filelistCursor.extras?.getString("extra_cursor_path") ?: return
        val container = selectionStorage.value ?: return
        CloudSdk.getInstance().setSelectionData(filelistPath, container.selectionId, container.dataAsByteArray())
    }

    fun getContentCursorLiveData(): ContentLiveData<Cursor> = contentCursor

    fun setSortType(path: String, sortType: Int) {
        CloudSdk.getInstance().setSortType(path, sortType)
    }

    fun getFileListEvents(): LiveData<FileListEvent> = fileListMessageFlow

    /**
     * Matches a server fingerprint result against the content state. The result is stored first,
     * so that if no content state exists yet, handleContentCursor can replay it later.
     */
    fun handleResult(resResult: LoadResult<FingerprintState>) {
        pendingResResult = resResult
        val curContentCursor = getContentCursorLiveData().value
            ?: return
        // Both succeeded: a reload happens only when the server reports changes and the
        // fingerprint differs from the listing hash.
        if (curContentCursor.isSuccess && resResult.isSuccess) {
            val resourceFingerprint = resResult.data!!
            if (!resourceFingerprint.noChanges) {
                reloadIfListingChanged(fingerPrint = resourceFingerprint.fingerPrint)
            }
        } else if (curContentCursor.isLoading && resResult.isError) {
            contentCursor.setValue(
                LoadResult.errorWithData(
                    resResult.exception,
                    curContentCursor.data
                )
            )
        } else if (curContentCursor.isLoading && resResult.isSuccess) {
            contentCursor.setValue(LoadResult.empty())
        }
        // Cleared on every path that reached a content state, so a replay from handleContentCursor
        // applies it only once.
        pendingResResult = null
    }

    val informerPointStateFlow: StateFlow<Boolean> get() = informerPointInteractor.getInformerPointStateFlow()

    // Enters selection mode with a new selection bound to the current listing
    fun saveSelectionState() {
        // Stops LMDB-driven reloads while selecting, since a new cursor would change the listing
        // hash the selection is bound to; clearSelectionAndObserve registers the observer again.
        CloudSdk.getInstance().removeObserver(observerCallback)
        // The current time in milliseconds serves as the selection id; attachSelection treats only
        // ids above zero as real.
        val selectionId = System.currentTimeMillis()
        val listingHash = getContentCursorLiveData().value?.data?.extras?.getByteArray("extra_listing_hash")
        selectionStorage.setValue(SelectionContainer.create(selectionId, listingHash))
    }

    /**
     * These SelectionStorage members throw NullPointerException outside selection mode because of
     * the !!.
     */
    override val selectedFilesNumber get() = selectionStorage.value!!.selectedFilesNumber
    override val selectedFolderNumber get() = selectionStorage.value!!.selectedFolderNumber
    override val selectedItemsSize get() = selectionStorage.value!!.selectedItemsSize
    override val selectedTotalNumber get() = selectionStorage.value!!.selectedTotalNumber
    override fun isItemSelected(id: Int) = selectionStorage.value!!.isItemSelected(id)

    fun getOneItemResultLiveData(): ContentLiveData<OneItemData> = oneItemResult
    fun getSelectionResultLiveData(): ContentLiveData<Boolean> = selectionResult
    fun getSelectionIdLiveData() = selectionIdLiveData

    fun getStoriesBadgeLiveData() = storiesBadgeLiveData

    /**
     * Returns -1 when there is no cursor or path extra; otherwise it counts the flat cursor and
     * closes it.
     */
    fun getFlatCursorCount(): Int {
        val cursorPath: String = getContentCursorLiveData().value?.data
            ?.extras?.getString("extra_cursor_path")
                ?: return -1
        return CloudSdk.getInstance().getFlatCursor(cursorPath).use { it.count }
    }

    /**
     * Leaves selection mode, cancels both request groups and clears the published cursor before
     * unregistering the LMDB observer.
     */
    override fun onCleared() {
        selectionStorage.setValue(null)
        compositeDisposable.clear()
        contentDisposable.clear()
        contentCursor.setValue(null)
        // getInstanceOrNull skips the removal when no SDK instance is available.
        CloudSdk.getInstanceOrNull()?.removeObserver(observerCallback)
        super.onCleared()
    }

    fun isSharedWriteAllowed() = sharedWriteAllowed

    /**
     * Leaves selection mode and registers the LMDB observer again so changes reload the list.
     */
    fun clearSelectionAndObserve() {
        selectionStorage.setValue(null)
        CloudSdk.getInstance().addObserver(observerCallback)
    }

    fun onScreenResumed() {
        viewModelScope.launch(dispatcher) {
            storiesInteractor.resetBadgeCheck()
        }
    }

    companion object Helpers {
        /**
         * Partially applies the first argument. For example, bindFunction(7, ::onOneItemSuccess)
         * gives a lambda that, for an item x, calls onOneItemSuccess(7, x).
         */
        private fun <T1, T2> bindFunction(arg: T1, other: (T1, T2) -> Unit): (T2) -> Unit =
            { value -> other(arg, value) }

        // Puts the stored selection data of the cursor's folder into its extras under the selection id
        private fun Cursor.attachSelection(selectionId: Long): Cursor {
            val cursorPath = extras.getString("extra_cursor_path")
            // Ids at or below zero, such as the -1 used when no id is pending, never look up saved
            // data. The id's decimal text is the key, so id 42 is stored under "42".
            if (cursorPath != null && selectionId > 0L) {
                val selectionData = CloudSdk.getInstance().getSelectionData(cursorPath, selectionId)
                if (selectionData != null) {
                    extras.putByteArray(selectionId.toString(), selectionData)
                }
            }
            return this
        }

        /**
         * Reads the first selected item in the folder and returns a CloudFolder or CloudFile for
         * it, with a synthetic parent folder for the path. Returns null when nothing is selected.
         */
        private fun loadFileSystemObject(path: String, selectionId: Long): CloudFileSystemObject? {
            CloudSdk.getInstance().getFolderSelectedItems(path, selectionId, false).use { cursor ->
                if (cursor.moveToFirst()) {
                    val fileListItem = FileSnapshotTableWriter.ColumnIndexes(cursor)
                    val state = cursor.getInt(fileListItem.stateIndex)
                    val isFolder = FileStateCodes.isFolderState(state)
                    val name = cursor.getString(fileListItem.nameIndex)
                    // The parent gets attributes 0 and no parent of its own; its name comes from
                    // the last segment of the path.
                    val parent = CloudFolder(0, CloudFileSystemObject.getNameFromPath(path), path, null, null)
                    if (isFolder) {
                        return CloudFolder(
                            cursor.getInt(fileListItem.attributesIndex), name,
                            CloudFileSystemObject.joinPath(path, name), null, parent
                        )
                    }
                    // Modified time is stored in seconds and converted to milliseconds for Date;
                    // for example, 1500 becomes Date(1500000).
                    return CloudFile(
                        cursor.getInt(fileListItem.attributesIndex), name,
                        Date(cursor.getLong(fileListItem.modifiedTimeIndex) * 1000), parent,
                        UInteger64(cursor.getLong(fileListItem.sizeIndex)),
                        cursor.getBlob(fileListItem.sha1Index), state
                    )
                }
            }
            return null
        }

        // Builds a selection container with every item of the folder selected
        private fun loadSelectionContainer(cursorPath: String): SelectionContainer {
            val flatCursor = CloudSdk.getInstance().getFlatCursor(cursorPath)
            val listingHash = flatCursor.extras.getByteArray("extra_listing_hash")
                ?: run { flatCursor.close(); throw NullPointerException() }
            val container = SelectionContainer.create(System.currentTimeMillis(), listingHash)
            flatCursor.use { cursor ->
                if (cursor.moveToFirst()) {
                    // Column indexes are looked up once per load, before the row loop.
                    val idIndex = cursor.getColumnIndex(CloudFileCursor.Field.ID.columnName)
                    val isFolderIndex = cursor.getColumnIndex(CloudFileCursor.Field.IS_FOLDER.columnName)
                    val sizeIndex = cursor.getColumnIndex(CloudFileCursor.Field.SIZE.columnName)
                    do {
                        container.setItemSelected(
                            cursor.getInt(idIndex),
                            cursor.getInt(isFolderIndex) != 0,
                            cursor.getLong(sizeIndex)
                        )
                    } while (cursor.moveToNext())
                }
            }
            return container
        }
    }

    /**
     * These forward to the current container, and outside selection mode they throw
     * NullPointerException.
     */
    override fun setItemSelected(id: Int, isFolder: Boolean, size: Long) =
        selectionStorage.value!!.setItemSelected(id, isFolder, size)
    override fun setItemUnselected(id: Int, isFolder: Boolean, size: Long) =
        selectionStorage.value!!.setItemUnselected(id, isFolder, size)

    /**
     * Combines the folder's upload rows, folder-state ticks and content cursors into one stream.
     * If the database reports UnsupportedOperationException, it logs the error and starts no
     * observer.
     */
    private fun startTripleObserver() {
        CloudLogger.logWithTag(FilelistViewModel::class.java.name) { "[TRIPLUPD] startTripleObserver started" }
        val uploads = try {
            PerUserCloudDB.getInstance(getApplication<Application>()).uploadingDao
                ?.observeFolderStates(
                    folderPath,
                    listOf(FileState.COMPLETE_UPLOAD, FileState.UPLOADING_CANCEL)
                )!!
        } catch (e: UnsupportedOperationException) {
            CloudLogger.cLogD { e.toString() }
            return
        }

        val uploadCursorObservable = buildUploadCursorObservable(uploads.toFlowable(BackpressureStrategy.LATEST))
        // Combines folder state, uploads and content cursor, starting from an empty result
        observerDisposable = Flowable.combineLatest(
            arrayOf(
                updateFolderStateSubject.toFlowable(BackpressureStrategy.LATEST),
                uploadCursorObservable,
                contentCursorChanged.toFlowable(BackpressureStrategy.LATEST)
            )
        ) { tripleArray: Array<Any> ->
            CloudLogger.logWithTag(javaClass.name) { "[TRIPLUPD] Apply function" }
            // The casts follow the order of the source array: folder state, then upload cursor,
            // then content cursor.
            UpdateFolderResult(
                tripleArray[0] as UpdateFolderState,
                tripleArray[1] as Cursor,
                tripleArray[2] as Cursor
            )
        }
            .startWith(UpdateFolderResult(UpdateFolderState(0), null, null))
            .observeOn(RxSchedulers.io())
            .subscribeOn(RxSchedulers.computation())
            .subscribe(::handleFolderState, ::handleFolderStateError)
    }

    // Maps unfinished uploads of the folder into cursor rows with the listing columns
    private fun buildUploadCursorObservable(uploadQuery: Flowable<List<UploadEntity>>): Flowable<Cursor> {
        // Converts each upload list into a MatrixCursor with the listing's column layout.
        // throttleLatest then passes at most one cursor every BLINK_TIMER_MS, and with emitLast
        // true the final list of a burst is still emitted.
        return uploadQuery.map<Cursor> { list ->
            val cursor = MatrixCursor(
                arrayOf(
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
            )

            // Uploads already in COMPLETE_UPLOAD are dropped, so finished uploads are not shown as
            // extra rows.
            list.filter { it.state != FileState.COMPLETE_UPLOAD }
                .forEach {
                    // The row _id is the hash code of the name, so two uploads with the same name
                    // get the same id; values follow the column order declared above.
                    cursor.addRow(
                        arrayOf(
                            it.name.hashCode(),
                            false, // isFolder
                            null, // folderType
                            null, // treeId
                            it.name,
                            it.nameLowerCase,
                            -1, // parent folder id
                            it.size,
                            it.sha1,
                            it.nodeId,
                            0, // revision
                            0, // progress
                            it.modified_time,
                            it.state,
                            it.stateCode,
                            it.stateRawData,
                            it.localFileName,
                            it.mimeType,
                            false, // cacheInvalid
                            it.uploadingType,
                            it.mediaId,
                            it.repeatCounts,
                            it.attributes,
                            0, // selection
                            it.deleteOriginalFile,
                            it.showNotification,
                            CloudFileSystemObject.joinPath(it.parentFolder, it.name)
                        )
                    )
                }

            cursor
        }
        .throttleLatest(BLINK_TIMER_MS, TimeUnit.MILLISECONDS, true)
        .subscribeOn(RxSchedulers.io())
        .observeOn(RxSchedulers.ui())
    }

    /**
     * Publishes a load failure; any cursor that was shown is not kept in this result.
     */
    fun postContentError(th: Throwable) {
        contentCursor.setValue(LoadResult.error(th as Exception))
    }

    /**
     * Receives each loaded cursor on the UI scheduler. It always feeds the combined stream first,
     * and only then decides which content state to publish.
     */
    fun handleContentCursor(data: Pair<ByteArray?, Cursor>) {
        val (listingHash, cursor) = data
        CloudLogger.logWithTag(FilelistViewModel::class.java.name) {
            "[TRIPLUPD] handleContentCursorSuccess content Cursor received"
        }
        contentCursorChanged.onNext(cursor)
        updateFolderStateSubject.onNext(UpdateFolderState(0))
        contentLoaded = true
        // A cursor without a listing hash still reaches the combined stream, but it changes
        // neither the selection nor the published content state.
        if (listingHash == null) {
            return
        }
        // A pending selection id from initFolderPath is restored from the extras that
        // attachSelection filled, then cleared, so it is applied once.
        val selectionId = pendingSelectionId
        if (selectionId != null) {
            clearSelectionAndObserve()
            cursor.extras.getByteArray(selectionId.toString())
                ?.let { raw -> selectionStorage.setValue(SelectionContainer.restore(selectionId, raw)) }
            pendingSelectionId = null
        }
        // With a hash in the extras, the cursor is published as success and any server result
        // stored earlier is replayed against it.
        if (cursor.extras.getByteArray("extra_listing_hash") != null) {
            contentCursor.setValue(LoadResult.success(cursor))
            pendingResResult?.let(::handleResult)
            return
        }
        // A stored server error replaces the content with that error; a stored success is dropped
        // and nothing is published.
        val pending = pendingResResult
        if (pending != null) {
            if (pending.isError) {
                contentCursor.setValue(LoadResult.error(pending.exception))
            }
            pendingResResult = null
            return
        }
        // With no hash and no server result, the cursor is shown with a loading state.
        contentCursor.setValue(LoadResult.loadingWithData(cursor))
    }

    /**
     * Runs on the IO scheduler once for each combined emission, including the initial startWith
     * value, and logs it.
     */
    fun handleFolderState(newState: UpdateFolderResult) {
        CloudLogger.cLogD(null, FilelistViewModel::class.java) { "[TRIPLUPD] handleFolderStateUpdated: $newState" }
        newState.uploadCursor1
        newState.uploadCursor
        newState.contentCursor
    }

    /**
     * An error ends the combined subscription, so no further folder states arrive until
     * startTripleObserver runs again.
     */
    fun handleFolderStateError(error: Throwable) {
        CloudLogger.cLogD(null, FilelistViewModel::class.java) { "[TRIPLUPD] handleFolderStateUpdatedError: $error" }
        CloudLogger.cLogD(null, FilelistViewModel::class.java) { "[TRIPLUPD] $error" }
    }

    /**
     * The first field is the folder-state tick; both cursors are null only in the initial
     * startWith value.
     */
    data class UpdateFolderResult(
        val uploadCursor1: UpdateFolderState,
        val uploadCursor: Cursor?,
        val contentCursor: Cursor?
    )

    /**
     * Data class equality depends only on status, so every tick created with 0 equals the others.
     */
    data class UpdateFolderState(private val status: Int)
}

/**
 * Throttle window in milliseconds for upload cursor emissions.
 */
private const val BLINK_TIMER_MS = 300L
