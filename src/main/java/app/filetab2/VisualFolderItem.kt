package app.filetab2

import team.vk.cloud.filetab.api.domain.model.FolderVisualType

/**
 * Folder with a visual type
 */
interface VisualFolderItem: FolderItem {

    /**
     * Visual category used when showing the folder.
     */
    val visualType: FolderVisualType
}
