/*
 * Value record of a selection id, folder path, counts and total size.
 */
package files.browser

import app.filetab2.Path2
import app.filetab2.SelectionId

data class SavedSelection(
    val selectionId: SelectionId,
    val path: Path2.FolderPath,
    val files: Int,
    val folders: Int,
    val totalSize: Long,
)
