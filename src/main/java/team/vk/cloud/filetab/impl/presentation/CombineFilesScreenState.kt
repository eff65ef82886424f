/*
 * Builds one files-screen state from the latest folder path and cache state, the avatar, the
 * refresh and grid flags, and the grouped action, selection and banner.
 */
package team.vk.cloud.filetab.impl.presentation

import app.filetab2.BannerModel
import app.filetab2.CacheState
import app.filetab2.Path2.FolderPath
import filetab.mapping.toFilesSortOption
import app.listing.index.ItemIndex
import team.vk.cloud.filetab.ui.components.topbar.CloudFilesAvatarState

internal fun combineFilesScreenState(
    pathAndState: Pair<FolderPath, CacheState>,
    avatar: CloudFilesAvatarState,
    pullToRefresh: Boolean,
    isGridMode: Boolean,
    actionIndexBanner: Triple<FilesAction, ItemIndex, BannerModel>,
): FilesScreenState {
    val (folderPath, cacheState) = pathAndState
    // The triple is ordered action, selection, banner, and the action becomes the active dialog.
    val (dialogState, selection, bannerModel) = actionIndexBanner
    // The selected sort is not passed in; it is read from the cached item list's sort.
    return FilesScreenState(
        path = folderPath,
        listResource = cacheState,
        pullToRefresh = pullToRefresh,
        isGridMode = isGridMode,
        selectedSort = cacheState.itemList.fileSort.toFilesSortOption(),
        avatar = avatar,
        activeDialog = dialogState,
        selection = selection,
        uploadStatus = bannerModel,
    )
}
