/*
 * Describes a selection operation in a folder, with its selection id and file and folder counts.
 */
package app.filetab2

import team.vk.cloud.filetab.api.domain.model.SelectionOperation

data class SelectionIntent(
    val operation: SelectionOperation,
    val path: Path2.FolderPath,
    val selectionId: SelectionId,
    val files: Int,
    val folders: Int,
)
