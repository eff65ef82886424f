/*
 * Builds the per-item action menu for search results and carries out the action the user picks
 * from it. Menu content is assembled from fixed action lists chosen by how many files and folders
 * are selected, narrowed by the search feature's action config, and trimmed by the current folder.
 * When an entry is tapped, showActionMenu maps its action id to a file operation (share, delete,
 * move, send, save, rename, copy, details) and reports analytics either itself or through a
 * caller-supplied callback. The feature injector is read through its provider on every check, so
 * flags are evaluated at call time rather than once at construction.
 */
package ru.pelraro.cloud.utils

import android.content.Intent
import android.view.Menu
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.fileid.FileIdFactory
import ru.pelraro.cloud.analytics.models.sharing.Place
import ru.pelraro.cloud.base.FileDownloadBase
import ru.pelraro.cloud.models.ThumbSize
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.models.snapshot.CloudFolder
import ru.pelraro.cloud.search.api.SearchFeatureDependencies
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import ru.pelraro.cloud.ui.dialogs.FileActionDialog
import ru.pelraro.cloud.ui.views.FolderDetailsActivity
import ru.pelraro.cloud.ui.views.filedetails.FileDetailsActivity
import ru.pelraro.cloud.ui.widget.ItemMenuBinder
import ru.pelraro.cloud.utils.thumbs.adapter.PreCacher
import team.vk.cloud.core.arch.provider.Provider
import team.vk.sharing.api.analytics.SharingAnalytics
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource
import vk.search.torlevan.cloud.analytics.AnalyticsConstants
import vk.search.torlevan.cloud.domain.models.SearchResultUi
import vk.search.torlevan.cloud.ui.TorleVanFragment
import vk.search.torlevan.cloud.ui.TorleVanFragment2
import vk.search.torlevan.cloud.utils.fileKey
import javax.inject.Inject

/**
 * Injected helper; providers are invoked lazily, so each menu build or click sees the current
 * feature injector and dependencies.
 */
class SearchActionMenuHelper @Inject constructor(
    private val preCacher: PreCacher,
    private val featureInjectorProvider: @JvmSuppressWildcards Provider<SearchFeatureInjector>,
    private val dependenciesProvider: @JvmSuppressWildcards Provider<SearchFeatureDependencies>,
    private val sharingAnalytics: SharingAnalytics,
) {

    // Entries are (action id, title string resource); action ids:
    // 1 share, 2 delete, 3 move, 4 send, 5 rename, 6 save as, 7 save to gallery, 9 copy, 11 properties
    private val singleFolderItems = arrayOf(
        FileActions.MenuEntry(3, 2132085667),
        FileActions.MenuEntry(5, 2132085677),
        FileActions.MenuEntry(9, 2132085647),
        FileActions.MenuEntry(11, 2132085660),
        FileActions.MenuEntry(2, 2132085652)
    )

    /**
     * Single-file entries; unlike a single folder this adds send (4), and buildMenuItems may
     * insert save to gallery (7) into it.
     */
    private val singleFileItems = arrayOf(
        FileActions.MenuEntry(3, 2132085667),
        FileActions.MenuEntry(5, 2132085677),
        FileActions.MenuEntry(9, 2132085647),
        FileActions.MenuEntry(4, 2132085688),
        FileActions.MenuEntry(11, 2132085659),
        FileActions.MenuEntry(2, 2132085652)
    )

    /**
     * Multi-folder entries leave out rename and properties, which only make sense for one object.
     */
    private val multipleFoldersItems = arrayOf(
        FileActions.MenuEntry(3, 2132085667),
        FileActions.MenuEntry(9, 2132085647),
        FileActions.MenuEntry(2, 2132085652)
    )

    /**
     * Multi-file entries: move, copy, send and delete; save to gallery can be spliced in at index
     * 2.
     */
    private val multipleFilesItems = arrayOf(
        FileActions.MenuEntry(3, 2132085667),
        FileActions.MenuEntry(9, 2132085647),
        FileActions.MenuEntry(4, 2132085688),
        FileActions.MenuEntry(2, 2132085652)
    )

    /**
     * Chooses the entry list for a selection and filters it by feature flags; share (1) and save
     * as (6) lead only the single-object cases, since every multi or mixed branch clears them.
     */
    private fun buildMenuItems(
        foldersCount: Long,
        filesCount: Long,
        isAllImages: Boolean
    ): List<FileActions.MenuEntry> {
        val items = mutableListOf(
            FileActions.MenuEntry(1, 2132085670),
            FileActions.MenuEntry(6, 2132085681)
        )
        when {
            // Exactly one folder: result before filtering is 1, 6, 3, 5, 9, 11, 2.
            foldersCount == 1L && filesCount == 0L -> items.addAll(singleFolderItems)
            // Exactly one file: the list is 1, 6, 3, 5, 9, 4, 11, 2 before any insertion.
            foldersCount == 0L && filesCount == 1L -> {
                items.addAll(singleFileItems)
                if (isAllImages) {
                    // Index 5 places save to gallery after copy and before send, giving 1, 6, 3,
                    // 5, 9, 7, 4, 11, 2.
                    items.add(
                        5,
                        FileActions.MenuEntry(
                            7, 2132085656
                        )
                    )
                }
            }
            // Several folders and no files: the leading share and save-as entries are dropped.
            foldersCount > 1L && filesCount == 0L -> {
                items.clear()
                items.addAll(multipleFoldersItems)
            }
            foldersCount == 0L && filesCount > 1L -> {
                items.clear()
                items.addAll(multipleFilesItems)
                if (isAllImages) {
                    // After clearing, the list is 3, 9, 4, 2, so index 2 yields 3, 9, 7, 4, 2.
                    items.add(
                        2,
                        FileActions.MenuEntry(
                            7, 2132085656
                        )
                    )
                }
            }
            else -> {
                items.clear()
                items.addAll(
                    arrayOf(
                        FileActions.MenuEntry(3, 2132085667),
                        FileActions.MenuEntry(9, 2132085647),
                        FileActions.MenuEntry(2, 2132085652)
                    )
                )
            }
        }
        return filterByFeatures(items)
    }

    /**
     * Keeps an entry only when its matching config flag is true; order is preserved, and any id
     * without a branch here is dropped silently.
     */
    private fun filterByFeatures(resultArray: List<FileActions.MenuEntry>): List<FileActions.MenuEntry> {
        // Config is fetched fresh on every call, so a flag change takes effect at the next menu
        // build.
        val config = featureInjectorProvider.invoke().getActionsConfig().fileActions
        val result = ArrayList<FileActions.MenuEntry>()
        resultArray.forEach {
            when (it.itemId) {
                1 -> if (config.share) result.add(it)
                2 -> if (config.delete) result.add(it)
                3 -> if (config.move) result.add(it)
                4 -> if (config.sendFile) result.add(it)
                5 -> if (config.rename) result.add(it)
                6 -> if (config.downloadTo) result.add(it)
                7 -> if (config.download) result.add(it)
                9 -> if (config.copy) result.add(it)
                11 -> if (config.properties) result.add(it)
            }
        }
        return result
    }

    /**
     * Adds the built entries to menu; with file actions disabled it adds only the share entry,
     * unfiltered by the actions config and whatever the counts.
     */
    private fun populateMenu(
        foldersCount: Long,
        filesCount: Long,
        isAllImages: Boolean,
        menu: Menu,
        currentFolder: String?,
    ) {
        if (featureInjectorProvider.invoke().fileActionsEnabled) {
            // Nothing is added for an empty selection, leaving the menu as passed in.
            if (foldersCount == 0L && filesCount == 0L) return
            var items = buildMenuItems(foldersCount, filesCount, isAllImages)
            // Move and copy are only offered in the root folder
            if (currentFolder != "/") {
                // A null currentFolder also differs from the root path, so it removes move and
                // copy too.
                items = items.filter {
                    it.itemId != 3 &&
                        it.itemId != 9
                }.toMutableList()
            }
            FileActions.addMenuItems(menu, items.toTypedArray())
        } else {
            FileActions.addMenuItems(
                menu, mutableListOf(FileActions.MenuEntry(1, 2132085670)).toTypedArray()
            )
        }
    }

    /**
     * A file is treated as a one-file selection; its isTypeOne flag decides whether save to
     * gallery (7) can appear.
     */
    fun inflateFileMenu(menu: Menu, file: CloudFile, currentFolder: String?) {
        populateMenu(0, 1, file.isTypeOne, menu, currentFolder)
    }

    /**
     * A folder is a one-folder selection and never gets save to gallery.
     */
    fun inflateFolderMenu(menu: Menu, currentFolder: String?) {
        populateMenu(1, 0, false, menu, currentFolder)
    }

    /**
     * Passes the target object, its folder and both listeners straight to
     * FileActions.showDeleteDialog.
     */
    fun showRenameDialog(
        supportFragmentManager: FragmentManager,
        cloudObject: CloudFileSystemObject,
        actualFolder: String?,
        onRenameClickListener: View.OnClickListener?,
        onNotRenameClickListener: View.OnClickListener?,
    ) {
        FileActions.showDeleteDialog(
            supportFragmentManager,
            cloudObject,
            actualFolder,
            onRenameClickListener,
            onNotRenameClickListener
        )
    }

    /**
     * Checks storage permission first; when it is missing the request callback runs and nothing is
     * saved, so the caller must retry the action after the grant.
     */
    private fun saveWithPermission(
        fragment: Fragment,
        cloudObject: CloudFileSystemObject,
        actualFolder: String?,
        id: Long,
        isStoragePermissionGranted: () -> Boolean,
        requestStoragePermissions: () -> Unit,
        onUploadSuccessCallbackShow: (str: String) -> Unit,
        actionPlaceValue: String?,
    ) {
        if (!isStoragePermissionGranted.invoke()) {
            requestStoragePermissions.invoke()
            return
        }
        saveToFolder(
            cloudObject, fragment, actualFolder, id, onUploadSuccessCallbackShow, actionPlaceValue
        )
    }

    /**
     * Wraps the single object in a file set or a folder set and starts the sharing flow in save
     * mode.
     */
    private fun saveToFolder(
        cloudObject: CloudFileSystemObject,
        fragment: Fragment,
        actualFolder: String?,
        id: Long,
        onUploadSuccessCallbackShow: (str: String) -> Unit,
        actionPlaceValue: String?,
    ) {
        val cloudFiles: HashSet<CloudFile> = hashSetOf()
        val cloudFolders: HashSet<CloudFolder> = hashSetOf()
        if (cloudObject is CloudFile) {
            cloudFiles.add(cloudObject)
        } else {
            // Anything that is not a CloudFile is cast to CloudFolder, so another subtype would
            // throw ClassCastException here.
            cloudFolders.add(cloudObject as CloudFolder)
        }
        SharingLauncher.shareItemsFull(
            fragment.requireActivity(),
            actualFolder,
            cloudFiles.takeIf { it.isNotEmpty() },
            cloudFolders.takeIf { it.isNotEmpty() },
            if (id.toInt() == 6) {
                FileDownloadBase.OpenMode.SAVE_AS
            } else {
                FileDownloadBase.OpenMode.SAVE_TO_GALLERY
            },
            -1,
            onUploadSuccessCallbackShow,
            actionPlaceValue,
            false,
            sharingAnalytics,
            SharingSource.NONE,
            SharingPlace.NONE
        )
    }

    /**
     * Sends one file-action event describing a single object found in search; nothing is sent when
     * the search feature is disabled.
     */
    fun sendActionAnalytics(
        cloudObject: CloudFileSystemObject, isDirectory: Boolean, searchSource: String,
        actionPlace: AnalyticsConstants.ActionPlace,
    ) {
        if (!featureInjectorProvider.invoke().enabled) return
        // Files are identified by the SHA-1 hex of their data; folders pass null and rely on the
        // full path.
        val data = if (cloudObject is CloudFile) SHA1.SHA1toHEXString(cloudObject.data) else null
        val key = fileKey(isDirectory, data, cloudObject.fullPathName)
        // When isDirectory is false the object is cast to CloudFile, so the flag must agree with
        // the object's real type.
        val extTmp = if (isDirectory) "" else (cloudObject as CloudFile).fileExtension
        // Exactly one of id_file and id_folder carries the key and the other is empty; folders
        // report extension None.
        dependenciesProvider.invoke().analytics.sendFileActionEvent(mapOf(
            "count_objects" to "1",
            "extension" to if (isDirectory) "None" else extTmp,
            "id_file" to if (isDirectory) "" else key,
            "id_folder" to if (!isDirectory) "" else key,
            "is_fast_vk_sharing" to "false",
            "place" to "search",
            "action_place" to actionPlace.getValue(),
            "type_public" to if (isDirectory) {
                "folder"
            } else {
                "file"
            },
            "files_search_type" to searchSource,
        ))
    }

    /**
     * Shows the popup for one search result and dispatches the chosen action id; ids without a
     * branch are ignored.
     */
    fun showActionMenu(
        fragment: Fragment,
        cloudObject: CloudFileSystemObject,
        searchFile: SearchResultUi.File,
        actualFolder: String,
        v: View,
        builder: MenuBuilder,
        onRenameClickListener: View.OnClickListener?,
        onNotRenameClickListener: View.OnClickListener?,
        onDeleteClickListener: View.OnClickListener?,
        onUploadSuccessCallbackShow: (str: String) -> Unit,
        typePublic: AnalyticsConstants.TypePublic,
        isWriteStoragePermissionGranted: () -> Boolean,
        requestWriteStoragePermissions: () -> Unit,
        sendAnalyticsByActionType: (
            AnalyticsConstants.ActionType,
            List<SearchResultUi.File>,
            AnalyticsConstants.ActionPlace,
        ) -> Unit,
    ) {
        // The activity and fragment manager are resolved inside the click lambda, so
        // requireActivity throws if the fragment is detached by the time an entry is tapped.
        ItemMenuBinder.show(v, builder) { actionId ->
            val activity = fragment.requireActivity()
            val supportFragmentManager = activity.supportFragmentManager
            val isFolder = cloudObject is CloudFolder
            when (actionId.toInt()) {
                // Share reports through sendActionAnalytics directly instead of the supplied
                // sendAnalyticsByActionType callback.
                1 -> {
                    sendActionAnalytics(
                        cloudObject,
                        isFolder,
                        searchFile.searchSource,
                        AnalyticsConstants.ActionPlace.FILE_ACTIONS
                    )
                    FileActions.shareLink(
                        activity,
                        cloudObject,
                        SharingSource.FILE_LIST.toString(),
                        Place.GRID,
                        sharingAnalytics,
                    )
                }
                2 -> {
                    // The delete dialog gets onDeleteClickListener; the analytics event is sent
                    // when the dialog is shown, before the user confirms.
                    FileActionDialog.showForFileSystemObjectNoBundle(
                        supportFragmentManager, actualFolder, cloudObject, true, onDeleteClickListener, true
                    )
                    sendAnalyticsByActionType.invoke(
                        AnalyticsConstants.ActionType.DELETE,
                        listOf(searchFile),
                        AnalyticsConstants.ActionPlace.FILE_ACTIONS
                    )
                }
                3 -> {
                    FileActions.moveObject(activity, actualFolder, cloudObject)
                    sendAnalyticsByActionType.invoke(
                        AnalyticsConstants.ActionType.MOVE,
                        listOf(searchFile),
                        AnalyticsConstants.ActionPlace.FILE_ACTIONS
                    )
                }
                4 -> {
                    // The action id is passed through so downloadObject sees 4 as the requested
                    // mode.
                    FileActions.downloadObject(
                        activity,
                        cloudObject,
                        actualFolder,
                        actionId.toInt(),
                        sharingAnalytics,
                        SharingSource.GRID,
                        SharingPlace.SEARCH,
                    )
                    // The compose flag picks which search fragment type the fragment is cast to; a
                    // fragment of the other type makes the cast throw.
                    if (featureInjectorProvider.invoke().uiComposeEnabled) {
                        (fragment as TorleVanFragment2)?.onFileTypePublic(
                            searchFile, typePublic, AnalyticsConstants.ActionPlace.FILE_ACTIONS
                        )
                    } else {
                        (fragment as TorleVanFragment)?.publishFile(
                            searchFile, typePublic, AnalyticsConstants.ActionPlace.FILE_ACTIONS
                        )
                    }
                }
                6 -> {
                    // Save as uses the action place string FILE_ACTIONS_SAVE_IN; analytics below
                    // is sent even if the save was stopped to ask for permission.
                    saveWithPermission(
                        fragment,
                        cloudObject,
                        actualFolder,
                        actionId,
                        isWriteStoragePermissionGranted,
                        requestWriteStoragePermissions,
                        onUploadSuccessCallbackShow,
                        "FILE_ACTIONS_SAVE_IN"
                    )
                    sendAnalyticsByActionType.invoke(
                        AnalyticsConstants.ActionType.SHARING_SAVE,
                        listOf(searchFile),
                        AnalyticsConstants.ActionPlace.FILE_ACTIONS
                    )
                }
                7 -> {
                    // Same save path as action 6; the id 7 passed here selects SAVE_TO_GALLERY
                    // inside saveToFolder.
                    saveWithPermission(
                        fragment,
                        cloudObject,
                        actualFolder,
                        actionId,
                        isWriteStoragePermissionGranted,
                        requestWriteStoragePermissions,
                        onUploadSuccessCallbackShow,
                        "FILE_ACTIONS"
                    )
                    sendAnalyticsByActionType.invoke(
                        AnalyticsConstants.ActionType.SHARING_SAVE,
                        listOf(searchFile),
                        AnalyticsConstants.ActionPlace.FILE_ACTIONS_SAVE_IN
                    )
                }
                5 -> {
                    // Reuses the rename listeners supplied by the caller for the dialog's two
                    // outcomes.
                    showRenameDialog(
                        supportFragmentManager,
                        cloudObject,
                        actualFolder,
                        onRenameClickListener,
                        onNotRenameClickListener
                    )
                    if (featureInjectorProvider.invoke().uiComposeEnabled) {
                        (fragment as TorleVanFragment2)?.onFileOpened(
                            searchFile, AnalyticsConstants.ActionPlace.FILE_ACTIONS
                        )
                    } else {
                        (fragment as TorleVanFragment)?.openFile(
                            searchFile, AnalyticsConstants.ActionPlace.FILE_ACTIONS
                        )
                    }
                }
                9 -> {
                    // Starts copying the single object from actualFolder; the boolean is passed
                    // through to the copy helper.
                    CopyFolderHelper.startCopyForObject(
                        activity,
                        actualFolder,
                        cloudObject,
                        true
                    )
                    sendAnalyticsByActionType.invoke(
                        AnalyticsConstants.ActionType.COPY,
                        listOf(searchFile),
                        AnalyticsConstants.ActionPlace.FILE_ACTIONS
                    )
                }
                11 -> {
                    // Folders open their details screen with the anchor view as the shared-element
                    // source; files open without a transition.
                    if (isFolder) {
                        openFolderDetails(v, cloudObject as CloudFolder, actualFolder, fragment)
                    } else if (cloudObject is CloudFile) {
                        openFileDetails(cloudObject, actualFolder, fragment)
                    }
                    if (featureInjectorProvider.invoke().uiComposeEnabled) {
                        (fragment as TorleVanFragment2)?.onFileDetailsRequested(
                            searchFile, AnalyticsConstants.ActionPlace.FILE_ACTIONS
                        )
                    } else {
                        (fragment as TorleVanFragment)?.onFileDetailsRequested(
                            searchFile, AnalyticsConstants.ActionPlace.FILE_ACTIONS
                        )
                    }
                }
            }
        }
    }

    /**
     * Warms the thumbnail cache for the file at the xm0 size, then opens its details screen.
     */
    fun openFileDetails(file: CloudFile, actualFolder: String?, fragment: Fragment) {
        preCacher.cacheCloudThumb(
            /* path = */ CloudFileSystemObject.joinPath(actualFolder, file.name),
            /* fileId = */ FileIdFactory.fromCloudFile(file),
            /* size = */ file.size.toLong(),
            /* thumbSize = */ ThumbSize.xm0
        )
        val intent = Intent(fragment.requireActivity(), FileDetailsActivity::class.java)
        intent.putExtra("CLOUD_FILE", file)
        intent.putExtra("CLOUD_ACTUAL_FOLDER", actualFolder)
        intent.putExtra("EXT_SORT_TYPE", 0)
        // Started from the fragment, so the result for request code 1337 comes back to this
        // fragment's onActivityResult.
        fragment.startActivityForResult(intent, 1337)
    }

    /**
     * Opens the folder details screen, animating from transitionView when one is given.
     */
    fun openFolderDetails(
        transitionView: View?,
        folder: CloudFolder?,
        actualFolder: String?,
        fragment: Fragment,
    ) {
        val intent = Intent(fragment.requireActivity(), FolderDetailsActivity::class.java)
        intent.putExtra("CLOUD_FOLDER", folder)
        intent.putExtra("CLOUD_ACTUAL_FOLDER", actualFolder)
        if (transitionView != null) {
            // The scene transition pairs transitionView with the view in the new screen whose
            // transition name is previewAnimation.
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                fragment.requireActivity(),
                transitionView,
                "previewAnimation"
            )
            // This branch starts from the activity, so the 1337 result goes to the activity's
            // onActivityResult, not the fragment's as in the branch below.
            fragment.requireActivity()
                .startActivityForResult(intent, 1337, options.toBundle())
        } else {
            fragment.startActivityForResult(intent, 1337)
        }
    }

    companion object
}
