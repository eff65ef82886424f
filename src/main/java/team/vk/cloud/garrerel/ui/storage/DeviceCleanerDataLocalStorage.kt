/*
 * Keeps one user's device storage figures and sync timestamps in a private SharedPreferences file.
 * Each value sits under a key suffixed with the trimmed, lowercased email, so accounts do not
 * share values. Space getters return null until saveSpaceData has written them. Timestamp getters
 * return 0 until the matching setter has stamped the current time.
 */
package team.vk.cloud.garrerel.ui.storage

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import cleanup.DeviceCleanerData

class DeviceCleanerDataLocalStorage(private val context: Context) {

    /**
     * The lazy delegate opens the preferences file on first access rather than in the constructor,
     * and every later call reuses that instance.
     */
    private val prefs by lazy { openPreferences() }

    private fun normalizeEmail(userEmail: String): String {
        return userEmail.trim().lowercase()
    }

    // Values are stored per user: "<baseKey>_<normalized email>"
    private fun buildKey(baseKey: String, userEmail: String): String {
        return "${baseKey}_$userEmail"
    }

    fun getAllSpaceBytes(userEmail: String): Long? {
        val normalizedEmail = normalizeEmail(userEmail)
        // The contains check tells a value that was never saved (null) apart from a saved zero, so
        // the 0L default below is never what the caller gets.
        if (!prefs.contains(buildKey("all_space_bytes", normalizedEmail))) return null
        return prefs.getLong(buildKey("all_space_bytes", normalizedEmail), 0L)
    }

    fun getAvailableBytesToClean(userEmail: String): Long? {
        val normalizedEmail = normalizeEmail(userEmail)
        if (!prefs.contains(buildKey("available_bytes_to_clean", normalizedEmail))) return null
        return prefs.getLong(buildKey("available_bytes_to_clean", normalizedEmail), 0L)
    }

    fun getFreeSpaceBytes(userEmail: String): Long? {
        val normalizedEmail = normalizeEmail(userEmail)
        if (!prefs.contains(buildKey("free_space_bytes", normalizedEmail))) return null
        return prefs.getLong(buildKey("free_space_bytes", normalizedEmail), 0L)
    }

    /**
     * A missing key yields 0, so the caller sees "never synced" as the epoch rather than as null.
     */
    fun getLastCloudSyncTimestamp(userEmail: String): Long {
        return prefs.getLong(buildKey("last_cloud_sync_timestamp", normalizeEmail(userEmail)), 0L)
    }

    fun getLastDeviceStorageSyncTimestamp(userEmail: String): Long {
        return prefs.getLong(buildKey("last_device_storage_sync_timestamp", normalizeEmail(userEmail)), 0L)
    }

    fun getLastHashBackfillTimestamp(userEmail: String): Long {
        return prefs.getLong(buildKey("last_hash_backfill_timestamp", normalizeEmail(userEmail)), 0L)
    }

    fun getLastManualUploadSyncTimestamp(userEmail: String): Long {
        return prefs.getLong(buildKey("last_manual_upload_sync_timestamp", normalizeEmail(userEmail)), 0L)
    }

    /**
     * All four values are written in one edit block and applied together. The androidx edit
     * extension applies the change asynchronously unless commit is requested.
     */
    fun saveSpaceData(userEmail: String, data: DeviceCleanerData) {
        val normalizedEmail = normalizeEmail(userEmail)
        prefs.edit {
            putLong(buildKey("free_space_bytes", normalizedEmail), data.freeSpaceBytes)
            putLong(buildKey("all_space_bytes", normalizedEmail), data.allSpaceBytes)
            putInt(buildKey("available_files_to_clean_count", normalizedEmail), data.availableFilesToCleanCount)
            putLong(buildKey("available_bytes_to_clean", normalizedEmail), data.availableBytesToClean)
        }
    }

    /**
     * Each setter stores the device wall-clock time in epoch milliseconds at the moment of the
     * call, so a later clock change on the device shifts these values.
     */
    fun setLastCloudSyncTimestamp(userEmail: String) {
        val normalizedEmail = normalizeEmail(userEmail)
        prefs.edit {
            putLong(buildKey("last_cloud_sync_timestamp", normalizedEmail), System.currentTimeMillis())
        }
    }

    fun setLastDeviceStorageSyncTimestamp(userEmail: String) {
        val normalizedEmail = normalizeEmail(userEmail)
        prefs.edit {
            putLong(buildKey("last_device_storage_sync_timestamp", normalizedEmail), System.currentTimeMillis())
        }
    }

    fun setLastHashBackfillTimestamp(userEmail: String) {
        val normalizedEmail = normalizeEmail(userEmail)
        prefs.edit {
            putLong(buildKey("last_hash_backfill_timestamp", normalizedEmail), System.currentTimeMillis())
        }
    }

    fun setLastManualUploadSyncTimestamp(userEmail: String) {
        val normalizedEmail = normalizeEmail(userEmail)
        prefs.edit {
            putLong(buildKey("last_manual_upload_sync_timestamp", normalizedEmail), System.currentTimeMillis())
        }
    }

    fun setLastSentInfoForPushTimestamp(userEmail: String) {
        val normalizedEmail = normalizeEmail(userEmail)
        prefs.edit {
            putLong(buildKey("last_sent_info_for_push_timestamp", normalizedEmail), System.currentTimeMillis())
        }
    }

    /**
     * MODE_PRIVATE limits the file to this app.
     */
    private fun openPreferences(): SharedPreferences {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    }

    companion object {
        private const val PREF_NAME = "native_cleanup_local_storage"
    }
}
