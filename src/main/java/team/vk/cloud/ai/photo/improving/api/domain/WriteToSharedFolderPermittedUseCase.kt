/*
 * Suspending check of whether writing to the given path is permitted.
 */
package team.vk.cloud.ai.photo.improving.api.domain

interface WriteToSharedFolderPermittedUseCase {
  suspend fun isPermitted(path: String): Boolean

}
