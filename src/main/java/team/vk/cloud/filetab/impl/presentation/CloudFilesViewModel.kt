/*
 * Runs a cloud file-browser screen. The current folder path is kept in SavedStateHandle, and each
 * new path re-subscribes the folder listing. That listing is combined with the avatar, refresh
 * flag, grid mode, dialog, selection and upload banner into one FilesScreenState. Intents arrive
 * through onEvent and do one of three things: change the local MutableStateFlows, write a new
 * path, or send one-shot effects. Item operations first pass keys and list positions through the
 * selection restorer, and the dialog or selection-state effect is sent only once that
 * SavedSelection exists. Most handlers read state.value, so they act on the last combined
 * snapshot.
 */
package team.vk.cloud.filetab.impl.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import gridmode.GridModeStorage
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import filetab.mapping.toFileSort
import filetab.mapping.toFilesSortOption
import filetab.mapping.toSelectionOperationFromBottomBarAction
import filetab.mapping.toSelectionOperationFromFileAction
import app.filetab2.BannerModel
import app.filetab2.CacheState
import app.filetab2.CloudNodeList
import app.filetab2.FileItem
import app.filetab2.FileOpenIntent
import app.filetab2.FolderItem
import app.filetab2.Item
import app.filetab2.ItemKey
import app.filetab2.Path2
import app.filetab2.PropertiesIntent
import app.filetab2.VisualFolder
import app.listing.index.ItemIndex
import app.listing.index.toItem
import app.feature.StoryUiFlags
import rename.RenameAction
import rename.RenameRequest
import team.vk.cloud.dialogx.api.request.DeleteRequest
import team.vk.cloud.filetab.api.domain.model.FolderType
import team.vk.cloud.filetab.api.domain.model.SelectionOperation
import team.vk.cloud.filetab.impl.domain.emulation.unwrapInjected
import team.vk.cloud.filetab.impl.presentation.mvi.BaseViewModel
import team.vk.cloud.filetab.ui.components.bottombar.CloudFilesBottomBarAction
import team.vk.cloud.filetab.ui.components.common.fileaction.FileActionType
import team.vk.cloud.filetab.ui.components.sheet.FilesSortOption
import team.vk.cloud.filetab.ui.components.topbar.CloudFilesAvatarState
import app.filetab.actions.FileActionDispatcher
import billing4.DismissableBanner
import files.browser.ChangeSupplier
import files.browser.CurrentFolderObserver
import files.browser.FileSorter
import files.browser.FolderChangeStream
import files.browser.FolderObserver
import files.browser.PathAction
import files.browser.SavedSelection
import files.browser.SelectionRestorer

/**
 * Screen model built on BaseViewModel. defaultDispatcher is handed to the base class, and
 * observeAccountInfoUseCase is used only to build the avatar flow, so neither is kept as a field.
 * Every coroutine launched here runs in viewModelScope on the base dispatcher.
 */
@HiltViewModel
internal class CloudFilesViewModel @Inject constructor(
    defaultDispatcher: CoroutineDispatcher,
    internal val savedStateHandle: SavedStateHandle,
    internal val getCloudItemListUseCase: FolderObserver,
    private val setCloudSortUseCase: FileSorter,
    private val refreshCloudItemListUseCase: PathAction,
    private val saveSelectionUseCase: SelectionRestorer,
    private val observeCurrentFolderUseCase: CurrentFolderObserver,
    private val gridModeStorage: GridModeStorage,
    private val operationEvents: FolderChangeStream,
    private val analytics: FileActionDispatcher,
    private val manualUploadStatusProvider: DismissableBanner,
    private val remoteParams: StoryUiFlags,
    observeAccountInfoUseCase: ChangeSupplier,
) : BaseViewModel<FilesScreenState, CloudFilesIntent, CloudFilesEffect>(defaultDispatcher) {

    /**
     * The single source of truth for the open folder. navigateTo and navigateToParent write the
     * same key, and each write emits here, which drives the flatMapLatest listing in stateSource.
     * With no saved value, the screen starts at the root path.
     */
    internal val folderPath = savedStateHandle.getStateFlow(
        key = "extra-folder-path",
        initialValue = Path2.RootPath.ROOT.path
    )
    /**
     * True while a manual refresh runs. pullToRefresh uses it to reject a second refresh, and
     * stateSource shows it as pullToRefresh.
     */
    private val refreshing = MutableStateFlow(false)
    /**
     * Emits the stored grid flag. toggleGridMode changes the storage, and the new value reaches
     * the state through this flow.
     */
    private val gridMode = gridModeStorage.observe()
    /**
     * Holds the one open dialog or sheet, or null when none is open. handleDialogResult reads the
     * RequestAction stored here, so it must not be cleared before that runs.
     */
    private val dialog = MutableStateFlow<FilesAction?>(null)
    /**
     * Null means selection mode is off. An empty ItemIndex means selection mode is on with nothing
     * selected, as set by a long press on a VisualFolder.
     */
    private val selection = MutableStateFlow<ItemIndex?>(null)

    /**
     * A null banner from the provider becomes BannerModel.Hidden, so the combined state always has
     * a non-null upload status.
     */
    private val uploadStatusFlow = manualUploadStatusProvider.observeBanners().mapLatest { it ?: BannerModel.Hidden }
    /**
     * combine emits nothing until every source has emitted. onStart provides an initial avatar
     * state so the screen is not held back until account info arrives, and null account values are
     * dropped.
     */
    private val avatarFlow = AvatarStateFlow(observeAccountInfoUseCase().filterNotNull()).onStart { emitInitialAvatarState(this) }

    /**
     * Starts relaying operation results as effects and reports the folder the screen opened on,
     * which may be a path restored from saved state.
     */
    init {
        observeOperationResults()
        analytics.openItem(folderPath.value)
    }

    /**
     * flatMapLatest cancels the previous folder's listing whenever the path changes, so a late
     * result from the old folder cannot overwrite the new one. Dialog, selection and upload status
     * are packed into a Triple because this call already combines five flows.
     */
    override val stateSource: Flow<FilesScreenState> = combine(
        folderPath
            .map { Path2.create(it) }
            .flatMapLatest { path -> getCloudItemListUseCase.observeFolder(path).map { path to it } }
            .onEach { (_, cacheState) ->
                if (cacheState is CacheState.LoadError || cacheState is CacheState.CacheNetworkError) {
                    // Sent on every emission that carries a load or cache-network error, so a
                    // repeated error state shows the error again.
                    sendEffect(CloudFilesEffect.ShowError)
                }
                // Runs before the combine builds the new state, so the selection is pruned against
                // the fresh list in the same update.
                updateSelectionItems(cacheState.itemList)
            },
        avatarFlow,
        refreshing,
        gridMode,
        combine(dialog, selection, uploadStatusFlow, ::Triple),
    ) { (path, cacheState), avatar, isRefreshing, isGrid, (currentDialog, currentSelection, uploadStatus) ->
        FilesScreenState(
            path = path,
            listResource = cacheState,
            pullToRefresh = isRefreshing,
            isGridMode = isGrid,
            selectedSort = cacheState.itemList.fileSort.toFilesSortOption(),
            avatar = avatar,
            activeDialog = currentDialog,
            selection = currentSelection,
            uploadStatus = uploadStatus,
        )
    }

    /**
     * Shown until stateSource emits: the list is Undefined, the sort is NAME_ASC and the avatar is
     * empty, while grid mode is read synchronously from storage. Being a getter, it is rebuilt on
     * each access.
     */
    override val initialState: FilesScreenState
        get() = FilesScreenState(
            path = Path2.create(folderPath.value),
            listResource = CacheState.Undefined,
            pullToRefresh = false,
            isGridMode = gridModeStorage.current(),
            selectedSort = FilesSortOption.NAME_ASC,
            avatar = CloudFilesAvatarState(""),
        )

    /**
     * Routes each intent to one handler. Some handlers only send an effect, while others change
     * the dialog, selection or path flows that feed stateSource.
     */
    override fun onEvent(event: CloudFilesIntent) {
        when (event) {
            is CloudFilesIntent.ItemClicked -> onItemClick(event.index)
            is CloudFilesIntent.ItemLongClicked -> onItemLongClick(event.index)
            is CloudFilesIntent.ItemActionsClicked -> showItemMenu(event.index)
            is CloudFilesIntent.CurrentFolderActionClicked -> onFolderAction(event.action)
            is CloudFilesIntent.SelectionActionClicked -> handleSelectionAction(event.action)
            is CloudFilesIntent.ObjectActionClicked -> onDialogAction(event.action)
            is CloudFilesIntent.BottomBarClicked -> onBottomBarAction(event.action)
            is CloudFilesIntent.SortSelected -> selectSort(event.sort)
            is CloudFilesIntent.ShowDialog -> setDialog(event.dialog)
            CloudFilesIntent.CurrentFolderActionsClicked -> currentFolderActionsClicked()
            CloudFilesIntent.DismissDialog -> clearDialog()
            CloudFilesIntent.ActionDialogSucceeded -> handleDialogResult()
            CloudFilesIntent.AvatarClicked -> sendEffect(CloudFilesEffect.OpenProfile)
            CloudFilesIntent.ToggleViewMode -> toggleGridMode()
            CloudFilesIntent.SearchClicked -> openFolderDetails()
            CloudFilesIntent.AddClicked -> sendEffect(CloudFilesEffect.ShowAddMenu)
            CloudFilesIntent.UploadFilesClicked -> sendEffect(CloudFilesEffect.UploadFiles)
            CloudFilesIntent.StopSelectionMode -> stopSelectionMode()
            CloudFilesIntent.SelectAllItems -> selectAllItems()
            CloudFilesIntent.ReloadList -> pullToRefresh()
            CloudFilesIntent.BackPressed -> onBackPressed()
            CloudFilesIntent.UploadStatusClicked -> sendEffect(CloudFilesEffect.OpenUploadStatus)
            CloudFilesIntent.UploadStatusDismissed -> dismissUploadStatus()
            is CloudFilesIntent.OpenPropertiesFolderRequested -> createFolderAt(event.parentPath, event.folderName)
        }
    }

    /**
     * Passes the listing's own path and sort with the file, so the opened file carries the same
     * folder ordering as the last state snapshot.
     */
    private fun openFile(item: FileItem) {
        val folder = state.value.listResource.itemList
        sendEffect(
            CloudFilesEffect.OpenFile(
                FileOpenIntent(
                    file = item,
                    folder = folder.path,
                    sort = folder.fileSort
                )
            )
        )
    }

    /**
     * Resolves the name against the current path, not against the listing's path, so both must
     * agree for the right folder to open.
     */
    private fun openFolder(folderName: String) {
        navigateTo(Path2.create(folderPath.value).resolveFolder(folderName))
    }

    /**
     * Ends selection mode before the path changes, so positions selected in the old folder are not
     * applied to the new listing. Writing the key then triggers the new subscription.
     */
    private fun navigateTo(path: Path2.FolderPath) {
        stopSelectionMode()
        analytics.openFolder(path.path)
        savedStateHandle["extra-folder-path"] = path.path
    }

    private fun openUploadPlaceholder() {
        analytics.clearSelection()
        sendEffect(CloudFilesEffect.OpenUploadPlaceholder)
    }

    /**
     * parentPath is compared case-insensitively. If it matches the current folder, the new folder
     * is resolved inside it; any other value resolves it in the current folder's parent. For
     * example, at "/A/B" with parentPath "/A", the target is "/A/<name>". If the parent is not a
     * FolderPath, nothing happens.
     */
    private fun createFolderAt(parentPath: String, folderName: String) {
        val currentFolder = Path2.create(folderPath.value)
        val targetFolder = when {
            currentFolder.path.equals(parentPath, ignoreCase = true) ->
                currentFolder.resolveFolder(folderName)

            else -> (currentFolder.parent() as? Path2.FolderPath)?.resolveFolder(folderName)
                ?: return
        }
        navigateTo(targetFolder)
    }

    /**
     * Ignored during selection mode and while a refresh is already running, so only one refresh is
     * in flight at a time.
     */
    private fun pullToRefresh() {
        if (selection.value != null || refreshing.value) {
            return
        }
        viewModelScope.launch(dispatcher) {
            refreshing.value = true
            // The finally block resets the flag even when perform fails or the coroutine is
            // cancelled, so the spinner cannot stay stuck on.
            try {
                refreshCloudItemListUseCase
                    .perform(Path2.create(folderPath.value))
                    .onFailure {
                        sendEffect(CloudFilesEffect.ShowError)
                    }
            } finally {
                refreshing.value = false
            }
        }
    }

    /**
     * Keeps only the selected keys that still exist, each with its index in the new list. For
     * example, with {a, c} selected and a new list [c, b], only c at index 0 is passed to refresh,
     * and a is dropped.
     */
    private fun updateSelectionItems(itemList: CloudNodeList) {
        val source = selection.value ?: return
        val items = itemList.mapIndexedNotNull { index, item ->
            item.takeIf { source.contains(it.key) }?.toItem(index)
        }
        setSelection(source.refresh(items))
    }

    /**
     * Works only for exactly one selected item that is still in the listing and has a usable
     * parent. Returning false lets runSelectionOperation fall through and run the rename directly.
     */
    private fun trySelectionRename(source: ItemIndex): Boolean {
        if (source.size != 1) {
            return false
        }
        val itemKey = source.keys().first()
        val item = state.value.listResource.itemList.find { it.key == itemKey } ?: return false
        val parentFolder = parentFolderOf(item) ?: return false
        showRenameDialog(item, parentFolder, SelectionTarget.Selection)
        return true
    }

    /**
     * Returns null when the listing reports no FolderPath parent, or an UndefinedPath one, and
     * callers then abort.
     */
    private fun parentFolderOf(item: Item): Path2.FolderPath? {
        val parent = state.value.listResource.itemList.getParentPath(item)
        return (parent as? Path2.FolderPath)
            ?.takeUnless { it is Path2.UndefinedPath }
    }

    private fun showItemProperties(item: Item, folder: Path2.FolderPath) {
        sendEffect(CloudFilesEffect.ShowProperties(PropertiesIntent(item = item.unwrapInjected(), folder = folder)))
    }

    /**
     * Asynchronous: the delete dialog appears only after the selection is saved, and nothing is
     * shown if the restorer returns null.
     */
    private fun requestDelete(keyToIndex: Map<ItemKey, Int>, origin: SelectionTarget) {
        withSavedSelection(keyToIndex) { savedSelection ->
            setDialog(
                FilesAction.RequestAction(
                    request = DeleteRequest(
                        parentPath = savedSelection.path.path,
                        selectionId = savedSelection.selectionId.value,
                        filesCount = savedSelection.files,
                        foldersCount = savedSelection.folders,
                        singleItem = deleteItemFor(keyToIndex, origin),
                    ),
                    origin = origin,
                )
            )
        }
    }

    /**
     * Details for a single item are only given when exactly one key is deleted. A ListItem origin
     * supplies its own item; otherwise the key is looked up in the current listing, and a missing
     * item yields a request without details.
     */
    private fun deleteItemFor(keyToIndex: Map<ItemKey, Int>, origin: SelectionTarget): DeleteRequest.Item? {
        if (keyToIndex.size != 1) {
            return null
        }
        val item = (origin as? SelectionTarget.ListItem)?.item
            ?: state.value.listResource.itemList.find { it.key == keyToIndex.keys.first() }
        return item?.let(::toDeleteItem)
    }

    /**
     * Mount points and shared folders are reported as SHARED_FOLDER so the delete dialog can tell
     * them apart from plain folders. Item types other than files and folders give null.
     */
    private fun toDeleteItem(item: Item): DeleteRequest.Item? {
        return when (item) {
            is FileItem -> DeleteRequest.Item(
                name = item.name,
                kind = DeleteRequest.Item.Kind.FILE
            )

            is FolderItem -> DeleteRequest.Item(
                name = item.name,
                kind = when (item.type) {
                    FolderType.MOUNT_POINT,
                    FolderType.SHARED,
                        -> DeleteRequest.Item.Kind.SHARED_FOLDER

                    else -> DeleteRequest.Item.Kind.FOLDER
                }
            )

            else -> null
        }
    }

    /**
     * Only files and folders have a name to rename; any other item type returns without opening a
     * dialog.
     */
    private fun showRenameDialog(item: Item, parentFolder: Path2.FolderPath, origin: SelectionTarget) {
        val name = when (item) {
            is FileItem -> item.name
            is FolderItem -> item.name
            else -> return
        }
        setDialog(
            FilesAction.RequestAction(
                request = RenameRequest(
                    parentPath = parentFolder.path,
                    currentName = name,
                    isFolder = item is FolderItem,
                ),
                origin = origin,
            )
        )
    }

    /**
     * Runs when a rename or delete dialog reports success. The origin chosen when the dialog
     * opened decides what happens next: a list item leaves the selection, an operation on the
     * current folder moves up one level, and a selection-wide operation ends selection mode. The
     * dialog is cleared afterwards.
     */
    private fun handleDialogResult() {
        val action = dialog.value as? FilesAction.RequestAction ?: return
        val operation = operationFor(action.request) ?: return
        when (val origin = action.origin) {
            is SelectionTarget.ListItem -> removeItemFromSelection(operation, origin.item, origin.index)
            SelectionTarget.CurrentFolder -> navigateToParent()
            SelectionTarget.Selection -> stopSelectionMode()
            SelectionTarget.None -> Unit
        }
        clearDialog()
    }

    /**
     * Maps the confirmed request back to the operation it performed; any other request kind is
     * ignored by handleDialogResult.
     */
    private fun operationFor(action: RenameAction): SelectionOperation? {
        return when (action) {
            is RenameRequest -> SelectionOperation.RENAME
            is DeleteRequest -> SelectionOperation.DELETE
            else -> null
        }
    }

    /**
     * Back press first leaves selection mode, and only changes folder when no selection is active.
     */
    private fun onBackPressed() {
        if (selection.value != null) {
            stopSelectionMode()
        } else {
            navigateToParent()
        }
    }

    private fun setDialog(action: FilesAction?) {
        dialog.value = action
    }

    private fun clearDialog() {
        dialog.value = null
    }

    /**
     * Closes only the selection sheet, so a rename or delete dialog opened from the selection
     * stays open.
     */
    private fun clearSheet() {
        if (dialog.value is FilesAction.SelectionAction) {
            dialog.value = null
        }
    }

    private fun dismissUploadStatus() {
        manualUploadStatusProvider.dismiss()
    }

    /**
     * The path is left unchanged when the parent is UndefinedPath.
     */
    private fun navigateToParent() {
        val parent = Path2.create(folderPath.value).parent()
        if (parent !is Path2.UndefinedPath) {
            savedStateHandle["extra-folder-path"] = parent.path
        }
    }

    /**
     * When this is false, delete skips the confirmation dialog and runs through the direct
     * operation path.
     */
    private fun canDelete() = remoteParams.isDismissible()

    /**
     * When this is false, rename skips the rename dialog and runs through the direct operation
     * path.
     */
    private fun canRename() = remoteParams.isVisible()

    /**
     * toggle returns the new mode for analytics, and the gridMode flow delivers it to the state.
     */
    private fun toggleGridMode() {
        analytics.changeViewMode(gridModeStorage.toggle())
    }

    /**
     * No menu opens for VisualFolder entries or for indices outside the current list.
     */
    private fun showItemMenu(index: Int) {
        val item = selectableItemAt(index) ?: return
        setDialog(FilesAction.ObjectAction(item, index))
    }

    /**
     * In selection mode a tap toggles the item, and a VisualFolder tap does nothing. Outside
     * selection mode, VisualFolder is tested first, so it takes the placeholder branch even if a
     * later branch would also match.
     */
    private fun onItemClick(index: Int) {
        val source = selection.value
        if (source != null) {
            val item = selectableItemAt(index)
            if (item != null) {
                setSelection(source.toggle(item.toItem(index)))
            }
            return
        }
        when (val item = itemAt(index)) {
            is VisualFolder -> openUploadPlaceholder()
            is FolderItem -> openFolder(item.name)
            is FileItem -> openFile(item)
            else -> Unit
        }
    }

    /**
     * A long press on a VisualFolder only turns on selection mode with nothing selected; it never
     * selects the VisualFolder itself.
     */
    private fun onItemLongClick(index: Int) {
        val item = itemAt(index) ?: return
        if (item is VisualFolder) {
            if (selection.value == null) {
                setSelection(ItemIndex.empty())
            }
            return
        }
        selectItem(item, index)
    }

    private fun selectableItemAt(index: Int): Item? {
        return itemAt(index)?.takeUnless { it is VisualFolder }
    }

    /**
     * getOrNull keeps stale or out-of-range indices from throwing, and callers treat null as no
     * action.
     */
    private fun itemAt(index: Int): Item? {
        return state.value.listResource.itemList.getOrNull(index)
    }

    /**
     * Acts only when the current-folder menu is the open dialog. That menu is cleared first, so a
     * dialog opened by the chosen action is not wiped afterwards. Analytics reports these actions
     * as folder operations.
     */
    private fun onFolderAction(action: FileActionType) {
        val dialog = dialog.value as? FilesAction.CurrentFolderAction ?: return
        clearDialog()
        when (action) {
            FileActionType.PROPERTIES -> {
                showFolderProperties(dialog.folder)
                return
            }

            FileActionType.RENAME -> {
                if (!canRename()) {
                    performOperationOnParent(action)
                    return
                }
                // Renaming the open folder needs a real parent to rename it in; with no parent
                // folder the action stops without reporting.
                val parentFolder = Path2.create(folderPath.value).parent() as? Path2.FolderPath ?: return
                if (parentFolder is Path2.UndefinedPath) {
                    return
                }
                analytics.applyOperation(SelectionOperation.RENAME, true)
                showRenameDialog(dialog.folder, parentFolder, SelectionTarget.CurrentFolder)
            }

            FileActionType.DELETE -> {
                if (!canDelete()) {
                    performOperationOnParent(action)
                    return
                }
                analytics.applyOperation(SelectionOperation.DELETE, true)
                showCurrentFolderDeleteDialog()
            }

            else -> performOperationOnParent(action)
        }
    }

    /**
     * Acts only when an item menu is the open dialog, using the item and index stored when that
     * menu opened. Properties take the current path as the item's folder.
     */
    private fun onDialogAction(action: FileActionType) {
        val dialog = dialog.value as? FilesAction.ObjectAction ?: return
        clearDialog()
        when (action) {
            FileActionType.PROPERTIES -> showItemProperties(
                dialog.item,
                Path2.create(folderPath.value)
            )

            FileActionType.SELECT -> selectItem(dialog.item, dialog.index)
            FileActionType.RENAME -> {
                if (!canRename()) {
                    performDialogOperation(action, dialog)
                    return
                }
                analytics.applyOperation(SelectionOperation.RENAME, dialog.item is FolderItem)
                // Analytics has already recorded the rename, even if this returns early because no
                // parent folder was found.
                val parentFolder = parentFolderOf(dialog.item) ?: return
                showRenameDialog(
                    item = dialog.item,
                    parentFolder = parentFolder,
                    origin = SelectionTarget.ListItem(item = dialog.item, index = dialog.index),
                )
            }

            FileActionType.DELETE -> {
                if (!canDelete()) {
                    performDialogOperation(action, dialog)
                    return
                }
                analytics.applyOperation(SelectionOperation.DELETE, dialog.item is FolderItem)
                requestDelete(
                    mapOf(dialog.item.key to dialog.index),
                    SelectionTarget.ListItem(item = dialog.item, index = dialog.index),
                )
            }

            else -> performDialogOperation(action, dialog)
        }
    }

    /**
     * Runs the operation without a confirmation step. For delete, move and rename, it also drops
     * the item from any active selection.
     */
    private fun performDialogOperation(action: FileActionType, dialog: FilesAction.ObjectAction) {
        val operation = action.toSelectionOperationFromFileAction() ?: return
        analytics.applyOperation(operation, dialog.item is FolderItem)
        saveAndRunOperation(operation, mapOf(dialog.item.key to dialog.index))
        removeItemFromSelection(operation, dialog.item, dialog.index)
    }

    /**
     * Saves the open folder as a one-item selection within its parent. After a delete the screen
     * moves up at once, without waiting for the operation to finish.
     */
    private fun performOperationOnParent(action: FileActionType) {
        val operation = action.toSelectionOperationFromFileAction() ?: return
        analytics.applyOperation(operation, true)
        saveAndRunOnParent(operation, Path2.create(folderPath.value))
        if (operation == SelectionOperation.DELETE) {
            navigateToParent()
        }
    }

    private fun openFolderDetails() {
        sendEffect(CloudFilesEffect.OpenFolderDetails(Path2.create(folderPath.value)))
    }

    /**
     * Takes the first emission only. If the flow ends empty or the folder is null, no menu opens.
     */
    private fun currentFolderActionsClicked() {
        viewModelScope.launch(dispatcher) {
            val observedFolder = observeCurrentFolderUseCase
                .observeCurrentFolder(Path2.create(folderPath.value))
                .firstOrNull()
                ?.folder
                ?: return@launch
            setDialog(FilesAction.CurrentFolderAction(observedFolder))
        }
    }

    /**
     * Properties of the open folder are shown relative to its parent; with no parent FolderPath,
     * nothing opens.
     */
    private fun showFolderProperties(folder: FolderItem) {
        val parentFolder = Path2.create(folderPath.value).parent() as? Path2.FolderPath ?: return
        showItemProperties(folder, parentFolder)
    }

    /**
     * Unlike requestDelete, the selection is built from the parent's listing, and the dialog
     * origin is CurrentFolder so that success moves up a level.
     */
    private fun showCurrentFolderDeleteDialog() {
        viewModelScope.launch(dispatcher) {
            val selectedFolder = Path2.create(folderPath.value)
            val savedFolder = saveCurrentFolderSelection(selectedFolder) ?: return@launch
            setDialog(
                FilesAction.RequestAction(
                    request = DeleteRequest(
                        parentPath = savedFolder.selection.path.path,
                        selectionId = savedFolder.selection.selectionId.value,
                        filesCount = savedFolder.selection.files,
                        foldersCount = savedFolder.selection.folders,
                        singleItem = toDeleteItem(savedFolder.folder),
                    ),
                    origin = SelectionTarget.CurrentFolder,
                )
            )
        }
    }

    /**
     * Works only with exactly one selected item still present in the listing. Selection mode ends
     * before the properties effect is sent.
     */
    private fun showProperties() {
        val source = selection.value ?: return
        if (source.size != 1) {
            return
        }
        val item = state.value.listResource.itemList.find { it.key == source.keys().first() } ?: return
        stopSelectionMode()
        showItemProperties(item, Path2.create(folderPath.value))
    }

    /**
     * The list snapshot is taken before the launch. Every entry except a VisualFolder is selected
     * at its position, so for [VisualFolder, x, y] the selection is x at 1 and y at 2.
     */
    private fun selectAllItems() {
        val folder = state.value.listResource.itemList
        viewModelScope.launch(dispatcher) {
            setSelection(
                ItemIndex.empty().refresh(
                    folder.mapIndexedNotNull { index, item ->
                        item.takeUnless { it is VisualFolder }?.toItem(index)
                    }
                )
            )
        }
    }

    /**
     * Starts a selection with this item, or toggles it in an existing one.
     */
    private fun selectItem(item: Item, index: Int) {
        val source = selection.value
        setSelection(
            if (source == null) {
                ItemIndex.empty().add(item.toItem(index))
            } else {
                source.toggle(item.toItem(index))
            }
        )
    }

    /**
     * clearDialog closes the selection sheet that offered the action. Properties has its own path;
     * other actions that map to no operation are ignored.
     */
    private fun handleSelectionAction(action: FileActionType) {
        clearDialog()
        when (action) {
            FileActionType.PROPERTIES -> showProperties()
            else -> {
                action.toSelectionOperationFromFileAction()?.let(::runSelectionOperation)
                Unit
            }
        }
    }

    private fun onBottomBarAction(action: CloudFilesBottomBarAction) {
        when (action) {
            // MORE opens the selection sheet instead of running an operation.
            CloudFilesBottomBarAction.MORE -> setDialog(FilesAction.SelectionAction)
            else -> {
                action.toSelectionOperationFromBottomBarAction()?.let(::runSelectionOperation)
                Unit
            }
        }
    }

    /**
     * Rename and delete with confirmation keep the selection until handleDialogResult. Every other
     * case ends selection mode and runs the operation directly. A rename of two items fails
     * trySelectionRename and takes the direct path.
     */
    private fun runSelectionOperation(operation: SelectionOperation) {
        val source = selection.value ?: return
        analytics.applyCountedOperation(
            operation,
            source.fileCount,
            source.folderCount
        )
        if (operation == SelectionOperation.RENAME &&
            canRename() &&
            trySelectionRename(source)
        ) {
            return
        }
        if (operation == SelectionOperation.DELETE && canDelete()) {
            requestDelete(source.getPositions(), SelectionTarget.Selection)
            return
        }
        // source was captured above, so its positions remain usable after the selection flow is
        // cleared.
        stopSelectionMode()
        saveAndRunOperation(operation, source.getPositions())
    }

    private fun stopSelectionMode() {
        setSelection(null)
        clearSheet()
    }

    /**
     * The dialog is closed and the sort is reported even when the chosen option is already active;
     * only the backend call is skipped then. The selection is cleared because the stored positions
     * would not match the re-sorted list.
     */
    private fun selectSort(sortOption: FilesSortOption) {
        dialog.value = null
        analytics.changeSort(sortOption.toFileSort())

        if (sortOption == state.value.selectedSort) {
            return
        }
        setSelection(null)
        viewModelScope.launch(dispatcher) {
            runCatching {
                setCloudSortUseCase.sortFiles(
                    path = Path2.create(folderPath.value),
                    sort = sortOption.toFileSort(),
                )
            }.onFailure {
                // A failed sort must not swallow cancellation of this coroutine.
                coroutineContext.ensureActive()
                // Reached only when the coroutine is still active, so a cancelled sort shows no
                // error.
                sendEffect(CloudFilesEffect.ShowError)
            }
        }
    }

    /**
     * Relays every folder change event as an effect for as long as viewModelScope lives.
     */
    private fun observeOperationResults() {
        viewModelScope.launch(dispatcher) {
            operationEvents.changes.collect { result ->
                sendEffect(CloudFilesEffect.OperationResult(result))
            }
        }
    }

    /**
     * The only writer of the selection flow. Null ends selection mode.
     */
    internal fun setSelection(selection: ItemIndex?) {
        this.selection.value = selection
    }

    /**
     * The effect is sent only after the restorer produces a SavedSelection, so the operation never
     * starts for a selection that could not be saved.
     */
    private fun saveAndRunOperation(operation: SelectionOperation, keyToIndex: Map<ItemKey, Int>) {
        withSavedSelection(
            keyToIndex = keyToIndex,
        ) { sel ->
            sendEffect(
                CloudFilesEffect.ShowSelectionState(
                    state = sel.toSelectionState(operation)
                )
            )
        }
    }

    /**
     * If the open folder cannot be found or saved, no effect is sent and the operation does not
     * start.
     */
    private fun saveAndRunOnParent(operation: SelectionOperation, selectedFolder: Path2.FolderPath) {
        viewModelScope.launch(dispatcher) {
            val savedFolder = saveCurrentFolderSelection(selectedFolder) ?: return@launch
            sendEffect(
                effect = CloudFilesEffect.ShowSelectionState(
                    state = savedFolder.selection.toSelectionState(operation)
                )
            )
        }
    }

    private fun withSavedSelection(
        keyToIndex: Map<ItemKey, Int>,
        sendState: (SavedSelection) -> Unit,
    ) {
        // The list is read before the launch, so the positions in keyToIndex are resolved against
        // the same list the caller saw, even if a newer listing arrives first.
        val currentFolder = state.value.listResource.itemList
        viewModelScope.launch(dispatcher) {
            val selection = saveSelectionUseCase.restoreSelection(
                currentFolder,
                keyToIndex,
            ) ?: return@launch
            sendState(selection)
        }
    }

    /**
     * Treats the open folder as a single item at its index in the parent's list. This returns null
     * if the folder flow is empty or the restorer refuses the selection.
     */
    private suspend fun saveCurrentFolderSelection(selectedFolder: Path2.FolderPath): SavedCurrentFolder? {
        val currentFolder = observeCurrentFolderUseCase.observeCurrentFolder(selectedFolder).firstOrNull()
            ?: return null
        val selection = saveSelectionUseCase.restoreSelection(
            currentFolder.parentList,
            mapOf(currentFolder.folder.key to currentFolder.index),
        ) ?: return null
        return SavedCurrentFolder(
            selection = selection,
            folder = currentFolder.folder
        )
    }

    /**
     * Only operations that change or remove the item affect the selection; the item is removed
     * only if it was selected.
     */
    private fun removeItemFromSelection(operation: SelectionOperation, item: Item, index: Int) {
        if (operation !in MutatingOperations) {
            return
        }
        val source = selection.value
        if (source != null && source.contains(item.key)) {
            setSelection(source.remove(item.toItem(index)))
        }
    }

    /**
     * Pairs the saved one-item selection with the folder it contains, so callers can build both
     * the request and the delete details.
     */
    private data class SavedCurrentFolder(
        val selection: SavedSelection,
        val folder: FolderItem,
    )

    /**
     * The operations after which a handled item leaves an active selection.
     */
    private companion object {
        private val MutatingOperations = setOf(
            SelectionOperation.DELETE,
            SelectionOperation.MOVE,
            SelectionOperation.RENAME,
        )
    }
}
