/*
 * Persists auto-upload session state and tuning parameters in a key-value storage, implementing
 * UploadSessionStore. Each getter reads one key, takes the first value the storage flow emits, and
 * falls back to a fixed default when nothing is stored. Each setter writes one or more keys with
 * individual put calls. getParams and saveParams map the nine fields of AutoUploadParameters onto
 * nine keys, so saving and then loading returns the same parameter set. No state is kept in the
 * object itself; all state lives in the injected storage.
 */
package team.vk.cloud.core.sdksettings.data

import app.cloudsdk.upload.UploadSessionStore
import autoupload2.AutoUploadParameters
import kotlinx.coroutines.flow.first
import team.vk.cloud.core.services.kvstorage.KeyValueStorage

/**
 * Reads take only the first emission of the storage flow and then stop collecting, so each call
 * returns the value stored at that moment rather than following later changes.
 */
class AutoUploadInternalParametersRepositoryImpl(
    private val storage: KeyValueStorage
) : UploadSessionStore {

    override suspend fun isUploading(): Boolean {
        // The default is true, so this reports uploading until setSyncAutoUpload has stored a
        // value.
        return storage.get(SYNC_AUTO_UPLOAD, true).first()
    }

    override suspend fun getPendingCount(): Int {
        return storage.get(RESTORE_EXTERNAL_FILES_COUNT, 0).first()
    }

    override suspend fun getSessionQueueId(): String? {
        // An unset key yields the default, and takeIf turns any empty id into null, so callers get
        // either a non-empty id or null.
        return storage.get(CURRENT_SESSION_QUEUE_ID, "").first().takeIf { it.isNotEmpty() }
    }

    /**
     * The three puts run one after another with no transaction; if one throws, the keys written
     * before it keep their new values and the rest keep their old ones.
     */
    override suspend fun saveSessionStats(filesCount: Int, filesSize: Long, durationMs: Long) {
        // getPendingCount reads back this same key, so the pending count is the last filesCount
        // saved here.
        storage.put(RESTORE_EXTERNAL_FILES_COUNT, filesCount)
        storage.put(RESTORE_EXTERNAL_FILES_SIZE, filesSize)
        storage.put(RESTORE_EXTERNAL_DURATION_MS, durationMs)
    }

    override suspend fun updateQueueId(currentSessionQueueId: String) {
        storage.put(CURRENT_SESSION_QUEUE_ID, currentSessionQueueId)
    }

    override suspend fun setSyncAutoUpload(syncAutoUpload: Boolean) {
        storage.put(SYNC_AUTO_UPLOAD, syncAutoUpload)
    }

    override suspend fun getLastUploadTime(): Long {
        return storage.get(RESTORE_EXTERNAL_DURATION_MS, 0.toLong()).first()
    }

    override suspend fun isSyncEnabled(): Boolean {
        return storage.get(FIRST_SESSION_DONE, false).first()
    }

    override suspend fun getSessionDuration(): Long {
        return storage.get(RESTORE_EXTERNAL_FILES_SIZE, 0L).first()
    }

    override suspend fun getParams(): AutoUploadParameters {
        // Each field is read with its own call, and a missing key falls back to its own default. A
        // concurrent saveParams can therefore produce a result that mixes old and new values.
        return AutoUploadParameters(
            uploadThreadsCount = storage.get(UPLOAD_THREADS, DEFAULT_UPLOAD_THREADS).first(),
            maxRetryCount = storage.get(RETRY_LIMIT, DEFAULT_RETRY_LIMIT).first(),
            syncChunkSize = storage.get(SYNC_CHUNK_SIZE, DEFAULT_SYNC_CHUNK_SIZE).first(),
            indexChunkSize = storage.get(INDEX_CHUNK_SIZE, DEFAULT_INDEX_CHUNK_SIZE).first(),
            uploadChunkSize = storage.get(UPLOAD_CHUNK_SIZE, DEFAULT_UPLOAD_CHUNK_SIZE).first(),
            bigFileToIndexSize = storage.get(BIG_FILE_TO_INDEX_SIZE, DEFAULT_BIG_FILE_TO_INDEX_SIZE).first(),
            needSkipGeoDiffFiles = storage.get(NEED_SKIP_GEO_DIFF_FILES, DEFAULT_NEED_SKIP_GEO_DIFF_FILES).first(),
            waitNextFileToPrepareDelay = storage.get(WAIT_NEXT_FILE_TO_PREPARE_DELAY, DEFAULT_WAIT_NEXT_FILE_TO_PREPARE_DELAY).first(),
            pauseAutoToWaitManualDelay = storage.get(PAUSE_AUTO_TO_WAIT_MANUAL_DELAY, DEFAULT_PAUSE_AUTO_TO_WAIT_MANUAL_DELAY).first(),
        )
    }

    override suspend fun saveParams(params: AutoUploadParameters) {
        // These nine keys match the ones getParams reads, field for field, so the two methods must
        // be changed together.
        storage.put(UPLOAD_THREADS, params.uploadThreadsCount)
        storage.put(RETRY_LIMIT, params.maxRetryCount)
        storage.put(SYNC_CHUNK_SIZE, params.syncChunkSize)
        storage.put(INDEX_CHUNK_SIZE, params.indexChunkSize)
        storage.put(UPLOAD_CHUNK_SIZE, params.uploadChunkSize)
        storage.put(BIG_FILE_TO_INDEX_SIZE, params.bigFileToIndexSize)
        storage.put(NEED_SKIP_GEO_DIFF_FILES, params.needSkipGeoDiffFiles)
        storage.put(WAIT_NEXT_FILE_TO_PREPARE_DELAY, params.waitNextFileToPrepareDelay)
        storage.put(PAUSE_AUTO_TO_WAIT_MANUAL_DELAY, params.pauseAutoToWaitManualDelay)
    }

    override suspend fun setContinueAutoUpload(continueAutoUpload: Boolean) {
        storage.put(CONTINUE_AUTO_UPLOAD, continueAutoUpload)
    }

    override suspend fun markDone(done: Boolean) {
        storage.put(FIRST_SESSION_DONE, done)
    }

    override suspend fun hasPendingUploads(): Boolean {
        return storage.get(CONTINUE_AUTO_UPLOAD, false).first()
    }

    private companion object {
        // Storage keys
        const val UPLOAD_THREADS = "UPLOAD_THREADS"
        const val RETRY_LIMIT = "RETRY_LIMIT"
        const val SYNC_CHUNK_SIZE = "SYNC_CHUNK_SIZE"
        const val INDEX_CHUNK_SIZE = "INDEX_CHUNK_SIZE"
        const val UPLOAD_CHUNK_SIZE = "UPLOAD_CHUNK_SIZE"
        const val BIG_FILE_TO_INDEX_SIZE = "BIG_FILE_TO_INDEX_SIZE"
        const val NEED_SKIP_GEO_DIFF_FILES = "NEED_SKIP_GEO_DIFF_FILES"
        const val WAIT_NEXT_FILE_TO_PREPARE_DELAY = "WAIT_NEXT_FILE_TO_PREPARE_DELAY"
        const val PAUSE_AUTO_TO_WAIT_MANUAL_DELAY = "PAUSE_AUTO_TO_WAIT_MANUAL_DELAY"
        const val SYNC_AUTO_UPLOAD = "SYNC_AUTO_UPLOAD"
        const val RESTORE_EXTERNAL_FILES_COUNT = "RESTORE_EXTERNAL_FILES_COUNT"
        const val RESTORE_EXTERNAL_FILES_SIZE = "RESTORE_EXTERNAL_FILES_SIZE"
        const val RESTORE_EXTERNAL_DURATION_MS = "RESTORE_EXTERNAL_DURATION_MS"
        const val CURRENT_SESSION_QUEUE_ID = "CURRENT_SESSION_QUEUE_ID"
        const val FIRST_SESSION_DONE = "FIRST_SESSION_DONE"
        const val CONTINUE_AUTO_UPLOAD = "CONTINUE_AUTO_UPLOAD"

        /**
         * Defaults apply only when reading and are never written back to storage by getParams.
         */
        const val DEFAULT_UPLOAD_THREADS = 4
        const val DEFAULT_RETRY_LIMIT = 5
        const val DEFAULT_SYNC_CHUNK_SIZE = 500
        const val DEFAULT_INDEX_CHUNK_SIZE = 100
        const val DEFAULT_UPLOAD_CHUNK_SIZE = 1
        /**
         * Evaluates to 52,428,800 and is typed Long by the L suffix on the first factor.
         */
        const val DEFAULT_BIG_FILE_TO_INDEX_SIZE = 50L * 1024 * 1024
        const val DEFAULT_NEED_SKIP_GEO_DIFF_FILES = true
        /**
         * Both delay defaults share the value 5000L and are read as Long to match the stored type.
         */
        const val DEFAULT_WAIT_NEXT_FILE_TO_PREPARE_DELAY = 5000L
        const val DEFAULT_PAUSE_AUTO_TO_WAIT_MANUAL_DELAY = 5000L
    }
}
