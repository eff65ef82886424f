/*
 * Hands out the folders repository's folder stream unchanged, so the view model reaches folders
 * only through this use case.
 */
package team.vk.cloud.valletix.impl.domain.useCase

import app.media.model.MediaFolder
import kotlinx.coroutines.flow.Flow
import team.vk.cloud.valletix.impl.domain.FoldersRepository
import javax.inject.Inject

class ObserveFoldersUseCase @Inject constructor(
    private val foldersRepository: FoldersRepository,
) {
    fun observeFolders(): Flow<List<MediaFolder>> {
        return foldersRepository.observeFolders()
    }
}
