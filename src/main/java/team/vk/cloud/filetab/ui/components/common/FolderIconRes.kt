/*
 * Chooses a folder icon drawable from the folder's kind and the icon size. folderIcon is a
 * shorthand that always asks for the grid size. folderIconForSize walks an ordered chain of checks
 * and, inside the branch that matches first, picks the grid or list variant of that icon.
 */
package team.vk.cloud.filetab.ui.components.common

import androidx.annotation.DrawableRes
import designsystem.EmptyStateIcons
import team.vk.cloud.filetab.api.domain.model.FolderType
import team.vk.cloud.filetab.api.domain.model.FolderVisualType

@DrawableRes
internal fun folderIcon(type: FolderType, visualType: FolderVisualType): Int {
    return folderIconForSize(type, visualType, CloudItemIconSize.Grid)
}

@DrawableRes
internal fun folderIconForSize(
    type: FolderType,
    visualType: FolderVisualType,
    size: CloudItemIconSize,
): Int {
    // The order matters: visual type is checked before folder type, so a FAMILY folder whose
    // visual type is TELEGRAM gets the Telegram icon, not the family one.
    return when {
        visualType === FolderVisualType.CAMERA_UPLOAD -> when (size) {
            CloudItemIconSize.Grid -> EmptyStateIcons.ic_folder_camera_upload_grid
            CloudItemIconSize.List -> EmptyStateIcons.ic_folder_camera_upload_list
        }
        visualType === FolderVisualType.TELEGRAM -> when (size) {
            CloudItemIconSize.Grid -> EmptyStateIcons.ic_folder_telegram_grid
            CloudItemIconSize.List -> EmptyStateIcons.ic_folder_telegram_list
        }
        visualType === FolderVisualType.MAIL_ATTACHES -> when (size) {
            CloudItemIconSize.Grid -> EmptyStateIcons.ic_folder_mail_attaches_grid
            CloudItemIconSize.List -> EmptyStateIcons.ic_folder_mail_attaches_list
        }
        type === FolderType.FAMILY -> when (size) {
            CloudItemIconSize.Grid -> EmptyStateIcons.ic_folder_family_grid
            CloudItemIconSize.List -> EmptyStateIcons.ic_folder_family_list
        }
        // Shared folders and mount points use the same icon pair; any folder not matched by an
        // earlier branch falls back to the plain folder icons below.
        type === FolderType.SHARED || type === FolderType.MOUNT_POINT -> when (size) {
            CloudItemIconSize.Grid -> EmptyStateIcons.ic_folder_shared_grid
            CloudItemIconSize.List -> EmptyStateIcons.ic_folder_shared_list
        }
        else -> when (size) {
            CloudItemIconSize.Grid -> EmptyStateIcons.ic_folder_grid
            CloudItemIconSize.List -> EmptyStateIcons.ic_folder_list
        }
    }
}
