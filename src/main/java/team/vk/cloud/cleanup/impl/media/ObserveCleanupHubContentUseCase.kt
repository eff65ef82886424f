package team.vk.cloud.cleanup.impl.media

import app.cleanup.media.CleanupMediaCategory
import app.cleanup.media.CleanupMediaFile
import app.cleanup.media.CleanupMediaMapper
import app.cleanup.media.CleanupMediaRepository
import cleanup.CleanupSyncManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import java.util.concurrent.CancellationException
import team.vk.cloud.cleanup.api.config.AutoUploadGeneralState
import team.vk.cloud.cleanup.impl.collections.CalculateCleanupCollectionsUseCase
import team.vk.cloud.cleanup.impl.collections.CleanupCollection

class ObserveCleanupHubContentUseCase(
    private val cleanupSyncManager: CleanupSyncManager,
    private val cleanupMediaRepository: CleanupMediaRepository,
    private val calculateCollections: CalculateCleanupCollectionsUseCase,
    private val defaultDispatcher: CoroutineDispatcher,
) {

    /**
     * Main flow for observing media content in the Cleanup Hub.
     * Orchestrates a chain of operations:
     * 1. Synchronizes cleanup data once.
     * 2. Observes the stored media files.
     * 3. Calculates collections for the given groupings.
     * 4. Maps results to hub content models.
     */
    operator fun invoke(groupings: AutoUploadGeneralState): Flow<CleanupHubContent> = flow {
        // Runs once each time the flow is collected, before any content is emitted. A failed sync
        // does not stop observation.
        syncCleanupData()

        // The first distinctUntilChanged skips recalculating for an equal file list. The last one
        // drops content equal to the previous emission. flowOn moves the mapping onto
        // defaultDispatcher but not the sync above.
        emitAll(
            cleanupMediaRepository.observe()
                .distinctUntilChanged()
                .map { files ->
                    CleanupHubContent(
                        overview = CleanupMediaMapper.toOverview(files),
                        collections = buildCollectionSummaries(
                            calculateCollections.buildCollections(files, groupings),
                        ),
                    )
                }
                .flowOn(defaultDispatcher)
                .distinctUntilChanged(),
        )
    }

    /**
     * Synchronizes cleanup data.
     * Failures other than cancellation are suppressed.
     */
    private suspend fun syncCleanupData() {
        try {
            cleanupSyncManager.runCleanupSync()
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) { }
    }

    /**
     * Transforms calculated file lists into summary models.
     * Collections for which no summary can be built are skipped.
     */
    private fun buildCollectionSummaries(
        collectionFiles: Map<CleanupCollection, List<CleanupMediaFile>>,
    ): LinkedHashMap<CleanupCollection, CleanupMediaCategory> {
        // LinkedHashMap keeps the iteration order of the calculated collections, minus the ones
        // skipped.
        return collectionFiles
            .mapNotNull { (collection, files) ->
                CleanupMediaMapper
                    .toCategory(files)
                    ?.let { collection to it }
            }
            .toMap(LinkedHashMap())
    }
}
