/*
 * Backs a grid screen of AwesomesItem entries: it holds the load state, two selections (one on the
 * main screen, one for the multi-select action mode) and the coroutine jobs for loading, removing,
 * changing the main photo, sharing, sending, downloading and marking favourites. Every read or
 * write of the selection branches on inActionMode, so the same position can be checked against
 * different holders. Most user actions follow one pattern: cancel the previous requestJob, show
 * progress, run the work on Dispatchers.IO, await a MinimumDelay created before the work, hide
 * progress, then post a ViewEvent that carries either the result or the throwable. Full grid
 * redraws go through gridChanges, and per-position redraws go through selectionLive.
 */
package ru.pelraro.cloud.presentation.awesomes

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import ru.pelraro.cloud.interactors.InteractorProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import selection.SavedStateProvider
import selection.ValueHolder
import timing.MinimumDelay
import ru.pelraro.cloud.interactors.awesomes.AwesomesInteractor
import ru.pelraro.cloud.library.utils.livedata.EventLiveData
import ru.pelraro.cloud.models.awesomes.AwesomesChanged
import ru.pelraro.cloud.models.awesomes.AwesomesItem
import ru.pelraro.cloud.models.snapshot.CloudFile

class AwesomesViewModel(application: Application, internal val savedStateHandle: SavedStateHandle) :
    AndroidViewModel(application), SavedStateProvider {

    companion object {
        /**
         * Keys in savedStateHandle; EXTRA_AWESOMES_DATA is written by saveState and read by
         * getAwesomesData, while EXTRA_CHANGED is only read here.
         */
        private const val EXTRA_CHANGED = "EXTRA_CHANGED"
        private const val EXTRA_AWESOMES_DATA = "EXTRA_AWESOMES_DATA"
    }

    /**
     * Started when the view model is built and released in onCleared.
     */
    internal val selectionTracker = SelectionTracker().also { it.start() }
    internal val interactor: AwesomesInteractor = InteractorProvider.provideAwesomesInteractor()

    /**
     * Chooses whether editSelection or mainSelection is read and written; only setActionMode and
     * enterActionMode change it.
     */
    private var inActionMode = false
    /**
     * Replaced only by copies from LoadState's transition methods, so data from an earlier success
     * survives later loading and error states.
     */
    var loadState = LoadState.empty<List<AwesomesItem>>()
        private set
    val gridChanges = EventLiveData<Unit>(false)
    val selectionLive = EventLiveData<List<Int>>(false)

    /**
     * Выбор фото на главном экране
     */
    private val mainSelection = ValueHolder(true)

    /**
     * Выбор фото в режиме выделения
     */
    private val editSelection = ValueHolder(false)

    val progressLive = EventLiveData<Unit>(false)
    /**
     * Read through isProgress; set only by setProgress, which also pings progressLive, whose Unit
     * payload carries no value.
     */
    private var progress = false

    val events = EventLiveData<ViewEvent>(true)

    private var loadJob: Job? = null
    /**
     * Shared by every user action, so starting one action cancels whichever one is still running.
     */
    private var requestJob: Job? = null

    fun getChanged() : AwesomesChanged? {
        return savedStateHandle.get<AwesomesChanged>(EXTRA_CHANGED)
    }

    fun getAwesomesData() : ArrayList<AwesomesItem> {
        // The non-null assertion throws if nothing is stored under the key, for example when
        // saveState has not run.
        return savedStateHandle.get<ArrayList<AwesomesItem>>(EXTRA_AWESOMES_DATA)!!
    }

    fun saveState() {
        savedStateHandle.set(EXTRA_AWESOMES_DATA, interactor.getAwesomesItems())
    }

    fun getEvents(): LiveData<ViewEvent> = events

    fun getProgressLive() = progressLive
    fun getGridChanges(): LiveData<Unit> = gridChanges
    fun getSelectionLive(): LiveData<List<Int>> = selectionLive
    fun getLoadState(): LoadState<List<AwesomesItem>> = loadState

    fun getEditSelectionCount() = editSelection.size()

    fun getSelectedIndex(): Int {
        // Returns -1 when the main selection is empty; callers treat a negative index as no
        // selection.
        return mainSelection.keys().firstOrNull() ?: -1
    }

    fun getMainPhotoState(): SelectPhotoState {
        val selectedIndex = getSelectedIndex()
        // Example: a selected index of 5 with only 3 loaded items passes this check, but itemAt
        // returns null, so the result is still NONE.
        if (selectedIndex < 0 || loadState.data == null) {
            return SelectPhotoState.NONE
        }
        val isMain = itemAt(selectedIndex)?.isMain ?: return SelectPhotoState.NONE
        return if (isMain) SelectPhotoState.MAIN else SelectPhotoState.OTHER
    }

    fun isAllSelected(): Boolean {
        return if (inActionMode) {
            // An empty holder gives false, even though the size and count would then be equal.
            editSelection.size() > 0 && editSelection.size() == editSelection.count(true)
        } else {
            mainSelection.size() > 0 && mainSelection.size() == mainSelection.count(true)
        }
    }

    private fun itemAt(position: Int): AwesomesItem? {
        val allItems = loadState.data ?: return null
        // Bounds check: with 3 items, positions -1 and 3 both return null.
        if (position < 0 || position >= allItems.size) {
            return null
        }
        return allItems[position]
    }

    fun loadGrid() {
        // A finished or cancelled job does not block, so only an overlapping call is ignored.
        if (loadJob != null && loadJob!!.isActive) {
            return
        }
        // Set before launching, so observers see isLoading immediately while the old data is kept.
        loadState = loadState.loading()
        onChange()
        loadJob = viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) { loadGridData() }
                loadState = loadState.success(interactor.getAwesomesItems())
                onChange()
            } catch (ex: Throwable) {
                loadState = loadState.error(ex)
                onChange()
            }
        }
    }

    /**
     * Missing items are skipped, so the result can be shorter than the active selection; order
     * follows the holder's keys.
     */
    fun getSelectedItems(): List<AwesomesItem> {
        val result = mutableListOf<AwesomesItem>()
        if (inActionMode) {
            editSelection.keys().forEach {
                val item = itemAt(it.toInt())
                if (item != null) {
                    result.add(item)
                }
            }
        } else {
            mainSelection.keys().forEach {
                val item = itemAt(it.toInt())
                if (item != null) {
                    result.add(item)
                }
            }
        }
        return result
    }

    override fun isSelectionMode(): Boolean {
        return inActionMode
    }

    fun isProgress(): Boolean {
        return progress
    }

    fun selectItem(position: Int) {
        val item = itemAt(position) ?: return
        val oldKeys = mainSelection.keys()
        // Example: with old keys [2], selecting 5 posts [5, 2] when put reports true; otherwise
        // nothing is posted.
        val status = mainSelection.put(position, item.hasAttrsFlag())
        if (status) {
            // the previously selected positions are sent too so they get redrawn
            selectionLive.post((listOf(position).plus(oldKeys)))
        }
    }

    fun removeAll() {
        removeNode(true)
    }

    /**
     * Called with true by removeAll; on failure the event carries only the throwable.
     */
    fun removeNode(removeAll: Boolean = false) {
        requestJob?.cancel()
        setProgress(true)
        requestJob = viewModelScope.launch {
            val minDelay = MinimumDelay(500L)
            try {
                val nodeForRemove = withContext(Dispatchers.IO) { loadCloudFilesToRemove(removeAll) }
                minDelay.await()
                setProgress(false)
                events.post(ViewEvent.RemoveFiles(nodeForRemove))
            } catch (ex: Exception) {
                minDelay.await()
                setProgress(false)
                events.post(ViewEvent.RemoveFiles(t = ex))
            }
        }
    }

    fun postRemove() {
        requestJob?.cancel()
        requestJob = viewModelScope.launch {
            try {
                withContext(Dispatchers.IO) { saveState() }
                // With one item or fewer left, the screen gets Idle and loadState is not updated.
                if (interactor.getAwesomesItems().size <= 1) {
                    events.post(ViewEvent.Idle)
                    return@launch
                }
                loadState = loadState.success(interactor.getAwesomesItems())
                val result = interactor.lastResult()
                // Re-selects the position reported by the interactor's last result on the main
                // screen.
                mainSelection.put(result.position(), result.item().hasAttrsFlag())
                if (!inActionMode) {
                    onChange()
                } else {
                    // setActionMode(false) itself calls onChange, so each branch redraws the grid
                    // once.
                    setActionMode(false)
                }
            } catch (ex: Exception) {
                // Rethrows if this job was cancelled, for example when another action replaced
                // requestJob, so a cancelled job posts no error.
                ensureActive()
                events.post(ViewEvent.RemoveFiles(t = ex))
                onChange()
            }
        }
    }

    private fun setProgress(progress: Boolean) {
        this.progress = progress
        progressLive.post(Unit)
    }

    private suspend fun loadCloudFilesToRemove(removeAll: Boolean): List<CloudFile> {
        return emptyList()
    }

    fun selectAll() {
        // Runs on IO and puts every loaded position into editSelection, then posts one empty list
        // instead of each position.
        viewModelScope.launch(Dispatchers.IO) {
            val items = loadState.data ?: return@launch
            items.forEachIndexed { position, item ->
                editSelection.put(position, item.hasAttrsFlag())
            }
            selectionLive.postNow(emptyList())
        }
    }

    /**
     * No-op when the mode is unchanged; editSelection is cleared on both entry and exit.
     */
    fun setActionMode(value: Boolean) {
        if (inActionMode == value) {
            return
        }
        inActionMode = value
        editSelection.clear()
        onChange()
    }

    fun setMainPhoto() {
        requestJob?.cancel()
        setProgress(true)
        requestJob = viewModelScope.launch {
            val minDelay = MinimumDelay(500L)
            try {
                withContext(Dispatchers.IO) { changeMainPhotoOnServer() }
                minDelay.await()
                setProgress(false)
                // Only the success path refreshes loadState; ChangeMainPhoto with a null throwable
                // signals success.
                loadState = loadState.success(interactor.getAwesomesItems())
                events.post(ViewEvent.ChangeMainPhoto())
                onChange()
            } catch (ex: Exception) {
                minDelay.await()
                setProgress(false)
                events.post(ViewEvent.ChangeMainPhoto(ex))
            }
        }
    }

    private suspend fun changeMainPhotoOnServer() {
    }

    /**
     * Only the first converted CloudFile is sent; an empty conversion posts SendFile with a null
     * file and no error.
     */
    fun shareFileSelected() {
        requestJob?.cancel()
        setProgress(true)
        requestJob = viewModelScope.launch {
            val minDelay = MinimumDelay(500L)
            try {
                val cloudFiles = selectedItemsToCloudFiles()
                minDelay.await()
                setProgress(false)
                events.post(ViewEvent.SendFile(cloudFile = cloudFiles.firstOrNull()))
            } catch (ex: Exception) {
                minDelay.await()
                setProgress(false)
                events.post(ViewEvent.SendFile(t = ex))
            }
        }
    }

    /**
     * Converts the nodeIds of the selected items through the interactor on IO, reading the
     * selection from that thread.
     */
    private suspend fun selectedItemsToCloudFiles(): List<CloudFile> {
        return withContext(Dispatchers.IO) {
            interactor.nodeIdBytesToCloudFiles(getSelectedItems().map { it.nodeId })
        }
    }

    /**
     * Same flow as shareFileSelected, but it posts Share instead of SendFile.
     */
    fun shareSelected() {
        requestJob?.cancel()
        setProgress(true)
        requestJob = viewModelScope.launch {
            val minDelay = MinimumDelay(500L)
            try {
                val cloudFiles = selectedItemsToCloudFiles()
                minDelay.await()
                setProgress(false)
                events.post(ViewEvent.Share(cloudFile = cloudFiles.firstOrNull()))
            } catch (ex: Exception) {
                minDelay.await()
                setProgress(false)
                events.post(ViewEvent.Share(t = ex))
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        selectionTracker.release()
    }

    /**
     * Does nothing unless the interactor reports a main change, and posts Switch only when that
     * position is not already in mainSelection.
     */
    fun switchToMainPhoto() {
        viewModelScope.launch(Dispatchers.IO) {
            if (!interactor.hasMainChange()) {
                return@launch
            }
            val switchResult = interactor.lastResult()
            val position = switchResult.position()
            if (mainSelection.contains(position)) {
                // ничего не делаем
            } else {
                events.postNow(ViewEvent.Switch(position))
            }
        }
    }

    fun cancelSwitchToMainPhoto() {
        viewModelScope.launch(Dispatchers.IO) {
            if (loadState.data == null) {
                return@launch
            }
            val selectedIndex = getSelectedIndex()
            // The posted position is -1 when nothing is selected.
            events.postNow(ViewEvent.Switch(selectedIndex))
        }
    }

    /**
     * When action mode is already active this is an ordinary action-mode click; otherwise it
     * starts with an empty editSelection holding only this position and redraws the whole grid.
     */
    fun enterActionMode(position: Int) {
        if (inActionMode) {
            onActionModeItemClick(position)
            return
        }
        inActionMode = true
        editSelection.clear()
        toggleSelection(position)
        onChange()
    }

    fun onActionModeItemClick(position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // A toggle fails only for a position with no item, and then nothing is posted.
            if (!toggleSelection(position)) return@launch
            selectionLive.postNow(listOf(position))
        }
    }

    private fun onChange() {
        gridChanges.postNow(Unit)
    }

    /**
     * Part of SavedStateProvider; the answer depends on which selection holder is active.
     */
    override fun isSelected(position: Int): Boolean {
        return if (inActionMode) {
            editSelection.contains(position)
        } else {
            mainSelection.contains(position)
        }
    }

    /**
     * Removing always succeeds; adding returns false when itemAt finds no item, for example for an
     * out-of-range position.
     */
    private fun toggleSelection(position: Int): Boolean {
        if (editSelection.contains(position)) {
            editSelection.remove(position)
        } else {
            val item = itemAt(position) ?: return false
            editSelection.put(position, item.hasAttrsFlag())
        }
        return true
    }

    private fun markMainPhoto() {
        val position = getSelectedIndex()
        // Re-puts the current main selection using the flag from the refreshed data; with index -1
        // or a stale index nothing changes.
        val item = itemAt(getSelectedIndex()) ?: return
        mainSelection.put(position, item.hasAttrsFlag())
    }

    fun downloadSelected() {
        requestJob?.cancel()
        setProgress(true)
        requestJob = viewModelScope.launch {
            val minDelay = MinimumDelay(500L)
            try {
                val cloudFiles = withContext(Dispatchers.IO) { loadSelectedCloudFiles() }
                minDelay.await()
                setProgress(false)
                // On success the event carries the list; on failure it carries only the throwable.
                events.post(ViewEvent.SaveFiles(cloudFiles))
            } catch (ex: Exception) {
                minDelay.await()
                setProgress(false)
                events.post(ViewEvent.SaveFiles(t = ex))
            }
        }
    }

    private suspend fun loadSelectedCloudFiles(): List<CloudFile> {
        return emptyList()
    }

    fun favouriteSelected() {
        requestJob?.cancel()
        setProgress(true)
        requestJob = viewModelScope.launch {
            val minDelay = MinimumDelay(500L)
            // Computed before the work starts: with 3 of 3 selected, newState is false; with 2 of
            // 3 selected, it is true.
            val newState = !isAllSelected()
            try {
                withContext(Dispatchers.IO) { changeFavouriteOnServer(newState) }
                minDelay.await()
                setProgress(false)
                // On success, loadState is refreshed, the main selection is re-marked and action
                // mode is left, which also redraws.
                loadState = loadState.success(interactor.getAwesomesItems())
                markMainPhoto()
                events.post(ViewEvent.Favourite(newState, null))
                setActionMode(false)
            } catch (ex: Exception) {
                minDelay.await()
                setProgress(false)
                // The failure path still refreshes loadState, but it stays in action mode and does
                // not call onChange.
                loadState = loadState.success(interactor.getAwesomesItems())
                events.post(ViewEvent.Favourite(newState, ex))
            }
        }
    }

    private suspend fun changeFavouriteOnServer(newState: Boolean) {
    }

    private suspend fun loadGridData() {
    }

    enum class SelectPhotoState {
        NONE,
        MAIN,
        OTHER
    }

    /**
     * isNull is true only for empty(), and the copies keep it: empty then loading() gives
     * isLoading true with isNull still true. error keeps data, success clears t, and loading keeps
     * both.
     */
    data class LoadState<T>(
        val data: T? = null,
        val t: Throwable? = null,
        val isLoading: Boolean = false,
        val isNull: Boolean = false
    ) {

        fun error(t: Throwable): LoadState<T> = copy(t = t, isLoading = false)

        fun loading(): LoadState<T> = copy(isLoading = true)

        fun success(data: T): LoadState<T> = copy(data = data, t = null, isLoading = false)

        companion object {
            fun <T> empty(): LoadState<T> = LoadState(isNull = true)
        }
    }

    /**
     * Result events carry either a payload or a throwable t; a non-null t means the action failed.
     */
    sealed class ViewEvent {
        object Idle : ViewEvent()

        data class Share(val cloudFile: CloudFile? = null, val t: Throwable? = null) : ViewEvent()

        data class SendFile(val cloudFile: CloudFile? = null, val t: Throwable? = null) : ViewEvent()

        data class SaveFiles(val cloudFiles: List<CloudFile>? = null, val t: Throwable? = null) : ViewEvent()

        /**
         * Position may be -1 when posted from cancelSwitchToMainPhoto.
         */
        data class Switch(val position: Int) : ViewEvent()

        /**
         * state is the requested new favourite value, sent on both success and failure.
         */
        data class Favourite(val state: Boolean, val t: Throwable? = null) : ViewEvent()

        // t == null -- success
        data class ChangeMainPhoto(val t: Throwable? = null) : ViewEvent()

        data class RemoveFiles(val cloudFiles: List<CloudFile>? = null, val t: Throwable? = null) : ViewEvent()
    }
}
