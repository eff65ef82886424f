/*
 * Read-only accessors for a cloud user's profile: email, storage used, media, folder, album and
 * shared counts, devices, and backup and sync state.
 */
package cloud.zallario

interface CloudUserProfile {
    fun getUserEmail(): String
    fun getStorageUsed(): Int
    fun getPhotoCount(): Int
    fun getVideoCount(): Int
    fun getFolderCount(): Int
    fun getLastBackupTime(): Long
    fun getDeviceCount(): Int
    fun isBackupEnabled(): Boolean
    fun getAlbumCount(): Int
    fun getSharedCount(): Int
    fun isSyncPaused(): Boolean
}
