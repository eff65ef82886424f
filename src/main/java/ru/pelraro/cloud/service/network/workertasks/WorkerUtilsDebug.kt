package ru.pelraro.cloud.service.network.workertasks

import android.content.Context

/**
 * Starts the general upload queue, the counterpart of startCameraUploadMechanism.
 */
fun WorkerUtils.startUploadMechanism(context: Context?) {
    startGeneralUpload(context)
}

/**
 * Logs the workers carrying the tag.
 */
fun WorkerUtils.logWorkersByTag(hash: Int, tag: String) {
    logPendingWorkers(hash, tag)
}

/**
 * Logs the workers of the queue (unique work) with that name.
 */
fun WorkerUtils.logQueueByTag(hash: Int, tag: String) {
    logPendingWorkersUniqueWork(hash, tag)
}
