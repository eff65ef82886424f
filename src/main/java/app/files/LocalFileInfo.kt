/*
 * Describes one cached copy: the local file plus the source's name, size and modified time.
 */
package app.files

import java.io.File

data class LocalFileInfo(
    val file: File,
    val name: String,
    val fileSize: Long,
    val modified: Long
)
