/*
 * Bundles a file to open with its folder and the sort in effect.
 */
package app.filetab2

import app.filetab2.Path2.FolderPath
import team.vk.cloud.filetab.api.domain.model.FileSort

data class FileOpenIntent(
    val file: FileItem,
    val folder: FolderPath,
    val sort: FileSort,
)
