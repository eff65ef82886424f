/*
 * Records upload progress from a flow of upload events and waits out server back-off requests. A
 * RetryAfter error suspends the collector for the given number of seconds, other errors are
 * ignored, and an event without an error is turned into a percentage stored on a copy of the
 * record through the worker's file DAO.
 */
package ru.pelraro.cloud.upload.internal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.upload.internal.db.FileRecord
import ru.pelraro.cloud.upload.internal.web.UploadEvent
import ru.pelraro.cloud.upload.internal.web.UploadFileResult

internal class UploadBodyCollector(
    private val fileRecord: FileRecord,
    private val worker: UploadWorker
): FlowCollector<UploadEvent> {
    override suspend fun emit(value: UploadEvent) {
        handleStatus(value)
    }

    private suspend fun handleStatus(event: UploadEvent) {
        event.error?.let {
            when(it){
                is UploadFileResult.RetryAfter -> {
                    withContext(Dispatchers.IO) {
                        delay(it.seconds*1000)
                    }
                }
                else -> {}
            }
        } ?: run {
            // The percentage is truncated toward zero, so progress 50 of total 200 gives 25. Each
            // copy starts from the constructor's record, so only loaded and updateTime change
            // between updates.
            val percent = (event.progress * 100 / event.total).toInt()
            fileRecord.copy(loaded = percent, updateTime = fileRecord.createTime).also {
                worker.roomApi.fileDao.updateSession(it)
            }
        }
    }
}
