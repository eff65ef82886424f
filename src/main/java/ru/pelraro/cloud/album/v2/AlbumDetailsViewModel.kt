/*
 * Holds an album list and an optional item selection for an album screen, both exposed as
 * LiveData. requestAlbumList does a one-time load that may restore a saved selection by id,
 * forceAlbumList refreshes from the network, and reloadAlbumList refreshes after favourite changes
 * or storage invalidation. The invalidation observer is registered only while albumListLiveData
 * has active observers. A null selectionLiveData value means selection mode is off. Nullable state
 * is read through checkNotNullSafe, which either throws or returns a fallback depending on
 * shouldThrowProvider.
 */
package ru.pelraro.cloud.album.v2

import javax.inject.Inject
import androidx.annotation.MainThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import checks.checkSafe
import checks.shouldThrowProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.library.utils.livedata.SingleLiveEvent
import ru.pelraro.cloud.lmdb.AlbumBanner
import ru.pelraro.cloud.lmdb.AlbumLevel
import ru.pelraro.cloud.lmdb.AlbumList
import ru.pelraro.cloud.lmdb.AlbumNode
import ru.pelraro.cloud.lmdb.AlbumSelection
import ru.pelraro.cloud.lmdb.AlbumSelectionMode
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.lmdb.CollageAlbumList
import ru.pelraro.cloud.lmdb.LmdbKey
import ru.pelraro.cloud.lmdb.LmdbTracker
import ru.pelraro.cloud.lmdb.Selection
import ru.pelraro.cloud.lmdb.asCloudFile
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.repositories.albums.AlbumInfoSaveResult
import ru.pelraro.cloud.repositories.albums.AlbumsRepository
import ru.pelraro.cloud.utils.Resource
import vk.team.cloud.logger.facade.CloudLogger

/**
 * The AlbumSelectionMode members are the three startSelectionMode overloads, stopSelectionMode and
 * isSelectionMode, and they all work on selectionLiveData.
 */
class AlbumDetailsViewModel @Inject constructor(private val albumsRepository: AlbumsRepository) : ViewModel(), AlbumSelectionMode {
    companion object {
        const val SPAN_COUNT = 8
    }

    /**
     * Created through Factory::create, so the cause is always null. checkNotNullSafe uses this
     * type when an AlbumList is missing.
     */
    private class IllegalAlbumListStateException(message: String, cause: Throwable? = null) : Throwable(message, cause) {
        companion object Factory {
            fun create(message: String) = IllegalAlbumListStateException(message)
        }
    }

    private class IllegalSelectionModeStateException(message: String, cause: Throwable? = null) : Throwable(message, cause) {
        companion object Factory {
            fun create(message: String) = IllegalSelectionModeStateException(message)
        }
    }

    /**
     * isFailed and remainingKeys come from the keys setFavourite returns. An empty list gives
     * isFailed false and remainingKeys null rather than an empty list.
     */
    data class FavouriteResult(val isAdded: Boolean, val isFailed: Boolean, val remainingKeys: List<LmdbKey>?)

    /**
     * This is a getter, so it reads the current value on each access. That is why it can be
     * declared before selectionLiveData without an initialization-order problem.
     */
    private val selectionContainer get() = selectionLiveData.value
    private var reloadJob: Job? = null
    private var favouritesJob: Job? = null
    private val selectionLiveData = MutableLiveData<Selection.Collection?>()

    /**
     * Maps the selection to its raw id, or null outside selection mode. A LiveData made with map
     * only recomputes its value while it has an active observer.
     */
    val selectionIdLiveData: LiveData<Long?> = selectionLiveData.map { it?.selectionId?.value }

    private val albumListLiveData = object : MutableLiveData<Resource<AlbumList>>() {
        // If the loaded list is at FAVOURITE level, it is reloaded each time the LiveData becomes
        // active again.
        override fun onActive() {
            CloudSdk.getInstance().addObserver(invalidationObserver)
            if ((value as? Resource.Success<AlbumList>)?.data?.albumLevel == AlbumLevel.FAVOURITE) {
                reloadAlbumList()
            }
        }

        override fun onInactive() {
            CloudSdk.getInstance().removeObserver(invalidationObserver)
        }
    }
    private val favouriteResultLiveData = SingleLiveEvent<FavouriteResult>()
    private val selectedCountLiveData = SingleLiveEvent<Int>()

    private val invalidationObserver = object : LmdbTracker.Observer() {
        // Path and message are ignored, so any invalidation triggers reloadAlbumList. That call
        // itself does nothing in selection mode or before a Success is loaded.
        override fun onInvalidated(path: String, msg: String) {
            reloadAlbumList()
        }
    }

    val selectionSizeForUi: Int
        @MainThread
        get() = selectionSize

    val selectionSize: Int
        /**
         * Returns 0 outside selection mode when checkNotNullSafe does not throw.
         */
        @MainThread
        get() = checkNotNullSafe(0, selectionContainer) { it.size }

    val selectedKeys: List<LmdbKey>
        @MainThread
        get() = checkNotNullSafe(emptyList(), selectionContainer) { it.keys }

    override val isSelectionMode: Boolean
        @MainThread
        get() = selectionLiveData.value != null

    fun isKeySelected(key: LmdbKey): Boolean = checkNotNullSafe(false, selectionContainer) { it.containsKey(key) }

    fun modifySelectedAsFavourites(keys: List<LmdbKey>, isFavourite: Boolean) {
        // Cancelling the previous job means only the latest call posts a result. If setFavourite
        // returns [b] for keys [a, b], the posted result is isFailed = true with remainingKeys =
        // [b].
        favouritesJob?.cancel()
        favouritesJob = viewModelScope.launch {
            val newKeys = albumsRepository.setFavourite(keys, isFavourite)

            favouriteResultLiveData.value = FavouriteResult(
                isAdded = isFavourite,
                isFailed = newKeys.isNotEmpty(),
                remainingKeys = newKeys.takeIf { newKeys.isNotEmpty() }
            )
            // Has no effect in selection mode, because reloadAlbumList returns early there.
            reloadAlbumList()
        }
    }

    @MainThread
    fun requestAlbumList(level: AlbumLevel, selectionId: Long?) {
        // Any existing value (Loading, Success or Failure) makes this a no-op, so only the first
        // call loads. forceAlbumList is the way to refresh.
        if (albumListLiveData.value != null) return
        reloadJob = viewModelScope.launch {
            albumListLiveData.value = Resource.Loading()
            // Loads without waiting for the network request.
            val result = loadAlbumList(level, waitForNetworkRequest = false)
            if (selectionId == null) {
                albumListLiveData.value = result
                return@launch
            }
            // Read after the load has finished, so it reflects any selection started in the
            // meantime.
            val storedSelectionId = selectionIdLiveData.value
            if (result !is Resource.Success<AlbumList>) {
                albumListLiveData.value = result
                return@launch
            }
            // A matching id means the selection is already in memory, so nothing is restored.
            if (storedSelectionId == selectionId) {
                albumListLiveData.value = result
                return@launch
            }
            val albumList = result.data!!
            val newContainer = restoreSelectionContainer(selectionId, albumList)
            // If there is no stored data, or the restore fails, the list is still published and
            // selection mode stays off.
            if (newContainer != null) {
                albumListLiveData.value = result
                selectionLiveData.value = newContainer
                return@launch
            }
            albumListLiveData.value = result
        }
    }

    @MainThread
    fun saveGallerySelection() {
        // Does nothing outside selection mode. Otherwise it stores the packed selection under its
        // own id.
        val selection = selectionLiveData.value ?: return
        CloudSdk.getInstance().setGallerySelection(
            selectionId = selection.selectionId.value,
            selectionData = Selection.Collection.pack(selection)
        )
    }

    @MainThread
    fun toggleBannerSelection(pos: Int, banner: AlbumBanner) {
        // A banner whose id is selected gets all its items unselected; otherwise all its items get
        // selected.
        checkNotNullSafe(Unit, selectionContainer) { container ->
            setBannerSelected(pos, !isKeySelected(banner.id), container)
        }
    }

    @MainThread
    override fun startSelectionMode() {
        checkSafeSelectionMode(!isSelectionMode, "Cannot start selection mode as it's already started") {
            // The current time in milliseconds becomes the new selection id.
            val selectionId = System.currentTimeMillis()
            selectionLiveData.value = Selection.Collection.empty(Selection.Id(selectionId))
        }
    }

    @MainThread
    override fun startSelectionMode(pos: Int, banner: AlbumBanner) {
        checkSafeSelectionMode(!isSelectionMode, "Cannot start selection mode as it's already started") {
            val selectionId = System.currentTimeMillis()
            val container = Selection.Collection.empty(Selection.Id(selectionId))
            setBannerSelected(pos, true, container)
            // postValue delivers later on the main thread, so isSelectionMode stays false until
            // that dispatch. Meanwhile setBannerSelected fills the container in its own coroutine.
            selectionLiveData.postValue(container)
        }
    }

    @MainThread
    override fun startSelectionMode(item: Selection.Item) {
        checkSafeSelectionMode(!isSelectionMode, "Cannot start selection mode as it's already started") {
            val selectionId = System.currentTimeMillis()
            val container = Selection.Collection.empty(Selection.Id(selectionId))
            // The item is added before the container is published, so observers never see it
            // empty.
            container.setItemSelected(item)
            selectionLiveData.value = container
        }
    }

    @MainThread
    override fun stopSelectionMode() {
        checkSafeSelectionMode(isSelectionMode, "Cannot stop selection mode as it's not started") {
            // Clearing the value ends selection mode and makes selectionIdLiveData emit null.
            selectionLiveData.value = null
        }
    }

    @MainThread
    fun toggleItemSelection(item: Selection.Item): Boolean =
            checkNotNullSafe(false, selectionContainer) { it.setItemOpposite(item) }

    @MainThread
    fun expandWeekBanner(pos: Int) {
        checkNotNullSafe<AlbumList, Unit>(Unit, currentAlbumListOrNull()) { albumList ->
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val newAlbumList = AlbumList.expandWeekBanner(albumList, pos)
                    albumListLiveData.postValue(Resource.Success(newAlbumList))
                } catch (e: Exception) {
                    albumListLiveData.postValue(Resource.Failure<AlbumList>(e))
                }
            }
        }
    }

    @MainThread
    fun forceAlbumList(level: AlbumLevel) {
        // Cancels a pending load or reload so it cannot overwrite the forced result. This call
        // waits for the network.
        reloadJob?.cancel()
        reloadJob = viewModelScope.launch {
            when (val result = loadAlbumList(level, waitForNetworkRequest = true)) {
                is Resource.Success<AlbumList> -> {
                    albumListLiveData.value = result
                }
                else -> {
                    // On failure, the current list is re-posted as a Success so a Failure never
                    // replaces loaded data.
                    checkNotNullSafe<AlbumList, Unit>(Unit, currentAlbumListOrNull()) { albumList ->
                        albumListLiveData.value = Resource.Success(albumList)
                    }
                }
            }
        }
    }

    val albumListState: LiveData<Resource<AlbumList>>
        get() = albumListLiveData

    /**
     * Returns null when no list is loaded and checkNotNullSafe does not throw.
     */
    fun getCollageAlbumList(): CollageAlbumList? = checkNotNullSafe(null, currentAlbumListOrNull()) {
        AlbumList.transformToCollageList(it)
    }

    fun getFavouriteResultState(): LiveData<FavouriteResult> = favouriteResultLiveData

    fun saveAlbumInfo(position: Int): AlbumInfoSaveResult? = checkNotNullSafe(null, currentAlbumListOrNull()) {
        albumsRepository.saveAlbumInfoToStorage(it, position)
    }

    /**
     * Only applies when exactly one key is selected. The node for that key is looked up in the
     * current list and converted with its parent path; a missing list or node yields null.
     */
    fun getSingleCloudFile(): CloudFile? = checkNotNullSafe(null, selectionContainer) { selection ->
        checkSafe(selection.keys.size == 1) {
            val key = selection.keys[0]
            checkNotNullSafe<AlbumList, CloudFile?>(null, currentAlbumListOrNull()) { albumList ->
                checkNotNullSafe<AlbumNode, CloudFile?>(null, albumList.getNodeByKey(key)) { node ->
                    node.asCloudFile(albumList.getParentPath(node))
                }
            }
        }
    }

    private suspend fun loadAlbumList(level: AlbumLevel, waitForNetworkRequest: Boolean): Resource<AlbumList> {
        // runCatching also catches CancellationException, so the next step rethrows it to keep
        // cancellation of reloadJob working.
        val result = runCatching {
            albumsRepository.getAlbumImages(level, waitForNetworkRequest)
        }
        (result.exceptionOrNull() as? CancellationException)?.let { throw it }
        if (result.isFailure) CloudLogger.e("AlbumListViewModel") { "Exception in loadAlbumList($level): " }
        // Any other error is logged and returned as a Failure instead of being thrown.
        result.exceptionOrNull()?.let { error ->
            return Resource.Failure(error)
        }
        return Resource.Success(result.getOrThrow())
    }

    private fun reloadAlbumList() {
        // Skipped in selection mode and when no Success list is held. It reloads the same level
        // and waits for the network.
        if (isSelectionMode) return
        val albumList = (albumListLiveData.value as? Resource.Success<AlbumList>)?.data ?: return
        reloadJob?.cancel()
        reloadJob = viewModelScope.launch {
            // Here a CancellationException is caught too. It is only logged, and no value is
            // posted.
            val result = runCatching {
                albumsRepository.getAlbumImages(albumList.albumLevel, true)
            }
            if (result.isFailure) CloudLogger.e("AlbumListViewModel") { "Exception in reloadAlbumList(${albumList.albumLevel}): " }
            // On failure the current value stays untouched.
            result.getOrNull()?.let { newList ->
                albumListLiveData.value = Resource.Success(newList)
            }
        }
    }

    /**
     * Returns null when the repository has no data for the id, or when loading or restoring
     * throws.
     */
    private suspend fun restoreSelectionContainer(selectionId: Long, albumList: AlbumList): Selection.Collection? {
        val result = runCatching {
            albumsRepository.getGallerySelectionData(selectionId)?.let { AlbumSelection.restore(selectionId, it, albumList) }
        }
        if (result.isFailure) CloudLogger.e("AlbumListViewModel") { "Exception in restoreSelectionContainer($selectionId): " }

        return result.getOrNull()
    }

    /**
     * Expands a collapsed banner first so its items can be listed. Each banner item becomes a
     * Selection.Item whose Header carries the banner's ts and nodes.
     */
    private fun setBannerSelected(pos: Int, isSelected: Boolean, selectionContainer: Selection.Collection) {
        checkNotNullSafe<AlbumList, Unit>(Unit, currentAlbumListOrNull()) { albumList ->
            viewModelScope.launch {
                val newAlbumList = withContext(Dispatchers.IO) {
                    if (!albumList.isBannerExpanded(pos)) {
                        AlbumList.expandWeekBanner(albumList, pos)
                    } else {
                        albumList
                    }
                }
                val items = withContext(Dispatchers.IO) {
                    val banner = newAlbumList[pos] as AlbumBanner
                    newAlbumList.getBannerItems(pos).map {
                        Selection.Item(it.id, it.isFavourite, Selection.Header(banner.id.ts, banner.nodes))
                    }
                }
                // The container is changed on the main thread after both IO steps finish. The
                // expanded list is posted afterwards.
                items.forEach { item ->
                    if (isSelected) {
                        selectionContainer.setItemSelected(item)
                    } else {
                        selectionContainer.setItemUnselected(item)
                    }
                }
                albumListLiveData.postValue(Resource.Success(newAlbumList))
            }
        }
    }

    /**
     * Null while albumListLiveData has no value; otherwise whatever dataOrNull gives for the
     * current Resource.
     */
    private fun currentAlbumListOrNull(): AlbumList? = albumListLiveData.value?.dataOrNull()

    // Runs block on a non-null value; otherwise builds a state exception for the value's type,
    // throws it when the check is strict and falls back to defaultValue.
    private inline fun <reified T : Any, R> checkNotNullSafe(defaultValue: R, value: T?, block: (T) -> R): R {
        // Picks the message and exception by the reified type. For example, T = AlbumList gives
        // IllegalAlbumListStateException with "No data is available yet".
        val pair: Pair<() -> String, (String) -> Throwable> = when (T::class) {
            Selection.Collection::class ->
                ({ "Selection mode is not started" } to IllegalSelectionModeStateException.Factory::create)
            AlbumList::class ->
                ({ "No data is available yet" } to IllegalAlbumListStateException.Factory::create)
            else ->
                ({ "Value is null" } to { message: String -> IllegalStateException(message) })
        }
        val (messageProvider, exceptionFactory) = pair
        // The provider is read before the null check, even though it is only used on the null
        // path.
        val shouldThrow = shouldThrowProvider()
        if (value != null) {
            return block(value)
        }
        // The error is built only when the value is null. It is thrown only if shouldThrow returns
        // true.
        val error = exceptionFactory(messageProvider())
        if (shouldThrow()) throw error
        return defaultValue
    }

    // Runs block only when the selection mode state matches the condition.
    private inline fun checkSafeSelectionMode(condition: Boolean, message: String, block: () -> Unit) {
        // When the condition fails, checkSafe receives the message and an
        // IllegalSelectionModeStateException factory.
        checkSafe(condition, message, IllegalSelectionModeStateException.Factory::create) { block() }
    }
}
