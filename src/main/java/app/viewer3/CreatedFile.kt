/*
 * Folder and file strings, which ViewerAction.CloseFlow can carry.
 */
package app.viewer3

data class CreatedFile(
    val folder: String,
    val file: String,
)
