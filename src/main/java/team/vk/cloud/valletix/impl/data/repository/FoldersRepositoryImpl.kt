/*
 * Loads folder records for a set of selected files and exposes them to observers as domain
 * folders. selectBuckets loads on the IO dispatcher and writes the result into a state flow, and
 * observeFolders maps each emitted list through FolderDomainMapper. Observers see an empty list
 * until selectBuckets first completes.
 */
package team.vk.cloud.valletix.impl.data.repository

import media.MediaFolderData
import app.media.model.FileId
import team.vk.cloud.upload.impl.domain.FileId2
import app.media.model.MediaFolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import team.vk.cloud.valletix.impl.data.datasource.FoldersDataSource
import team.vk.cloud.valletix.impl.data.mapper.FolderDomainMapper
import team.vk.cloud.valletix.impl.domain.FoldersRepository
import coroutinesdi.IoDispatcher
import javax.inject.Inject

internal class FoldersRepositoryImpl @Inject constructor(
    private val mapper: FolderDomainMapper,
    private val foldersDataSource: FoldersDataSource,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) : FoldersRepository {

    /**
     * A StateFlow skips a write equal to its current value, so reloading identical records emits
     * nothing new.
     */
    private val foldersState = MutableStateFlow<List<MediaFolderData>>(emptyList())

    /**
     * Mapping runs separately for each collector and each emitted list.
     */
    private val folders: Flow<List<MediaFolder>> = foldersState
        .map { folders ->
            mapper.mapFolders(folders)
        }

    override fun observeFolders(): Flow<List<MediaFolder>> = folders

    override suspend fun selectBuckets(selectedFiles: Set<FileId>) {
        withContext(ioDispatcher) {
            // Domain ids are rewrapped as FileId2 for the data source.
            foldersState.value = foldersDataSource.loadFolders(selectedFiles.mapTo(HashSet()) { FileId2(it.value) })
        }
    }

}
