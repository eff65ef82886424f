/*
 * Contract for deleting folderName under the given parent path.
 */
package team.vk.cloud.family.api.domain

interface DeleteRegularFolderUseCase {
    suspend fun delete(parentFolderAbsolutePath: String, folderName: String)
}
