/*
 * A suspending extension that passes the throwable and the file record on to the worker's
 * two-argument handleUploadBodyError overload.
 */
package ru.pelraro.cloud.upload.internal

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.upload.internal.db.FileRecord
import ru.pelraro.cloud.upload.internal.web.UploadEvent

suspend fun UploadWorker.handleUploadBodyError(
    flowCollector: FlowCollector<UploadEvent>,
    throwable: Throwable,
    file: FileRecord
) {
    handleUploadBodyError(throwable, file)
}
