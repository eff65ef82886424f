/*
 * Streams the current folder's entry from its parent's listing by watching the parent through the
 * injected FolderObserver. Each listing the parent emits is searched again.
 */
package team.vk.cloud.filetab.impl.domain

import app.filetab2.FolderItem
import app.filetab2.Path2.FolderPath
import app.filetab2.Path2.UndefinedPath
import files.browser.CurrentFolder
import files.browser.CurrentFolderObserver
import files.browser.FolderObserver
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class ObserveCurrentFolderUseCaseImpl(
    private val getCloudItemListUseCase: FolderObserver
) : CurrentFolderObserver {

    override fun observeCurrentFolder(path: FolderPath): Flow<CurrentFolder?> {
        val parentPath = path.parent()
        if (parentPath is FolderPath && parentPath !is UndefinedPath) {
            // The current folder is located by name inside its parent's listing
            return getCloudItemListUseCase.observeFolder(parentPath).map { cacheState ->
                val index = cacheState.itemList.indexOfFirst {
                    // Only folder items can match, so a file with the same name is skipped, and
                    // the first matching folder wins.
                    it is FolderItem && it.name == path.name
                }
                // If nothing matches, indexOfFirst returns -1 and getOrNull(-1) returns null, so
                // the stream emits null instead of throwing.
                val item = cacheState.itemList.getOrNull(index) as? FolderItem
                item?.let {
                    CurrentFolder(
                        folder = item,
                        parentList = cacheState.itemList,
                        index = index,
                    )
                }
            }
        } else {
            // A path whose parent is not a defined folder path emits a single null and then
            // completes.
            return flowOf(null)
        }
    }
}
