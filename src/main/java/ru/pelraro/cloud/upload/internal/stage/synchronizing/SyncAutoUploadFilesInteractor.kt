/*
 * Asks the server which of a user's auto-queue file hashes it already knows, then hands each group
 * of hashes to a handler by status. invoke reads the tuning params and the stored SHA-1s, splits
 * the hashes into chunks, and runs the chunks concurrently in batches. Each batch finishes before
 * the next one starts. processChunk queries findHashes, groups the reply by status and maps it
 * back to the local FileHash entries.
 */
package ru.pelraro.cloud.upload.internal.stage.synchronizing

import app.cloudsdk.upload.UploadSessionStore
import app.media.FileHash
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import ru.pelraro.cloud.upload.UploadSdkAppLogger
import ru.pelraro.cloud.upload.internal.data.CloudUploadApi
import ru.pelraro.cloud.upload.internal.web.ApiResponse
import ru.pelraro.cloud.upload.internal.web.FindHashResponse
import team.vk.cloud.core.data.QueueType
import team.vk.cloud.core.db.dao.FileDao
import team.vk.cloud.core.services.logger.Logger2

class SyncAutoUploadFilesInteractor(
    private val fileDao: FileDao,
    private val uploadApi: CloudUploadApi,
    private val appLogger: UploadSdkAppLogger,
    private val sdkLogger: Logger2,
    private val handleFindHashResponseUseCase: HandleFindHashResponseUseCase,
    private val autoUploadInternalParametersRepository: UploadSessionStore,
) {

    suspend operator fun invoke(userId: Long) = coroutineScope {
        val params = autoUploadInternalParametersRepository.getParams()

        val shaList = fileDao.getSha1s(QueueType.AUTO, userId)
        // For example, with 250 hashes, syncChunkSize 100 and uploadThreadsCount 2, the chunks are
        // 100, 100 and 50, giving batches [100,100] and [50]. A non-positive size makes chunked
        // throw.
        shaList
            .chunked(params.syncChunkSize)
            .chunked(params.uploadThreadsCount)
            .forEach { chunked ->
                val deferrers = mutableListOf<Deferred<Unit>>()
                chunked.forEach { chunk ->
                    deferrers.add(
                        async {
                            processChunk(userId, chunk)
                        }
                    )
                }
                // If any chunk throws, the exception cancels the coroutineScope and reaches the
                // caller.
                deferrers.awaitAll()
            }
    }

    @Suppress("LongMethod")
    private suspend fun processChunk(userId: Long, shaList: List<FileHash>) {
        val findHashesResult = uploadApi.findHashes(shaList.map { it.hash })

        // A failed call skips only this chunk and is not retried here.
        if (findHashesResult.apiResponse != ApiResponse.OK) {
            appLogger.v("uploadApi.findHashes: ${findHashesResult.apiResponse}")
            return
        }
        val hashes = findHashesResult.findHashesResponse?.hashes ?: return

        val statusesToResponses: Map<FindHashStatus, List<FindHashResponse>> = hashes.groupBy { it.status }

        statusesToResponses.forEach {
            sdkLogger.d("HASHES ${it.key} ${it.value.size}")
            // Returned hashes with no local match are dropped, and duplicate local hashes resolve
            // to the first one.
            val hashStatuses = it.value.mapNotNull { findHashResponse ->
                shaList.firstOrNull { fileHash ->
                    fileHash.hash == findHashResponse.hash
                }
            }

            // Runs once for each distinct status in the reply.
            handleFindHashResponseUseCase(
                userId = userId,
                status = it.key,
                sdkSha1List = hashStatuses
            )
        }
    }
}
