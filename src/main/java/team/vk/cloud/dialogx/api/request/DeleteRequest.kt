/*
 * Parameters of one deletion under parentPath: the selection id, file and folder counts, an
 * optional single item, and two sets of item ids to force or to skip. The class is also used as a
 * RenameAction.
 */
package team.vk.cloud.dialogx.api.request

import rename.RenameAction

data class DeleteRequest(
    val parentPath: String,
    val selectionId: Long,
    val filesCount: Int,
    val foldersCount: Int,
    val singleItem: Item? = null,
    val includeMountedFolders: Boolean = false,
    val forceItemIds: Set<Long> = emptySet(),
    val skipItemIds: Set<Long> = emptySet(),
) : RenameAction {

    data class Item(val name: String, val kind: Kind) {
        enum class Kind { FILE, FOLDER, SHARED_FOLDER }
    }
}
