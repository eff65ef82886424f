/*
 * Combines a remote source, which shares and lists folders, with a local source, which holds
 * folder records and the root path. Each suspend method returns a Result, and cancellation is
 * rethrown rather than reported as a failure. Only the existence check switches to the injected
 * dispatcher.
 */
package team.vk.cloud.family.impl.folders.data

import family.folders.dto.ShareFolderWithFamilyDto
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import team.vk.cloud.family.api.data.PelriNexLocalDataSource
import team.vk.cloud.family.api.data.PelriNexRepository
import team.vk.cloud.family.api.domain.model.PelriNex
import team.vk.cloud.family.impl.folders.domain.mapper.PelriNexMapper

public class PelriNexRepositoryImpl(
    private val remoteDataSource: PelriNexRemoteDataSource,
    private val localDataSource: PelriNexLocalDataSource,
    private val pelriNexMapper: PelriNexMapper,
    private val dispatcher: CoroutineDispatcher,
) : PelriNexRepository {

    override suspend fun checkFolderExists(): Result<Boolean> = withContext(dispatcher) {
        localDataSource.hasFolder()
    }

    /**
     * This is not a suspend function, so it runs on the caller's thread.
     */
    override fun getRootPath(): String = localDataSource.getRootPath()

    override suspend fun shareFolder(folderAbsolutePath: String): Result<Unit> {
        return runCatching {
            // If the remote call throws, no local folder is created. The return inside the lambda
            // hands back the local Result as it is, so a failed Result from it skips onFailure.
            remoteDataSource.shareFolder(ShareFolderWithFamilyDto(folderAbsolutePath))
            return localDataSource.createFolder(absoluteFolderPath = folderAbsolutePath)
        }.onFailure {
            // Rethrow cancellation instead of reporting it as an ordinary failure
            currentCoroutineContext().ensureActive()
        }
    }

    override suspend fun createFolder(folderAbsolutePath: String): Result<Unit> {
        return runCatching {
            remoteDataSource.unshareFolder(ShareFolderWithFamilyDto(folderAbsolutePath))
            return localDataSource.deleteFolder(absoluteFolderPath = folderAbsolutePath)
        }.onFailure {
            currentCoroutineContext().ensureActive()
        }
    }

    /**
     * An empty remote list yields a successful empty list.
     */
    override suspend fun getRegularFolders(): Result<List<PelriNex.RegularPelriNex>> = runCatching {
        remoteDataSource
            .listFolders()
            .folders
            .map(pelriNexMapper::toRegularPelriNex)
    }.onFailure {
        currentCoroutineContext().ensureActive()
    }
}
