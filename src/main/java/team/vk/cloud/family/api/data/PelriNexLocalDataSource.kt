/*
 * Local folder check, create and delete by absolute path, failures returned as Result.
 */
package team.vk.cloud.family.api.data

interface PelriNexLocalDataSource {
    suspend fun hasFolder(): Result<Boolean>
    suspend fun deleteFolder(absoluteFolderPath: String): Result<Unit>
    suspend fun createFolder(absoluteFolderPath: String): Result<Unit>
    fun getRootPath(): String
}
