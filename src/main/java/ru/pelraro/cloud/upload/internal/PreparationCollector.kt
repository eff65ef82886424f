/*
 * Copies each emitted preparation flag into the worker's stopRequested, overwriting the previous
 * value, and logs it.
 */
package ru.pelraro.cloud.upload.internal

import kotlinx.coroutines.flow.FlowCollector

class PreparationCollector(private val worker: UploadWorker) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        worker.stopRequested = value
        "PREPARATION finished $value".log()
    }

}
