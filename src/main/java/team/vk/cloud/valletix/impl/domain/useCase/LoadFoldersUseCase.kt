/*
 * Passes the ids of the currently selected files to the folders repository so it can mark the
 * matching buckets.
 */
package team.vk.cloud.valletix.impl.domain.useCase

import app.media.model.FileId
import team.vk.cloud.valletix.impl.domain.FoldersRepository
import team.vk.cloud.valletix.impl.domain.SelectFileRepository
import javax.inject.Inject

class LoadFoldersUseCase @Inject constructor(
    private val selectedFilesRepository: SelectFileRepository,
    private val foldersRepository: FoldersRepository,
) {
    suspend fun loadFolders() {
        // This reads a one-time snapshot, so selection changes made after this call are not passed
        // on.
        val selectedData = selectedFilesRepository.observeSelection().value.selectedFiles
        val selectedBuckets = selectedData.map { it.id }.toSet()
        foldersRepository.selectBuckets(selectedBuckets)
    }
}
