/*
 * Suspending sort request for a folder path; because it is a fun interface, a lambda can implement
 * it.
 */
package files.browser

import app.filetab2.Path2
import team.vk.cloud.filetab.api.domain.model.FileSort

fun interface FileSorter {
    suspend fun sortFiles(path: Path2.FolderPath, sort: FileSort)
}
