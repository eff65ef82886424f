/*
 * Converts bottom-bar actions and per-file action types into the shared SelectionOperation,
 * returning null for actions that start no operation. Both `when` expressions are exhaustive, so a
 * new enum constant fails compilation until it is mapped here.
 */
package filetab.mapping

import team.vk.cloud.filetab.api.domain.model.SelectionOperation
import team.vk.cloud.filetab.ui.components.bottombar.CloudFilesBottomBarAction
import team.vk.cloud.filetab.ui.components.common.fileaction.FileActionType

/**
 * Mapping from UI actions to selection operations.
 */
internal fun CloudFilesBottomBarAction.toSelectionOperationFromBottomBarAction(): SelectionOperation? =
    when (this) {
        CloudFilesBottomBarAction.SHARE -> SelectionOperation.SHARE
        CloudFilesBottomBarAction.DOWNLOAD -> SelectionOperation.DOWNLOAD
        CloudFilesBottomBarAction.MOVE -> SelectionOperation.MOVE
        CloudFilesBottomBarAction.DELETE -> SelectionOperation.DELETE
        CloudFilesBottomBarAction.COPY -> SelectionOperation.COPY
        // MORE has no operation of its own, so callers receive null for it.
        CloudFilesBottomBarAction.MORE -> null
    }

/**
 * Unlike the bottom-bar mapping, this one can yield RENAME, and folder moves and copies collapse
 * onto MOVE and COPY.
 */
internal fun FileActionType.toSelectionOperationFromFileAction(): SelectionOperation? =
    when (this) {
        FileActionType.SHARE -> SelectionOperation.SHARE
        FileActionType.DOWNLOAD -> SelectionOperation.DOWNLOAD
        FileActionType.MOVE_TO_FOLDER -> SelectionOperation.MOVE
        FileActionType.COPY_TO_FOLDER -> SelectionOperation.COPY
        FileActionType.DELETE -> SelectionOperation.DELETE
        FileActionType.RENAME -> SelectionOperation.RENAME
        FileActionType.SELECT, FileActionType.PROPERTIES -> null
    }
