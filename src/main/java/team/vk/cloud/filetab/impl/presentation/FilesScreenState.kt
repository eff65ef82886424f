package team.vk.cloud.filetab.impl.presentation

import app.filetab2.BannerModel
import app.filetab2.CacheState
import app.filetab2.Path2
import app.listing.index.ItemIndex
import team.vk.cloud.core.arch.viewmodel.UiState
import team.vk.cloud.filetab.ui.components.sheet.FilesSortOption
import team.vk.cloud.filetab.ui.components.topbar.CloudFilesAvatarState

/**
 * A class that holds all mutable data of the screen.
 */
data class FilesScreenState(
    /**
     * A value of the active path.
     */
    val path: Path2.FolderPath,
    /**
     * A data object representing results of directory content fetch.
     */
    val listResource: CacheState,
    /**
     * The value indicating whether a list should respond to pull to refresh.
     */
    val pullToRefresh: Boolean,
    /**
     * A value that indicates mode of displayed items.
     */
    val isGridMode: Boolean,
    /**
     * A value that reflect a saved active sorting order.
     */
    val selectedSort: FilesSortOption,
    /**
     * Contains data used to display user's avatar.
     */
    val avatar: CloudFilesAvatarState = CloudFilesAvatarState(""),
    /**
     * Active action bound to entity item.
     */
    val activeDialog: FilesAction? = null,
    /**
     * State of selection apparatus.
     */
    val selection: ItemIndex? = null,

    val uploadStatus: BannerModel = BannerModel.Hidden,

    ) : UiState {
    /**
     * The explicit override replaces the generated data class toString, so any field added to the
     * constructor must also be added here or it silently disappears from logs. The label is
     * "State" rather than the class name, which keeps log lines short.
     */
    override fun toString() = "State(path=$path, listResource=$listResource, pullToRefresh=$pullToRefresh, " +
        "isGridMode=$isGridMode, selectedSort=$selectedSort, avatar=$avatar, activeDialog=$activeDialog, " +
        "selection=$selection, uploadStatus=$uploadStatus)"
}
