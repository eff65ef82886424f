/*
 * Describes renaming one file or folder; newName defaults to currentName when not given.
 */
package rename

data class RenameRequest(
    val parentPath: String,
    val currentName: String,
    val isFolder: Boolean,
    val newName: String = currentName,
) : RenameAction
