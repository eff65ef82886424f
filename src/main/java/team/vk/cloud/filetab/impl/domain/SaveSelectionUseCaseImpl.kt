/*
 * Submits the selected items of a listing through the ListingSubmitter and returns a count and
 * size summary. It returns null when there is nothing to save.
 */
package team.vk.cloud.filetab.impl.domain

import app.filelisting.ListingSubmitter
import app.filetab2.CloudNodeList
import app.filetab2.FolderItem
import app.filetab2.ItemKey
import app.filetab2.Path2.UndefinedPath
import files.browser.SavedSelection
import files.browser.SelectionRestorer

class SaveSelectionUseCaseImpl(
    private val repository: ListingSubmitter,
) : SelectionRestorer {
    override suspend fun restoreSelection(itemList: CloudNodeList, keyToIndex: Map<ItemKey, Int>): SavedSelection? {
        val path = itemList.path.takeUnless { it is UndefinedPath } ?: return null
        // A saved key is kept only if its index is in range and the item there still has that key,
        // so stale entries drop out.
        val nodes = keyToIndex.mapNotNull { (key, index) -> itemList.getOrNull(index)?.takeIf { it.key == key } }
        if (nodes.isEmpty()) return null
        val foldersCount = nodes.count { it is FolderItem }
        // Every node that is not a folder is counted as a file.
        val filesCount = nodes.size - foldersCount
        val selectionId = repository.submitListing(path, nodes, itemList.listingHash)
        return SavedSelection(
            selectionId = selectionId,
            path = path,
            files = filesCount,
            folders = foldersCount,
            totalSize = nodes.sumOf { it.size },
        )
    }
}
