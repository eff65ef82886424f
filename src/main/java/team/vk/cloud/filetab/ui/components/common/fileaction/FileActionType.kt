/*
 * Enumerates file actions; each constant pairs an icon resource from EmptyStateIcons with a string
 * resource title from EmptyStateStrings, so one constant is enough to draw a menu entry.
 */
package team.vk.cloud.filetab.ui.components.common.fileaction

import androidx.annotation.StringRes
import resources.EmptyStateIcons
import resources.EmptyStateStrings

enum class FileActionType(val iconRes: Int, @StringRes val titleRes: Int) {
    SELECT(EmptyStateIcons.select, EmptyStateStrings.select),
    SHARE(EmptyStateIcons.share, EmptyStateStrings.share),
    DOWNLOAD(EmptyStateIcons.download, EmptyStateStrings.download),
    MOVE_TO_FOLDER(EmptyStateIcons.moveToFolder, EmptyStateStrings.moveToFolder),
    COPY_TO_FOLDER(EmptyStateIcons.copyToFolder, EmptyStateStrings.copyToFolder),
    RENAME(EmptyStateIcons.rename, EmptyStateStrings.rename),
    PROPERTIES(EmptyStateIcons.properties, EmptyStateStrings.properties),
    /**
     * Declaration order sets ordinal and entries order, so reordering changes any iteration over
     * these actions.
     */
    DELETE(EmptyStateIcons.delete, EmptyStateStrings.delete),
}
