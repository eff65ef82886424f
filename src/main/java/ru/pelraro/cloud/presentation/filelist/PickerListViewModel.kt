/*
 * Loads a folder's listing cursor off the main thread, publishes it as a LoadResult through
 * LiveData and keeps a restorable item selection for that folder. onFolderChanged or an
 * invalidation starts reloadContent, whose load attaches any stored selection bytes to the cursor
 * before handleContentCursorSuccess or handleContentCursorError publishes on the main thread.
 * handleFolderResult reconciles an outside folder result with the cursor state, holding it in
 * pendingResult until a cursor state exists. captureSelection unregisters the invalidation
 * observer so the list stays fixed while selecting, and resetSelection registers it again.
 */
package ru.pelraro.cloud.presentation.filelist

import android.database.Cursor
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import outcome.LoadResult
import ru.pelraro.cloud.base.FingerprintState
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.lmdb.LmdbTracker
import ru.pelraro.cloud.lmdb.SelectionContainer
import ru.pelraro.cloud.lmdb.SelectionStorage
import ru.pelraro.cloud.presentation.livedata.ContentLiveData
import ru.pelraro.cloud.presentation.livedata.ForwardingLiveData
import ru.pelraro.cloud.utils.RxSchedulers
import vk.team.cloud.logger.facade.CloudLogger

class PickerListViewModel : ViewModel(), SelectionStorage {

    companion object {

        /** Puts the stored selection data of the cursor's folder into the cursor extras. */
        private fun withSelection(cursor: Cursor, selectionId: Long): Cursor {
            val path = cursor.extras.getString("extra_cursor_path")
            // A selectionId of zero or less skips the lookup, so the -1 used by loadContentCursor
            // adds nothing; id 42 would be stored under the extras key "42".
            if (path != null && selectionId > 0) {
                CloudSdk.getInstance()
                    .getSelectionData(path, selectionId)
                    ?.let { cursor.extras.putByteArray(selectionId.toString(), it) }
            }
            return cursor
        }
    }

    private val selectionLiveData = MutableLiveData<SelectionContainer?>()
    private val disposables = CompositeDisposable()

    /**
     * Emits null whenever no selection exists.
     */
    val selectionIdLiveData = selectionLiveData.map { it?.selectionId }

    /**
     * The invalidation observer is registered only while this LiveData has active observers.
     */
    private val contentCursorLiveData = object : ForwardingLiveData<Cursor>() {
        override fun onActive() {
            CloudSdk.getInstance().addObserver(invalidationObserver)
        }

        override fun onInactive() {
            CloudSdk.getInstance().removeObserver(invalidationObserver)
        }
    }

    val contentCursorData: ContentLiveData<Cursor> get() = contentCursorLiveData

    /**
     * Any invalidation reloads, whatever path it names.
     */
    private val invalidationObserver = object : LmdbTracker.Observer() {
        override fun onInvalidated(path: String, msg: String) {
            reloadContent()
        }
    }
    /**
     * Must be set by onFolderChanged before reloadContent runs, or loadContentCursor throws on the
     * uninitialized property.
     */
    private lateinit var folderPath: String
    /**
     * Selection to restore from the next loaded cursor; cleared once applied.
     */
    private var pendingSelectionId: Long? = null
    private var contentLoaded = false
    /**
     * A folder result that arrived before any cursor state, replayed when a cursor with a listing
     * hash is published.
     */
    private var pendingResult: LoadResult<FingerprintState>? = null

    fun onFolderChanged(path: String, selectionId: Long?) {
        folderPath = path
        // With a cursor already loaded, no reload happens; only the selection is restored from
        // that cursor, and a null selectionId leaves everything unchanged.
        val cached = contentCursorLiveData.value?.data
        if (cached == null) {
            pendingSelectionId = selectionId
            reloadContent()
        } else if (selectionId != null) {
            resetSelection()
            withSelection(cached, selectionId).extras
                .getByteArray(selectionId.toString())?.let {
                    selectionLiveData.value = SelectionContainer.restore(selectionId, it)
                }
        }
    }

    private fun loadContentCursor() {
        // -1 means no selection to attach.
        val selectionId = pendingSelectionId ?: -1L
        disposables.add(Single.fromCallable {
            val cursor = CloudSdk.getInstance().getSectionCursor(folderPath, selectionId)
            val hash = cursor.extras.getByteArray("extra_listing_hash")
            // The hash is read before withSelection adds its extras, and both travel together to
            // the success handler.
            hash to cursor
        }.map { (hash, cursor) -> hash to withSelection(cursor, selectionId) }
            .subscribeOn(RxSchedulers.io())
            .observeOn(RxSchedulers.mainThread())
            .subscribe(
                ::handleContentCursorSuccess,
                ::handleContentCursorError,
            ))
    }

    /**
     * A missing server hash always reloads; otherwise reload only when the local hash is absent or
     * differs byte for byte.
     */
    private fun refreshIfHashChanged(serverHash: ByteArray?) {
        if (serverHash == null) {
            reloadContent()
            return
        }
        val current = contentCursorLiveData.value
        val localHash = current?.data?.extras?.getByteArray("extra_listing_hash")
        if (localHash == null || !serverHash.contentEquals(localHash)) {
            reloadContent()
        }
    }

    fun reloadContent() {
        // Cancels any load still running, so only the latest cursor reaches the handlers.
        disposables.clear()
        // Progress is set only on the first load, so content already shown stays visible during a
        // reload.
        if (contentCursorLiveData.value == null) {
            contentCursorLiveData.value = LoadResult.progress()
        }
        loadContentCursor()
    }

    fun handleFolderResult(resResult: LoadResult<FingerprintState>) {
        pendingResult = resResult
        // With no cursor state yet, the result stays in pendingResult and this return skips
        // clearing it.
        val currentState = contentCursorLiveData.value ?: return
        when {
            // A content result marked noChanges triggers a hash check instead of a blind reload.
            currentState.isContent -> {
                if (resResult.isContent) {
                    val state = resResult.data!!
                    if (state.noChanges) refreshIfHashChanged(state.fingerPrint)
                }
            }
            // While still loading, an error result becomes an error that keeps whatever data the
            // progress state held.
            currentState.isProgress && resResult.isError -> {
                contentCursorLiveData.value = LoadResult.errorWithData(resResult.exception, currentState.data)
            }
        }
        pendingResult = null
    }

    private fun handleContentCursorError(error: Throwable) {
        contentCursorLiveData.value = LoadResult.error(error as Exception)
        CloudLogger.logInfo("FileListViewModel") { "Content cursor: error" }
        CloudLogger.cLogD { error.toString() }
    }

    private fun handleContentCursorSuccess(data: Pair<ByteArray?, Cursor>) {
        val (cursorHash, cursor) = data
        contentLoaded = true
        // Without a listing hash nothing is published and any pending selection stays pending.
        if (cursorHash == null) return

        // The stored bytes were attached under this id by withSelection during the load.
        pendingSelectionId?.let {
            resetSelection()
            cursor.extras
                .getByteArray(it.toString())
                ?.let { selectionData ->
                    selectionLiveData.value = SelectionContainer.restore(it, selectionData)
                }
            pendingSelectionId = null
        }

        // The cursor carries a listing hash here, so it is shown as content; a folder result
        // stored before it arrived is then applied through handleFolderResult.
        if (cursor.extras.getByteArray("extra_listing_hash") != null) {
            contentCursorLiveData.value = LoadResult.content(cursor)
            CloudLogger.logInfo("FileListViewModel") { "Content cursor: loaded" }
            pendingResult?.let(::handleFolderResult)
            return
        }

        pendingResult?.let {
            if (it.isError) contentCursorLiveData.value = LoadResult.error(it.exception)
            pendingResult = null
            return
        }

        contentCursorLiveData.value = LoadResult.progressWithData(cursor)
    }

    /**
     * New selections are keyed by the current time in milliseconds and record the listing hash
     * they were made against.
     */
    fun captureSelection() {
        CloudSdk.getInstance()
            ?.removeObserver(invalidationObserver)

        val selectionId = System.currentTimeMillis()
        val cursor = contentCursorLiveData.value?.data
        val cursorHash = cursor?.extras?.getByteArray("extra_listing_hash")
        selectionLiveData.value = SelectionContainer.create(selectionId, cursorHash)
    }

    /**
     * The path comes from the loaded cursor's extras, not from the folderPath field; nothing is
     * saved without both a cursor and a selection.
     */
    fun saveSelection() {
        val cursor = contentCursorLiveData.value?.data
        val folderPath = cursor?.extras?.getString("extra_cursor_path")
        if (folderPath != null) {
            selectionLiveData.value?.let {
                CloudSdk
                    .getInstance()
                    .setSelectionData(folderPath, it.selectionId, it.dataAsByteArray())
            }
        }
    }

    fun hasSelection() = selectionLiveData.value != null

    /**
     * Turns invalidation reloads back on after captureSelection turned them off.
     */
    fun resetSelection() {
        selectionLiveData.value = null
        CloudSdk.getInstance().addObserver(invalidationObserver)
    }

    /**
     * These members dereference the selection with !!, so each throws when no selection exists;
     * hasSelection tells whether they can be used.
     */
    override fun isItemSelected(id: Int): Boolean {
        return selectionLiveData.value!!.isItemSelected(id)
    }

    override fun setItemSelected(id: Int, isFolder: Boolean, size: Long): Boolean {
        return selectionLiveData.value!!.setItemSelected(id, isFolder, size)
    }

    override fun setItemUnselected(id: Int, isFolder: Boolean, size: Long): Boolean {
        return selectionLiveData.value!!.setItemUnselected(id, isFolder, size)
    }

    override val selectedTotalNumber get() = selectionLiveData.value!!.selectedTotalNumber

    override val selectedFolderNumber get() = selectionLiveData.value!!.selectedFolderNumber

    override val selectedFilesNumber get() = selectionLiveData.value!!.selectedFilesNumber

    override val selectedItemsSize get() = selectionLiveData.value!!.selectedItemsSize

    /**
     * Pending loads are cancelled before the cursor is cleared, and getInstanceOrNull lets cleanup
     * run without an SDK instance.
     */
    override fun onCleared() {
        selectionLiveData.value = null
        disposables.clear()
        contentCursorLiveData.value = null
        CloudSdk.getInstanceOrNull()?.removeObserver(invalidationObserver)
        super.onCleared()
    }
}
