/*
 * Bundles a FolderItem with a parent CloudNodeList and an Int index.
 */
package files.browser

import app.filetab2.CloudNodeList
import app.filetab2.FolderItem

data class CurrentFolder(
    val folder: FolderItem,
    val parentList: CloudNodeList,
    val index: Int,
)
