/*
 * Declares a suspending check of whether a folder exists at a path.
 */
package team.vk.cloud.ai.photo.improving.api.domain.repository

interface SharedFolderRepository {

    suspend fun isFolderExists(path: String): Boolean
}
