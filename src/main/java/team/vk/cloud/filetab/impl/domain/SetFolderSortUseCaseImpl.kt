/*
 * Sets a folder's sort order by passing the path and sort straight to the listing repository, with
 * no logic of its own.
 */
package team.vk.cloud.filetab.impl.domain

import app.filelisting.FileListingRepository
import app.filetab2.Path2.FolderPath
import files.browser.FileSorter
import team.vk.cloud.filetab.api.domain.model.FileSort

class SetFolderSortUseCaseImpl(
    private val repository: FileListingRepository,
) : FileSorter {

    override suspend fun sortFiles(path: FolderPath, sort: FileSort) {
        repository.sortFiles(path, sort)
    }

}
