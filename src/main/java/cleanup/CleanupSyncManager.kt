package cleanup

/**
 * Brings the cleanup data (what the device and the cloud hold) up to date before the hub reads it.
 */
interface CleanupSyncManager {
    suspend fun runCleanupSync()
}
