package ru.pelraro.cloud.mediafile.ui

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.account.model.AccountEvent
import app.account.model.AccountInfo
import app.account.model.NavigationAction
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.pelraro.cloud.mediafile.common.isSelectable
import ru.pelraro.cloud.mediafile.integration.FileGridDependencies
import ru.pelraro.cloud.mediafile.integration.FileGridLogger
import ru.pelraro.cloud.mediafile.integration.SnapshotContext
import ru.pelraro.cloud.mediafile.model.Grid
import ru.pelraro.cloud.mediafile.model.GridItem
import ru.pelraro.cloud.mediafile.model.MediaFileItem
import ru.pelraro.cloud.mediafile.model.RemoveFileProgress
import ru.pelraro.cloud.mediafile.model.RemoveProgressListener
import ru.pelraro.cloud.mediafile.model.Selection
import ru.pelraro.cloud.mediafile.model.SelectionState2
import ru.pelraro.cloud.mediafile.ui.dialogs.ActionMore

/**
 * The grid's model: loads the snapshot's items through [FileGridDependencies], keeps selection,
 * dialogs and column count in [uiState], and hands navigation to the host as [FileGridEffect]s.
 */
class FileGridViewModelImpl @AssistedInject constructor(
    @Assisted val snapshotContext: SnapshotContext,
    @Assisted val preselectedNodeIds: Set<String>,
    val dependencies: FileGridDependencies,
) : FileGridViewModel() {

    class RequestResult(val list: ImmutableList<GridItem>, val selection: SelectionState2?)

    override val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())
    val logger: FileGridLogger get() = dependencies.logger
    override val mediaPager: AccountInfo get() = dependencies.fileStorage

    private val state = MutableStateFlow(
        MediaListState(
            selectionCollection = SelectionState2.empty(),
            runningState = RunningState.Loading(),
            dialogState = DeleteDialogState.None,
            columnsCount = dependencies.findIndex(dependencies.countElements(snapshotContext), snapshotContext),
        )
    )
    override val uiState: StateFlow<MediaListState> = state.asStateFlow()

    private val effects = Channel<FileGridEffect>(Channel.BUFFERED)
    override val events: Flow<FileGridEffect> = effects.receiveAsFlow()

    override val actionHandler: (GalleryEvent) -> Unit = ::handleEvent

    private var pinchScale = 1f

    init {
        requestList()
        coroutineScope.launch { subscribeToCloudEvents(dependencies.updates, this@FileGridViewModelImpl) }
    }

    fun setState(reducer: MediaListState.() -> MediaListState) = state.update(reducer)

    private fun send(effect: FileGridEffect) {
        effects.trySend(effect)
    }

    private val items: ImmutableList<GridItem> get() = state.value.runningState.gridElements

    /** Cloud changes refresh the list in place, without the loading state. */
    suspend fun handleCloudEvent(event: AccountEvent) {
        showResult(dependencies.fetchGridElements(snapshotContext, false).map { RequestResult(it, null) })
    }

    fun buildSelection(list: ImmutableList<GridItem>, nodeIds: Set<String>): SelectionState2 =
        SelectionState2.fromItems(
            list.mapIndexedNotNull { i, item ->
                (item as? MediaFileItem)?.takeIf { it.getNodeId().uuidString in nodeIds }?.toSelectionItem(i)
            }
        )

    private fun MediaFileItem.toSelectionItem(position: Int) =
        SelectionState2.SelectionItem(position, key, isFavourite())

    private fun showResult(result: Result<RequestResult>) {
        result.onSuccess { r ->
            setState {
                copy(
                    runningState = RunningState.Loaded(r.list),
                    selectionCollection = r.selection ?: selectionCollection,
                    pullToRefresh = false,
                )
            }
        }.onFailure {
            logger.error("Load grid elements error", it)
            setState { copy(runningState = RunningState.Error(it.message.orEmpty()), pullToRefresh = false) }
        }
    }

    private fun requestList() = coroutineScope.launch {
        showResult(
            dependencies.fetchGridElements(snapshotContext, false).map { list ->
                RequestResult(list, if (preselectedNodeIds.isNotEmpty()) buildSelection(list, preselectedNodeIds) else null)
            }
        )
    }

    private fun reloadList() = coroutineScope.launch {
        showResult(dependencies.loadGridElements(snapshotContext).map { RequestResult(it, null) })
    }

    private fun pullToRefresh() {
        setState { copy(pullToRefresh = true) }
        coroutineScope.launch {
            showResult(dependencies.fetchGridElements(snapshotContext, true).map { RequestResult(it, null) })
        }
    }

    private fun handleEvent(event: GalleryEvent) {
        when (event) {
            GalleryEvent.RequestList -> requestList()
            GalleryEvent.ReloadList -> reloadList()
            GalleryEvent.PullToRefresh -> pullToRefresh()
            is GalleryEvent.ItemClicked -> onItemClicked(event.focusKey, event.isLongClick)
            GalleryEvent.CancelDeletion -> setState { copy(dialogState = DeleteDialogState.None) }
            GalleryEvent.StartSelectionMode -> setSelectionMode(SelectionMode.DEFAULT)
            GalleryEvent.StartAvatarSelectionMode -> setSelectionMode(SelectionMode.SELECT_AVATAR)
            GalleryEvent.StopSelectionMode -> setSelectionMode(SelectionMode.NONE)
            GalleryEvent.SelectAllItems -> setState {
                copy(selectionCollection = SelectionState2.fromItems(items.mapIndexedNotNull { i, item ->
                    (item as? MediaFileItem)?.toSelectionItem(i)
                }))
            }
            GalleryEvent.OnBackPressed -> when {
                state.value.dialogState != DeleteDialogState.None -> setState { copy(dialogState = DeleteDialogState.None) }
                state.value.selectionMode != SelectionMode.NONE -> setSelectionMode(SelectionMode.NONE)
            }
            GalleryEvent.DeleteSelection -> deleteSelection()
            GalleryEvent.FaceUnlink, GalleryEvent.ObjectUnlink, GalleryEvent.DeleteSelectionFromAlbum -> {
                // FileGridDependencies offers no unlink or album removal: the prompt only closes.
                logger.error("No dependency for $event")
                setState { copy(dialogState = DeleteDialogState.None) }
            }
            GalleryEvent.AvatarClicked -> send(FileGridEffect.AvatarClicked)
            GalleryEvent.SearchClicked -> send(FileGridEffect.SearchClicked)
            is GalleryEvent.BottomBarClicked -> onBottomBarClicked(event.action)
            is GalleryEvent.OnSharingError -> logger.error("Sharing error, multiple: ${event.isMultipleSharing}")
            is GalleryEvent.QuickSelection ->
                quickSelect(positionOf(event.initialKey), positionOf(event.previousKey), positionOf(event.currentKey))
            is GalleryEvent.QuickSelectionEnd -> Unit
            is GalleryEvent.PinchChanged -> onPinch(event.zoomChange)
            GalleryEvent.PinchEnded -> {
                pinchScale = 1f
                dependencies.updateSnapshotCount(state.value.columnsCount, snapshotContext)
            }
            is GalleryEvent.ActionMoreClicked -> onActionMore(event.subAction)
        }
    }

    private fun setSelectionMode(mode: SelectionMode) {
        if (state.value.selectionMode == mode) return
        setState { copy(selectionMode = mode, selectionCollection = SelectionState2.empty()) }
        send(FileGridEffect.SelectionModeChanged(mode != SelectionMode.NONE))
    }

    private fun onItemClicked(focus: IndexedValue<Grid.Key>, isLongClick: Boolean) {
        val current = state.value
        val index = positionOf(focus)
        val item = items.getOrNull(index) as? MediaFileItem ?: return
        val selectionItem = item.toSelectionItem(index)
        // The face-avatar picker keeps one photo whatever the mode; the album picker selects in SELECT_AVATAR
        // (its cells show no empty marks) and, as every other grid, keeps each photo picked.
        when {
            current.selectionMode != SelectionMode.NONE && snapshotContext.type is NavigationAction.AlbumAvatarAction ->
                setState { copy(selectionCollection = SelectionState2.fromItems(listOf(selectionItem))) }
            current.selectionMode != SelectionMode.NONE -> toggle(selectionItem)
            isLongClick && snapshotContext.isSelectable -> {
                setSelectionMode(SelectionMode.DEFAULT)
                toggle(selectionItem)
            }
            else -> send(FileGridEffect.ItemsUpdated(dependencies.buildElementBundle(snapshotContext, items, index)))
        }
    }

    // The grid's index also counts a header row above the items; the key names the item.
    private fun positionOf(gridKey: IndexedValue<Grid.Key>) = items.indexOfFirst { it.key == gridKey.value }

    private fun toggle(item: SelectionState2.SelectionItem) = setState {
        copy(selectionCollection = SelectionState2.withItemSelected(selectionCollection, item, !selectionCollection.contains(item.key)))
    }

    /** Items from the drag's start to the current one are selected; those left behind are unselected. */
    private fun quickSelect(initial: Int, previous: Int, current: Int) {
        if (minOf(initial, previous, current) < 0) return
        val selected = range(initial, current)
        val unselected = range(initial, previous).filter { it.position !in minOf(initial, current)..maxOf(initial, current) }
        setState { copy(selectionCollection = SelectionState2.update(selectionCollection, unselected, selected)) }
    }

    private fun range(from: Int, to: Int) = (minOf(from, to)..maxOf(from, to)).mapNotNull { i ->
        (items.getOrNull(i) as? MediaFileItem)?.toSelectionItem(i)
    }

    private fun onPinch(zoomChange: Float) {
        pinchScale *= zoomChange
        val delta = when {
            pinchScale > 1.25f -> -1
            pinchScale < 0.8f -> 1
            else -> return
        }
        pinchScale = 1f
        setState { copy(columnsCount = (columnsCount + delta).coerceAtLeast(1)) }
    }

    private fun selectedKeys() = state.value.selectionCollection.keys

    private fun selectionOperation(action: Selection.ExternalAction): Selection.SelectionOperation2 {
        val keys = selectedKeys()
        return if (keys.size == 1) Selection.byItems(action, items, keys.first()) else Selection.byKeys(action, keys)
    }

    private fun sendExternalAction(action: Selection.ExternalAction) {
        val bundle = dependencies.buildSelectionBundleWithKeys(selectionOperation(action), items, selectedKeys())
        send(FileGridEffect.SelectionChanged(bundle))
    }

    private fun onBottomBarClicked(action: BottomBar.Action) {
        val count = state.value.selectionCollection.size
        when (action) {
            BottomBar.Action.SHARE -> sendExternalAction(Selection.ExternalAction.SHARE)
            BottomBar.Action.DOWNLOAD -> sendExternalAction(Selection.ExternalAction.DOWNLOAD)
            BottomBar.Action.LIKE -> toggleFavourite()
            BottomBar.Action.DELETE -> setState { copy(dialogState = DeleteDialogState.DeleteCount.DeleteSelection(count)) }
            BottomBar.Action.IN_ALBUM -> send(FileGridEffect.LoadFailed(dependencies.buildKeysBundle(items, selectedKeys())))
            BottomBar.Action.MORE -> setState { copy(dialogState = DeleteDialogState.MoreActionSheet) }
        }
    }

    private fun onActionMore(subAction: ActionMore.SubAction) {
        val count = state.value.selectionCollection.size
        when (subAction) {
            ActionMore.SubAction.COPY -> sendExternalAction(Selection.ExternalAction.COPY)
            ActionMore.SubAction.REMOVE -> setState { copy(dialogState = DeleteDialogState.DeleteCount.DeleteSelection(count)) }
            ActionMore.SubAction.LIKE -> toggleFavourite()
            ActionMore.SubAction.CREATE_COLLAGE -> createCollage()
            ActionMore.SubAction.REMOVE_FROM_ALBUM ->
                setState { copy(dialogState = DeleteDialogState.DeleteCount.DeleteSelectionFromAlbum(count)) }
            ActionMore.SubAction.FACE_UNLINK -> setState { copy(dialogState = DeleteDialogState.DeleteCount.FaceUnlink(count)) }
            ActionMore.SubAction.OBJECT_UNLINK -> setState { copy(dialogState = DeleteDialogState.DeleteCount.ObjectUnlink(count)) }
            ActionMore.SubAction.CLOSE -> setState { copy(dialogState = DeleteDialogState.None) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun createCollage() {
        setState { copy(dialogState = DeleteDialogState.None) }
        (dependencies.selectKeys(items, selectedKeys()) as Result<Bundle>)
            .onSuccess { send(FileGridEffect.OpenCollageEditor(it)) }
            .onFailure { send(FileGridEffect.CollageError(it)) }
    }

    /** All selected become favourites, unless all already are: then all are unmarked. */
    private fun toggleFavourite() {
        val selection = state.value.selectionCollection
        val favourite = !selection.isAllFavourite
        setState { copy(dialogState = DeleteDialogState.None) }
        coroutineScope.launch {
            selection.keys.forEach { key ->
                dependencies.setFavourite(key, favourite).onFailure { logger.error("setFavourite for $key error", it) }
            }
            reloadList()
        }
    }

    private fun deleteSelection() {
        val keys = selectedKeys()
        setState { copy(dialogState = DeleteDialogState.DeleteStatus.Loader) }
        val listener = object : RemoveProgressListener {
            override fun onProgress(p: RemoveFileProgress) = setState {
                copy(dialogState = DeleteDialogState.DeleteStatus.Progress(p.name, p.size, p.processed, p.total))
            }
        }
        coroutineScope.launch {
            dependencies.removeFiles(snapshotContext, keys, listener).onSuccess {
                setState { copy(dialogState = DeleteDialogState.None) }
                setSelectionMode(SelectionMode.NONE)
                send(FileGridEffect.FilesDeleted(keys.size))
                reloadList()
            }.onFailure {
                logger.error("Remove files error", it)
                setState { copy(dialogState = DeleteDialogState.DeleteStatus.Error) }
            }
        }
    }

    @AssistedFactory
    fun interface FileGridViewModelAssistedFactory {
        fun create(snapshotContext: SnapshotContext, preselectedNodeIds: Set<String>): FileGridViewModelImpl
    }

    class Factory(
        private val assistedFactory: FileGridViewModelAssistedFactory,
        private val snapshotContext: SnapshotContext,
        private val preselectedNodeIds: Set<String>,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            assistedFactory.create(snapshotContext, preselectedNodeIds) as T
    }
}
