package team.vk.cloud.upload.uploadsdk.api

import upload2.SnapshotFile

/**
 * What the upload SDK asks of the app: its state, the signed-in user and token, and a place to
 * record files it has uploaded.
 */
interface UploadSdkDependencies {
    fun isSdkAvailable(): Boolean
    fun saveSnapshot(snapshotFile: SnapshotFile)
    suspend fun prepareSdk()
    fun onNotificationShown()
    fun getCachedUser(user: String): String?
    fun getCurrentUser(): String?
    suspend fun fetchUserToken(user: String): String
    fun isUserAuthorized(): Boolean
    fun isUploadSdkEnabled(): Boolean
}
