/*
 * Moves every non-best file of each duplicates group to the trash and reports the outcome. remove
 * picks the files through selectFilesToRemove and sums their sizes on the default dispatcher.
 * removeFiles then sends all node ids in one moveToTrash call on the IO dispatcher. The Result of
 * that call decides whether a success or an error log and analytics event is sent. It is then
 * folded into a RemoveResult that carries the same count and byte total either way.
 */
package team.vk.cloud.duplicates.impl.internal.domain

import app.duplicates.DuplicatesItem.DuplicateFile
import app.duplicates.DuplicatesResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import team.vk.cloud.duplicates.impl.api.DuplicatesLogger
import team.vk.cloud.duplicates.impl.api.DuplicatesTechAnalytics
import team.vk.cloud.duplicates.impl.api.DuplicatesTrashDependencies
import javax.inject.Inject
import coroutinesdi.IoDispatcher

class DuplicatesRemover @Inject constructor(
    private val trashDependencies: DuplicatesTrashDependencies,
    private val defaultDispatcher: CoroutineDispatcher,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val logger: DuplicatesLogger,
    private val techAnalytics: DuplicatesTechAnalytics,
) {

    companion object {
        // Keeps the best duplicate and returns all the others; without a best one nothing is removed.
        fun selectFilesToRemove(files: List<DuplicateFile>): List<DuplicateFile> {
            // find returns the first flagged file, and list minus removes only its first equal
            // occurrence, so if several files are flagged the later ones are still returned.
            val bestFile = files.find { it.isBestDuplicate } ?: return emptyList()
            return files - bestFile
        }
    }

    suspend fun remove(
        duplicatesGroups: List<DuplicatesResult>,
        source: String,
    ): RemoveResult {
        // Groups without a best file add nothing here. With no groups the list is empty, yet
        // removeFiles is still called with it.
        val filesToRemove = withContext(defaultDispatcher) {
            duplicatesGroups.flatMap { duplicatesGroup ->
                selectFilesToRemove(duplicatesGroup.files)
            }
        }

        val filesToRemoveSize = withContext(defaultDispatcher) {
            // For example, files of 10, 20 and 30 bytes give 60, the total passed on as
            // removedDuplicatesSizeInBytes.
            filesToRemove.sumOf { it.size.toULong() }
        }

        val removeResult = removeFiles(
            files = filesToRemove,
        )

        if (removeResult.isSuccess) {
            logger.i(
                tag = "DuplicatesRemover",
                message = "remove duplicates success, source: $source, files: ${filesToRemove.map { it.getName() }}"
            )
            techAnalytics.sendRemoveSuccess(source, filesToRemove.size, filesToRemoveSize.toLong())
        }
        removeResult.exceptionOrNull()?.let { error ->
            logger.e(
                tag = "DuplicatesRemover",
                message = "remove duplicates error, source: $source, files: ${filesToRemove.map { it.getName() }}",
                t = error,
            )
            techAnalytics.sendRemovedFiles(source, filesToRemove.size, filesToRemoveSize.toLong(), error)
        }

        // Count and size describe what was sent to the trash, so Error carries them too although
        // the call failed.
        return removeResult.fold(
            onSuccess = {
                RemoveResult.Success(
                    removedDuplicatesCount = filesToRemove.size,
                    removedDuplicatesSizeInBytes = filesToRemoveSize,
                )
            },
            onFailure = {
                RemoveResult.Error(
                    removedDuplicatesCount = filesToRemove.size,
                    removedDuplicatesSizeInBytes = filesToRemoveSize,
                    throwable = it,
                )
            },
        )
    }

    sealed interface RemoveResult {
        /**
         * True only for Success. Error holds the same planned count and size, so check this before
         * treating them as removed.
         */
        fun isSuccess(): Boolean {
            return this is Success
        }

        val removedDuplicatesCount: Int
        val removedDuplicatesSizeInBytes: ULong

        data class Success(
            override val removedDuplicatesCount: Int,
            override val removedDuplicatesSizeInBytes: ULong,
        ) : RemoveResult

        data class Error(
            override val removedDuplicatesCount: Int,
            override val removedDuplicatesSizeInBytes: ULong,
            val throwable: Throwable,
        ) : RemoveResult
    }

    private suspend fun removeFiles(
        files: List<DuplicateFile>,
    ): Result<Unit> {
        return withContext(ioDispatcher) {
            // All ids go in one call, so there is a single Result for the whole batch, not one per
            // file.
            val ids = files.map { file -> file.getNodeId().uuidString }
            trashDependencies.moveToTrash(ids)
        }
    }
}
