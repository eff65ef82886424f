/*
 * Checks which locally recorded done items the cloud already knows by SHA-1 hash, and stores the
 * status it reports for each. On the IO dispatcher, the use case resolves the upload user id and
 * reads that user's done items. It splits them into chunks of 500 hashes and sends four chunks at
 * a time to findHashes. Each response is grouped by status and written back through
 * updateDoneItems. Each group of four finishes before the next starts.
 */
package team.vk.cloud.garrerel.domain

import app.cleanup.dto.DoneItemDto
import team.vk.cloud.core.services.logger.SdkLogger
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import team.vk.cloud.core.domain.GetUploadUserIdUseCase
import team.vk.cloud.garrerel.data.UploadedFilesDataSource
import team.vk.cloud.garrerel.data.api.ApiResponse
import team.vk.cloud.garrerel.data.api.CleanupApiClient

class CheckFilesInCloudUseCase(
    private val filesCleanupRepository: UploadedFilesDataSource,
    private val cleanerApi: CleanupApiClient,
    private val getUploadUserIdUseCase: GetUploadUserIdUseCase,
    private val sdkLogger: SdkLogger,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    suspend operator fun invoke() {
        withContext(ioDispatcher) {
            // Without an upload user id nothing is read or checked.
            val userId = getUploadUserIdUseCase.loadUploadUserId() ?: return@withContext

            val doneItems = filesCleanupRepository.getDoneItems(userId)
            // Hashes are checked in batches, with up to CHECK_FILES_CONCURRENCY requests running at once.
            coroutineScope {
                // Example: 2,100 items make five chunks (four of 500, one of 100), so there are
                // two rounds: four concurrent requests, then one. An exception in any chunk
                // propagates out of invoke and cancels the chunks still running.
                doneItems
                    .chunked(FIND_HASHES_BATCH_SIZE)
                    .chunked(CHECK_FILES_CONCURRENCY)
                    .forEach { batchGroup ->
                        batchGroup.map { items -> async { processChunk(userId, items) } }.awaitAll()
                    }
            }
        }
    }

    private suspend fun processChunk(
        userId: Long,
        doneItems: List<DoneItemDto>,
    ) {
        // If two items share a hash, only the last one stays in the map.
        val doneItemsByHash = doneItems.associateBy { it.sha1.hash }
        val (apiResponse, findHashesResponse) = cleanerApi.findHashes(doneItems.map { it.sha1.hash })

        when (apiResponse) {
            ApiResponse.OK -> {
                val hashesResponse = findHashesResponse?.hashes
                if (hashesResponse == null) {
                    sdkLogger.debug(LOG_TAG, "findHashesResponse is null")
                    return
                }

                // Grouping by status gives one updateDoneItems call per distinct status rather
                // than one per hash.
                hashesResponse
                    .groupBy { it.status }
                    .forEach { (status, hashes) ->
                        val doneStatuses =
                            hashes.mapNotNull { hashResponse ->
                                val item = doneItemsByHash[hashResponse.hash]
                                // Hashes the server returns that this chunk did not send are
                                // logged and dropped.
                                if (item == null) {
                                    sdkLogger.warn(LOG_TAG, "Hash ${hashResponse.hash} is missing in sent doneItems")
                                }
                                item
                            }
                        filesCleanupRepository.updateDoneItems(userId, status, doneStatuses)
                    }
            }
            else -> sdkLogger.debug(LOG_TAG, "uploadApi.findHashes: $apiResponse")
        }
    }

    private companion object {
        const val LOG_TAG = "LOGS NATIVE CLEANUP"
        const val FIND_HASHES_BATCH_SIZE = 500
        const val CHECK_FILES_CONCURRENCY = 4
    }
}
