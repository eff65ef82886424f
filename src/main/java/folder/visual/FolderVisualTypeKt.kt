package folder.visual

import app.filetab2.FolderItem
import app.filetab2.VisualFolderItem
import team.vk.cloud.filetab.api.domain.model.FolderVisualType

/**
 * Returns the folder visual type if this item implements [VisualFolderItem],
 * otherwise [FolderVisualType.GENERIC].
 */
fun FolderItem.toFolderVisualType(): FolderVisualType {
    // Items that are not a VisualFolderItem, or whose visualType is null, fall back to GENERIC.
    return (this as? VisualFolderItem)?.visualType ?: FolderVisualType.GENERIC
}
