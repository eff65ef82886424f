/*
 * Turns search results into cloud file and folder objects and hands them to the app's shared file
 * actions: action menus, details, rename, copy, move, delete, share and download. Each public
 * entry point converts the selected SearchResultUi.File items with toCloudObject, toCloudFile or
 * toCloudFolder, then calls SearchActionMenuHelper, FileActions, CopyFolderHelper,
 * GroupDeleteDialog or SharingLauncher. Details and rename also notify the hosting search
 * fragment, whose class depends on the injector's uiComposeEnabled flag. The handler keeps the
 * last result whose menu was shown, so getCurrentFile can return it later. The file-details flag
 * lives in the shared SearchLoadingState, not in this instance.
 */
package ru.pelraro.cloud.feature.search.torlevan

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import ru.pelraro.cloud.analytics.models.sharing.Place
import ru.pelraro.cloud.base.FileDownloadBase
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.models.snapshot.LowWeightTransaction
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import ru.pelraro.cloud.search.di.CloudFileActionCallback
import ru.pelraro.cloud.search.di.ICloudFileMenuHandler
import ru.pelraro.cloud.search.di.PermissionHelper
import ru.pelraro.cloud.ui.dialogs.FileActionDialog
import ru.pelraro.cloud.ui.dialogs.groupdeletedialog.GroupDeleteDialog
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.utils.ActionListener2
import ru.pelraro.cloud.utils.ActivityResultHandler
import ru.pelraro.cloud.utils.CopyFolderHelper
import ru.pelraro.cloud.utils.FileActions
import ru.pelraro.cloud.utils.SearchActionMenuHelper
import ru.pelraro.cloud.utils.SharingLauncher
import team.vk.cloud.core.arch.provider.Provider
import team.vk.sharing.api.analytics.SharingAnalytics
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource
import vk.search.torlevan.cloud.analytics.AnalyticsConstants
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.TorleVanFragment
import vk.search.torlevan.cloud.ui.TorleVanFragment2
import javax.inject.Inject

/**
 * Обработчик меню для мета-поиска.
 */
internal class TorleVanMenuHandler @Inject constructor(
    private val actionMenuHelper: SearchActionMenuHelper,
    private val searchFeatureInjectorProvider: @JvmSuppressWildcards Provider<SearchFeatureInjector>,
    private val sharingAnalytics: SharingAnalytics,
    private val themeProvider: ThemeProvider,
): ICloudFileMenuHandler {
    /**
     * Set by showCloudFileMenu just before the menu is built and returned by getCurrentFile; stays
     * null until the first menu is shown and then holds that result until the next menu replaces
     * it.
     */
    private var lastSearchFile: SearchResultUi.File? = null
    /**
     * Holds the latest selection passed to copyFiles or moveFiles; those methods take a parameter
     * with the same name, so they must write it through this.
     */
    private var selectedItems: List<SearchResultUi.File> = emptyList()
    /**
     * Opens the details screen for a file or a folder, then tells the hosting fragment which
     * result was opened and from where, so its own state and analytics follow the same selection.
     */
    override fun showProperties(
        fragment: Fragment,
        selectedItem: SearchResultUi.File,
        actionPlace: AnalyticsConstants.ActionPlace,
    ) {
        // The mapped type picks the details screen; if the object is neither a CloudFile nor a
        // CloudFolder, no screen opens, but the fragment below is still notified.
        val cloudItem = toCloudObject(selectedItem)
        when (cloudItem) {
            is CloudFile -> {
                val rootFolder = getRootFolder(cloudItem.fullPathName)
                actionMenuHelper.openFileDetails(
                    file = cloudItem,
                    actualFolder = rootFolder,
                    fragment = fragment
                )
            }
            is CloudFolder -> {
                val rootFolder = getRootFolder(cloudItem.fullPathName)
                actionMenuHelper.openFolderDetails(
                    transitionView = null,
                    folder = cloudItem,
                    actualFolder = rootFolder,
                    fragment = fragment
                )
            }
        }

        // The flag is read through the provider at call time and decides the fragment's class; a
        // fragment of the other class makes the cast throw ClassCastException.
        if (searchFeatureInjectorProvider.invoke().uiComposeEnabled) {
            (fragment as TorleVanFragment2).onFileDetailsRequested(selectedItem, actionPlace)
        } else {
            (fragment as TorleVanFragment).onFileDetailsRequested(selectedItem, actionPlace)
        }
    }

    /**
     * Reads a picker result from the Intent and shows a dialog for it. A single named item takes
     * precedence over a list of moved items, and nothing happens without both a folder and an
     * operation extra.
     */
    override fun moveFile(
        fragmentManager: FragmentManager,
        data: Intent?,
        result: List<SearchResultUi>?,
    ) {
        val selectedFolder = data?.getStringExtra("E0002")
        val selectedName = data?.getStringExtra("E0005")
        val operation = data?.getStringExtra("E0003")
        // Unchecked cast: a missing extra gives null, but an extra of another Serializable type
        // throws here.
        val movedItems = data?.getSerializableExtra("E0006") as ArrayList<*>?

        if (selectedFolder != null && operation != null) {
            if (selectedName != null) {
                // For example folder "/docs" with name "a.txt" gives "/docs/a.txt", and "/docs/"
                // with "a.txt" gives the same path.
                val itemPath = joinPath(selectedFolder, selectedName)
                val newPath = CloudFileSystemObject.getParentDirectory(itemPath)
                // The item must match both name and full path, so a same-named result in another
                // folder is not picked; if no result matches, no dialog is shown.
                val li = result?.find { item ->
                    item is SearchResultUi.File &&
                            item.name == selectedName &&
                            item.path == itemPath
                } as? SearchResultUi.File

                if (li != null) {
                    val cloudObject = toCloudObject(li)
                    FileActionDialog.showForFileSystemObjectNoBundle(
                        fragmentManager,
                        newPath,
                        cloudObject,
                        true,
                        null,
                        false
                    )
                }
            } else if (movedItems != null) {
                // filterIsInstance keeps only CloudFile or CloudFolder elements and drops anything
                // else in the list without error.
                val cloudFiles = ArrayList(movedItems.filterIsInstance<CloudFile>())
                val cloudFolders = ArrayList(movedItems.filterIsInstance<CloudFolder>())

                GroupDeleteDialog.showItemDialogs(cloudFiles, cloudFolders, fragmentManager)
            }
        }
    }

    /**
     * Only non-directory results are sent, so any folder in the selection is ignored; an
     * all-folder selection still calls saveFiles, with an empty list.
     */
    override fun sendFiles(
        fragment: Fragment,
        selectedItems: List<SearchResultUi.File>,
        actionPlace: AnalyticsConstants.ActionPlace,
    ) {
        val cloudFiles = selectedItems
            .asSequence()
            .filter { it.isNotFolderResult() }
            .map { it.toCloudFileResult() }
            .toList()

        FileActions.saveFiles(
            fragment.requireActivity(),
            ArrayList(cloudFiles),
            4,
            sharingAnalytics,
            SharingSource.GRID,
            SharingPlace.SEARCH
        )
    }

    /**
     * Starts the copy-folder flow for the selection, opening the destination picker at the shared
     * parent folder when there is one.
     */
    override fun copyFiles(
        fragment: Fragment,
        selectedItems: List<SearchResultUi.File>,
    ) {
        this.selectedItems = selectedItems
        // The first item supplies the start folder below, and first() throws on an empty
        // selection, so callers must pass at least one item.
        val item: SearchResultUi.File = selectedItems.first()
        val (folders, files) = selectedItems.partition { it.isDirectory }
        // Keyed by path, so items with the same name in different folders stay separate. The cast
        // fails if the mapper returns something other than a folder for a directory result.
        val selectedFolders = folders
            .associate { it.path to (toCloudObject(it) as CloudFolder) }
        // associate keeps the last entry when two results share a path, so a duplicated path is
        // copied once.
        val selectedFiles = files
            .associate { it.path to (toCloudObject(it) as CloudFile) }

        // This combined map is only used for the parent check.
        val foldersFiles = selectedFolders + selectedFiles
        // haveSameParentPath also calls first(), which is safe here because the selection is known
        // not to be empty; mixed parents make the copy start at the root "/".
        val currentPath = if (haveSameParentPath(foldersFiles.values.toList())) {
            // Removes the trailing "/name", so with path "/a/b.txt" and name "b.txt" the start
            // folder is "/a".
            item.path.removeSuffix("/${item.name}")
        } else {
            "/"
        }
        CopyFolderHelper.startCopyWithFiles(
            fragment.requireActivity(),
            currentPath,
            selectedFiles,
            selectedFolders,
            true
        )
    }

    /**
     * Shares a link to one result through FileActions and then records the share action for that
     * result's search source and place.
     */
    override fun shareFile(
        fragment: Fragment,
        selectedItem: SearchResultUi.File,
        actionPlace: AnalyticsConstants.ActionPlace,
    ) {
        val cloudObject: CloudFileSystemObject = toCloudObject(selectedItem)
        FileActions.shareLink(
            fragment.requireActivity(),
            cloudObject,
            SharingSource.FILE_LIST.toString(),
            Place.GRID,
            sharingAnalytics
        )
        actionMenuHelper.sendActionAnalytics(cloudObject, selectedItem.isDirectory, selectedItem.searchSource, actionPlace)
    }

    /**
     * Reads the shared loading flow, so every handler instance sees the value last written through
     * setPerformActionFromFileDetails.
     */
    override fun isPerformActionFromFileDetails(): Boolean {
        return SearchLoadingState.loadingStateFlow.value
    }

    /**
     * Builds a popup menu for one result with the file or folder menu items and shows it at
     * anchorView; MenuBuilder is a restricted AppCompat class, hence the lint suppression.
     */
    @SuppressLint("RestrictedApi")
    override fun showCloudFileMenu(
        fragment: Fragment,
        anchorView: View,
        searchFile: SearchResultUi.File,
        isDividerEnabled: Boolean,
        onRenameClickListener: View.OnClickListener?,
        onNotRenameClickListener: View.OnClickListener?,
        onDeleteClickListener: View.OnClickListener?,
        currentFolder: String?,
        isWriteStoragePermissionGranted: () -> Boolean,
        requestWriteStoragePermissions: () -> Unit,
        sendAnalyticsByActionType: (AnalyticsConstants.ActionType, List<SearchResultUi.File>, AnalyticsConstants.ActionPlace) -> Unit,
        onUploadSuccessCallbackShow: (String?) -> Unit,
    ) {
        val cloudItem = toCloudObject(searchFile)
        val builder = MenuBuilder(fragment.requireActivity())

        // Dividers must be set before the helper inflates the items and shows the menu.
        builder.setGroupDividerEnabled(isDividerEnabled)
        // Stored before the type check, so getCurrentFile returns this result even if no menu is
        // built for it.
        lastSearchFile = searchFile
        when (cloudItem) {
            is CloudFile -> {
                addFileMenu(
                    file = cloudItem,
                    searchFile = searchFile,
                    builder = builder,
                    fragment = fragment,
                    anchorView = anchorView,
                    onRenameClickListener = onRenameClickListener,
                    onNotRenameClickListener = onNotRenameClickListener,
                    onDeleteClickListener = onDeleteClickListener,
                    currentFolder = currentFolder,
                    isWriteStoragePermissionGranted = isWriteStoragePermissionGranted,
                    requestWriteStoragePermissions = requestWriteStoragePermissions,
                    sendAnalyticsByActionType = sendAnalyticsByActionType,
                    onUploadSuccessCallbackShow =  onUploadSuccessCallbackShow
                )
            }
            is CloudFolder -> {
                addFolderMenu(
                    folder = cloudItem,
                    searchFile = searchFile,
                    builder = builder,
                    fragment = fragment,
                    anchorView = anchorView,
                    onRenameClickListener = onRenameClickListener,
                    onNotRenameClickListener = onNotRenameClickListener,
                    onDeleteClickListener = onDeleteClickListener,
                    currentFolder = currentFolder,
                    isWriteStoragePermissionGranted = isWriteStoragePermissionGranted,
                    requestWriteStoragePermissions = requestWriteStoragePermissions,
                    sendAnalyticsByActionType = sendAnalyticsByActionType,
                    onUploadSuccessCallbackShow =  onUploadSuccessCallbackShow
                )
            }
        }
    }

    /**
     * Writes to the global SearchLoadingState, not to this handler, so the value outlives the
     * handler and is shared with isPerformActionFromFileDetails.
     */
    override fun setPerformActionFromFileDetails(state: Boolean) {
        SearchLoadingState.setLoading(state)
    }

    /**
     * Joins a folder and a name with a single slash whether or not the folder already ends in one;
     * last() throws NoSuchElementException when path1 is empty.
     */
    private fun joinPath(path1: String, path2: String): String {
        return if (path1.last() == '/') {
            path1 + path2
        } else {
            "$path1/$path2"
        }
    }

    /**
     * Fills the builder with file actions and shows it; inflation must happen before
     * showActionMenu so the shown menu already has its items.
     */
    private fun addFileMenu(
        file: CloudFile,
        searchFile: SearchResultUi.File,
        builder: MenuBuilder,
        fragment: Fragment,
        anchorView: View,
        onRenameClickListener: View.OnClickListener?,
        onNotRenameClickListener: View.OnClickListener?,
        onDeleteClickListener: View.OnClickListener?,
        currentFolder: String?,
        isWriteStoragePermissionGranted: () -> Boolean,
        requestWriteStoragePermissions: () -> Unit,
        sendAnalyticsByActionType: (AnalyticsConstants.ActionType, List<SearchResultUi.File>, AnalyticsConstants.ActionPlace,) -> Unit,
        onUploadSuccessCallbackShow: (String?) -> Unit,
    ) {
        // The file is passed so the helper can choose items for this particular file.
        actionMenuHelper.inflateFileMenu(builder, file, currentFolder)
        val rootFolder = getRootFolder(file.fullPathName)
        actionMenuHelper.showActionMenu(
            fragment = fragment,
            cloudObject = file,
            searchFile = searchFile,
            actualFolder = rootFolder,
            v = anchorView,
            builder = builder,
            onRenameClickListener = onRenameClickListener,
            onNotRenameClickListener = onNotRenameClickListener,
            onDeleteClickListener = onDeleteClickListener,
            onUploadSuccessCallbackShow = onUploadSuccessCallbackShow,
            typePublic = AnalyticsConstants.TypePublic.FILE,
            isWriteStoragePermissionGranted = isWriteStoragePermissionGranted,
            requestWriteStoragePermissions = requestWriteStoragePermissions,
            sendAnalyticsByActionType = sendAnalyticsByActionType,
        )
    }

    /**
     * Folder variant of addFileMenu: the items depend only on currentFolder, and analytics are
     * tagged FOLDER instead of FILE.
     */
    private fun addFolderMenu(
        folder: CloudFolder,
        searchFile: SearchResultUi.File,
        builder: MenuBuilder,
        fragment: Fragment,
        anchorView: View,
        onRenameClickListener: View.OnClickListener?,
        onNotRenameClickListener: View.OnClickListener?,
        onDeleteClickListener: View.OnClickListener?,
        currentFolder: String?,
        isWriteStoragePermissionGranted: () -> Boolean,
        requestWriteStoragePermissions: () -> Unit,
        sendAnalyticsByActionType: (AnalyticsConstants.ActionType, List<SearchResultUi.File>, AnalyticsConstants.ActionPlace,) -> Unit,
        onUploadSuccessCallbackShow: (String?) -> Unit,
    ) {
        actionMenuHelper.inflateFolderMenu(builder, currentFolder)
        val rootFolder = getRootFolder(folder.fullPathName)
        actionMenuHelper.showActionMenu(
            fragment = fragment,
            cloudObject = folder,
            searchFile = searchFile,
            actualFolder = rootFolder,
            v = anchorView,
            builder = builder,
            onRenameClickListener = onRenameClickListener,
            onNotRenameClickListener = onNotRenameClickListener,
            onDeleteClickListener = onDeleteClickListener,
            onUploadSuccessCallbackShow = onUploadSuccessCallbackShow,
            typePublic = AnalyticsConstants.TypePublic.FOLDER,
            isWriteStoragePermissionGranted = isWriteStoragePermissionGranted,
            requestWriteStoragePermissions = requestWriteStoragePermissions,
            sendAnalyticsByActionType = sendAnalyticsByActionType
        )
    }

    /**
     * Opens the rename dialog for the result inside its root folder, then notifies the hosting
     * fragment, whose class is chosen by the same flag as in showProperties.
     */
    override fun renameFile(
        supportFragmentManager: FragmentManager,
        onRenameClickListener: View.OnClickListener?,
        onNotRenameClickListener: View.OnClickListener?,
        fragment: Fragment,
        selectedItem: SearchResultUi.File,
        actionPlace: AnalyticsConstants.ActionPlace
    ) {
        val cloudObject: CloudFileSystemObject = toCloudObject(selectedItem)
        val rootFolder = getRootFolder(cloudObject.fullPathName)
        actionMenuHelper.showRenameDialog(
            supportFragmentManager = supportFragmentManager,
            cloudObject = cloudObject,
            actualFolder = rootFolder,
            onRenameClickListener = onRenameClickListener,
            onNotRenameClickListener = onNotRenameClickListener,
        )
        if (searchFeatureInjectorProvider.invoke().uiComposeEnabled) {
            (fragment as TorleVanFragment2).onFileOpened(selectedItem, actionPlace)
        } else {
            (fragment as TorleVanFragment).openFile(selectedItem, actionPlace)
        }
    }

    /**
     * Passes the copy activity result to CopyFolderHelper with no context object, and reports it
     * as handled whatever the request code was.
     */
    override fun onCopyResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ): Boolean {
        CopyFolderHelper.handleActivityResult(
            null,
            requestCode,
            resultCode,
            data,
            2132149424
        )
        return true
    }

    /**
     * Splits the selection by isDirectory, maps each part to cloud objects and shows one group
     * delete dialog for all of them.
     */
    override fun deleteFiles(
        fragment: Fragment,
        selectedItems: List<SearchResultUi.File>,
        onDeleteClickListener: View.OnClickListener?,
        actionPlace: AnalyticsConstants.ActionPlace
    ) {
        val (folders, files) = selectedItems.partition { it.isDirectory }
        val cloudFolders: ArrayList<CloudFolder> = ArrayList()
        // The cast throws ClassCastException if a directory result maps to something other than a
        // CloudFolder; the same holds for files below.
        folders.forEach { folder ->
            cloudFolders.add(toCloudObject(folder) as CloudFolder)
        }
        val cloudFiles: ArrayList<CloudFile> = ArrayList()
        files.forEach { file ->
            cloudFiles.add(toCloudObject(file) as CloudFile)
        }
        GroupDeleteDialog.showForFilesAndFolders(
            fragment.parentFragmentManager,
            cloudFiles,
            cloudFolders
        )
    }

    /**
     * Starts a move of the selection, opening the destination picker at the shared parent folder,
     * or at "/" when the items come from different folders.
     */
    override fun moveFiles(fragment: Fragment, selectedItems: List<SearchResultUi.File>) {
        this.selectedItems = selectedItems
        val (folders, files) = selectedItems.partition { it.isDirectory }
        val cloudFolders: MutableList<LowWeightTransaction> = mutableListOf()
        // Each entry pairs the result's name with getRootFolder of its path, and that folder is
        // what the parent check below compares.
        folders.forEach { folder ->
            cloudFolders.add(LowWeightTransaction(folder.name, getRootFolder(folder.path)))
        }
        val cloudFiles: MutableList<LowWeightTransaction> = mutableListOf()
        files.forEach { file ->
            cloudFiles.add(LowWeightTransaction(file.name, getRootFolder(file.path)))
        }
        // Folders come first and files after; this combined list only feeds the parent check,
        // while moveItems gets the two lists separately.
        val itemsForCopy = ArrayList<LowWeightTransaction>()
        itemsForCopy.apply {
            addAll(cloudFolders.toList())
            addAll(cloudFiles.toList())
        }
        // For example "/a/b.txt" with name "b.txt" gives "/a"; an empty selection throws in
        // haveSameParentPathForTransactions.
        val currentPath = if (haveSameParentPathForTransactions(itemsForCopy)) {
            selectedItems.first().path.removeSuffix("/${selectedItems.first().name}")
        } else {
            "/"
        }
        FileActions.moveItems(
            fragment.requireActivity(),
            currentPath,
            cloudFiles,
            cloudFolders
        )
    }

    /**
     * Downloads the selection with the save-as mode, after the storage permission check passes.
     */
    override fun downloadFiles(
        fragment: Fragment,
        selectedItems: List<SearchResultUi.File>,
        permissionHelper: PermissionHelper,
        isWriteStoragePermissionGranted: () -> Boolean,
        requestWriteStoragePermissions: () -> Unit,
        fragmentManagerProvider: () -> FragmentManager,
        onSendAnalytics: (Int, List<SearchResultUi.File>, AnalyticsConstants.ActionPlace) -> Unit,
        onUploadSuccessCallbackShow: (String?) -> Unit
    ) {
        // Without permission it only asks for it and returns; nothing is queued, so the caller
        // must start the download again once permission is granted.
        if (!isWriteStoragePermissionGranted()) {
            requestWriteStoragePermissions()
            return
        }

        // Sequences are lazy, so the conversions run only at toList() in the share call below.
        val cloudFiles = selectedItems
            .asSequence()
            .filter { it.isNotFolderItem() }
            .map { it.toCloudFileItem() }

        val cloudFolders = selectedItems
            .asSequence()
            .filter { it.isFolderItem() }
            .map { it.toCloudFolderItem() }

        // Analytics go out before the download starts, with the selection size as the count, and
        // are always tagged TOOLBAR.
        onSendAnalytics(selectedItems.size, selectedItems, AnalyticsConstants.ActionPlace.TOOLBAR)

        // ifEmpty turns an empty file or folder list into null, so the launcher gets null instead
        // of an empty list for a missing kind.
        SharingLauncher.shareItemsFull(
            fragment.requireActivity(),
            null,
            cloudFiles.toList().ifEmpty { null },
            cloudFolders.toList().ifEmpty { null },
            FileDownloadBase.OpenMode.SAVE_AS,
            -1,
            onUploadSuccessCallbackShow,
            "TOOLBAR",
            false,
            sharingAnalytics,
            SharingSource.NONE,
            SharingPlace.NONE
        )
    }

    /**
     * Returns the result from the most recent showCloudFileMenu call, or null if no menu has been
     * shown yet.
     */
    override fun getCurrentFile(): SearchResultUi.File? {
        return lastSearchFile
    }

    /**
     * Shares a link the same way as shareFile, but passes the item's root folder where shareFile
     * passes a sharing source, and sends no action analytics.
     */
    override fun shareFileFromDetails(
        fragment: Fragment,
        selectedItem: SearchResultUi.File,
        actionPlace: AnalyticsConstants.ActionPlace
    ) {
        val cloudObject: CloudFileSystemObject = toCloudObject(selectedItem)
        val rootFolder = getRootFolder(cloudObject.fullPathName)
        FileActions.shareLink(
            fragment.requireActivity(),
            cloudObject,
            rootFolder,
            Place.GRID,
            sharingAnalytics
        )
    }

    /**
     * Compares parents by removing the trailing name from each path. Throws on
     * an empty list, so callers must pass at least one item.
     */
    private fun haveSameParentPath(cloudObjects: List<CloudFileSystemObject>): Boolean {
        // With path "/a/b.txt" and name "b.txt" the parent is "/a/"; the loop also checks the
        // first item against itself, which always matches.
        val firstObject = cloudObjects.first()
        val firstParentPath = firstObject.path.removeSuffix(firstObject.name)

        for (obj in cloudObjects) {
            val currentParentPath = obj.path.removeSuffix(obj.name)
            if (firstParentPath != currentParentPath) {
                return false
            }
        }

        return true
    }

    /**
     * Same parent check as haveSameParentPath, applied to transaction entries built from a
     * result's name and the root folder of its path (already the parent); throws on an empty list.
     */
    private fun haveSameParentPathForTransactions(files: List<LowWeightTransaction>): Boolean {
        // Entries already carry the parent, so their paths are compared as they stand; a single
        // entry returns true.
        val firstFile = files.first()
        val firstParentPath = firstFile.path

        for (file in files) {
            val currentParentPath = file.path
            if (firstParentPath != currentParentPath) {
                return false
            }
        }

        return true
    }

    /**
     * These extensions give the two download and send pipelines named filter and map steps; files
     * and folders are told apart only by isDirectory.
     */
    private fun SearchResultUi.File.isNotFolderResult(): Boolean = !isDirectory
    private fun SearchResultUi.File.toCloudFileResult() = toCloudFile(this)
    private fun SearchResultUi.File.isFolderItem(): Boolean = isDirectory
    private fun SearchResultUi.File.toCloudFolderItem() = toCloudFolder(this)
    private fun SearchResultUi.File.isNotFolderItem(): Boolean = !isDirectory
    private fun SearchResultUi.File.toCloudFileItem() = toCloudFile(this)


    /**
     * Wraps a CloudFileActionCallback as the ActionListener2 that ActivityResultHandler expects,
     * so rename and move results reach the caller's callback.
     */
    private class MenuCallbackAdapter(private val callbackInterface: CloudFileActionCallback) :
        ActionListener2 {
        override fun start() {
            callbackInterface.onSuccess()
        }

        override fun finish() {
            callbackInterface.onFailure()
        }
    }

    /**
     * Builds the adapter for the caller's callback for each result, so no callback is kept between
     * calls.
     */
    override fun onRenameMoveResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        callbackInterface: CloudFileActionCallback
    ): Boolean {
        val callback: ActionListener2 = MenuCallbackAdapter(callbackInterface)
        // Returns whatever handleResult reports about the activity result for TorleVanActivity.
        return ActivityResultHandler.handleResult(
            TorleVanActivity::class.java,
            requestCode,
            resultCode,
            data,
            callback
        )
    }
}
