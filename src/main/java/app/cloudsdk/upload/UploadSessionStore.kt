/*
 * Declares a suspending store for one auto-upload session: its parameters, queue id, done,
 * pending, sync and continue flags, and session statistics. Every member needs a coroutine to
 * call.
 */
package app.cloudsdk.upload

import autoupload2.AutoUploadParameters

interface UploadSessionStore {
    suspend fun saveParams(params: AutoUploadParameters)
    suspend fun getParams(): AutoUploadParameters
    suspend fun updateQueueId(currentSessionQueueId: String)
    suspend fun markDone(done: Boolean)
    suspend fun hasPendingUploads(): Boolean
    suspend fun isUploading(): Boolean
    suspend fun getPendingCount(): Int
    suspend fun isSyncEnabled(): Boolean
    /**
     * The nullable return lets the store report that no queue id is set.
     */
    suspend fun getSessionQueueId(): String?
    suspend fun setSyncAutoUpload(syncAutoUpload: Boolean)
    suspend fun setContinueAutoUpload(continueAutoUpload: Boolean)
    suspend fun saveSessionStats(filesCount: Int, filesSize: Long, durationMs: Long)
    suspend fun getSessionDuration(): Long
    suspend fun getLastUploadTime(): Long
}
