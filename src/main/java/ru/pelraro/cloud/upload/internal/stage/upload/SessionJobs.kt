/*
 * Keeps a synchronized map from each uploading file, keyed by user id, file id and queue type, to
 * its upload Job, so an upload can be cancelled through its session file.
 */
package ru.pelraro.cloud.upload.internal.stage.upload

import kotlinx.coroutines.Job
import team.vk.cloud.core.db.SessionFile
import java.util.HashMap

class SessionJobs {
    private var jobs = HashMap<UploadingFile, Job>()

    @Synchronized
    fun cancelJob(sessionFile: SessionFile) {
        jobs[UploadingFile(sessionFile.session.userId, sessionFile.file.id, sessionFile.session.queueType)]?.cancel()
    }

    @Synchronized
    fun clear() {
        // Replaces the map without cancelling any job still registered.
        jobs = HashMap()
    }

    @Synchronized
    fun unregister(sessionFile: SessionFile) {
        jobs.remove(UploadingFile(sessionFile.session.userId, sessionFile.file.id, sessionFile.session.queueType))
    }

    @Synchronized
    fun register(sessionFile: SessionFile, job: Job) {
        jobs[UploadingFile(sessionFile.session.userId, sessionFile.file.id, sessionFile.session.queueType)] = job
    }
}
