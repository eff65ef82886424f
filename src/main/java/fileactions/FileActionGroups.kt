/*
 * Fixed, ordered groupings of action types for the action rows. actionGroups holds SELECT alone,
 * then six edit and transfer actions, then DELETE last. Removing SELECT empties the first group,
 * so nonEmptyActionGroups ends up with two groups: six actions, then DELETE.
 */
package fileactions

import team.vk.cloud.filetab.ui.components.common.fileaction.FileActionType

val actionGroups: List<List<FileActionType>> = listOf(
    listOf(
        FileActionType.SELECT
    ),
    listOf(
        FileActionType.SHARE,
        FileActionType.DOWNLOAD,
        FileActionType.MOVE_TO_FOLDER,
        FileActionType.COPY_TO_FOLDER,
        FileActionType.RENAME,
        FileActionType.PROPERTIES,
    ),
    listOf(
        FileActionType.DELETE,
    )
)

// Action groups without SELECT; groups left empty are dropped.
val nonEmptyActionGroups: List<List<FileActionType>> = actionGroups
    .map { group -> group - FileActionType.SELECT }
    .filter { it.isNotEmpty() }

/**
 * This set leaves out SELECT, SHARE, DOWNLOAD and MOVE_TO_FOLDER, and keeps DELETE in its own last
 * group.
 */
val folderActionGroups: List<List<FileActionType>> = listOf(
    listOf(
        FileActionType.COPY_TO_FOLDER,
        FileActionType.RENAME,
        FileActionType.PROPERTIES
    ),
    listOf(
        FileActionType.DELETE
    )
)
