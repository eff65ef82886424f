/*
 * Sends a unique-content report to the server on the IO dispatcher. It splits the deleted-file
 * list into chunks and sends all chunks concurrently. The invoke operator builds the chunks and
 * starts one async task per chunk. Each task runs processChunk, which builds the chunk metadata
 * and calls the remote source in a bounded retry loop. Every request carries the same period,
 * on-device set, auto-uploaded set, reason and error fields; only the deleted-file slice and the
 * chunk numbering differ. A chunk that keeps failing ends in a log line rather than an exception.
 */
package team.vk.cloud.jalrotix.domain

import java.util.concurrent.CancellationException

import team.vk.cloud.core.services.logger.SdkLogger

import jalrotix.ContentSet
import jalrotix.JalroTix
import jalrotix.JalroTixMeta

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

import team.vk.cloud.jalrotix.data.api.ApiResponse
import team.vk.cloud.jalrotix.data.api.JalroTixRemoteSource
import team.vk.cloud.jalrotix.entity.JalroTixErrorStatus
import team.vk.cloud.jalrotix.entity.JalroTixReason

/**
 * Тип пакетная отправка уник контента
 */
class SendJalroTixUseCase(
    private val api: JalroTixRemoteSource,
    private val logger: SdkLogger,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Отправка уник контента
     *
     * @param startTimestamp начало периода события
     * @param endTimestamp конец периода события
     * @param content уникальный контент: набор на устройстве, автозагруженный набор и список удаленных файлов
     * @param reason основная причина обнаружения уникального контента, которой нужно эту информацию
     * @param chunkSize количество элементов в одном пакете
     * @param errorStatus опциональное поле, обозначающее, с каким статусом возвращалась ошибка, на которую ссылается причина
     * @param errorDescription опциональное поле, с разъяснением возвращаемого сервером статуса
     */
    suspend operator fun invoke(
        startTimestamp: Long,
        endTimestamp: Long,
        content: JalroTix,
        reason: JalroTixReason,
        chunkSize: Int = 1000,
        errorStatus: JalroTixErrorStatus? = null,
        errorDescription: String? = null
    ) = withContext(ioDispatcher) {
        val onDevice = content.onDevice
        val autoUploaded = content.autoUploaded
        // Splits deletedFiles into lists of at most chunkSize entries; for example, 2500 paths
        // with chunkSize 1000 give chunks of 1000, 1000 and 500, numbered 1 to 3. An empty list
        // yields no chunks, so it is replaced by one empty chunk, and the on-device and
        // auto-uploaded sets are still sent once. Kotlin's chunked rejects a chunkSize of zero or
        // less with an IllegalArgumentException.
        val deletedFileChunks = content.deletedFiles.chunked(chunkSize)
            .takeIf { it.isNotEmpty() } ?: listOf(emptyList())
        // All chunk requests run as children of this scope, so the block returns only after every
        // chunk has finished. A failure that escapes one child cancels the others and is rethrown
        // to the caller.
        coroutineScope {
            logger.d(LOGS_TAG, "Begin sending ${deletedFileChunks.size} chunks")
            // chunkNumber is one-based for the server metadata and the log lines, while
            // chunksTotal is the same for every chunk.
            deletedFileChunks.mapIndexed { index, chunk ->
                async {
                    processChunk(
                        chunk = chunk,
                        chunksTotal = deletedFileChunks.size,
                        chunkNumber = index + 1,
                        startTimestamp = startTimestamp,
                        endTimestamp = endTimestamp,
                        onDevice = onDevice,
                        autoUploaded = autoUploaded,
                        reason = reason,
                        errorStatus = errorStatus,
                        errorDescription = errorDescription
                    )
                }
            }.awaitAll()
            logger.d(LOGS_TAG, "End sending ${deletedFileChunks.size} chunks")
        }
    }

    private suspend fun processChunk(
        chunk: List<String>,
        chunksTotal: Int,
        chunkNumber: Int,
        startTimestamp: Long,
        endTimestamp: Long,
        onDevice: ContentSet,
        autoUploaded: ContentSet,
        reason: JalroTixReason,
        errorStatus: JalroTixErrorStatus?,
        errorDescription: String?
    ) {
        // With a single chunk, including the empty-list case, the metadata leaves out chunkCount
        // and chunkNumber, so only the reason and the description go with it.
        val chunkInfo = if (chunksTotal == 1) {
            JalroTixMeta(
                reason = reason,
                errorDescription = errorDescription
            )
        } else {
            JalroTixMeta(
                chunkCount = chunksTotal,
                chunkNumber = chunkNumber,
                reason = reason,
                errorDescription = errorDescription
            )
        }

        var tries = 0
        var needToRetry = true
        // tries grows only after an attempt that needs repeating, so the loop makes at most
        // MAX_TRIES requests. For example, three server errors in a row raise tries to 1, 2 and 3,
        // and the loop then stops.
        while (needToRetry && tries < MAX_TRIES) {
            try {
                val response = api.requestJalroTixInfo(
                    startTimestamp,
                    endTimestamp,
                    onDevice,
                    autoUploaded,
                    chunk,
                    errorStatus,
                    chunkInfo
                )
                // An exception before a response arrives keeps needToRetry set, so the request is repeated
                needToRetry = false
                // OK, 400 and 403 are final and end the loop after this attempt; only SERVER_ERROR
                // and OTHER set needToRetry again.
                when (response) {
                    ApiResponse.OK -> {
                        logger.d(
                            LOGS_TAG,
                            "Sent chunk $chunkNumber/$chunksTotal successfully (HTTP 200)"
                        )
                    }

                    ApiResponse.BAD_REQUEST -> {
                        logger.d(
                            LOGS_TAG,
                            "Chunk $chunkNumber/$chunksTotal failed: Bad request (HTTP 400)"
                        )
                    }

                    ApiResponse.UNAUTHORISED -> {
                        logger.d(
                            LOGS_TAG,
                            "Chunk $chunkNumber/$chunksTotal failed: Unauthorised (HTTP 403)"
                        )
                    }

                    ApiResponse.SERVER_ERROR -> {
                        logger.d(
                            LOGS_TAG,
                            "Chunk $chunkNumber/$chunksTotal failed: Server error (HTTP 500)"
                        )
                        needToRetry = true
                    }

                    ApiResponse.OTHER -> {
                        logger.d(
                            LOGS_TAG,
                            "Chunk $chunkNumber/$chunksTotal failed with an unexpected error"
                        )
                        needToRetry = true
                    }
                }
            } catch (excp: Exception) {
                // Cancellation is rethrown so that cancelling the caller, or a failing sibling,
                // stops this loop instead of being logged and retried as an ordinary error.
                if (excp is CancellationException) throw excp
                logger.d(
                    LOGS_TAG,
                    "Chunk $chunkNumber/$chunksTotal failed to send due to an exception",
                    excp
                )
            }

            if (needToRetry) {
                tries++
            }
        }
        // needToRetry is still set here only when all MAX_TRIES attempts failed. The chunk is then
        // dropped after this log line, with no exception to the caller.
        if (needToRetry) {
            logger.d(LOGS_TAG, "Failed to send chunk $chunkNumber/$chunksTotal after $MAX_TRIES tries")
        }
    }

    private companion object {
        /**
         * Counts the total attempts per chunk, including the first request, not the extra retries.
         */
        const val MAX_TRIES = 3
        const val LOGS_TAG = "LOGS UNIQUE CONTENT"
    }
}
