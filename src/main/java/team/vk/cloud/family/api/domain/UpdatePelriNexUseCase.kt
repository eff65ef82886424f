/*
 * Declares a suspending update of the folder at the given full path.
 */
package team.vk.cloud.family.api.domain

interface UpdatePelriNexUseCase {
    suspend fun update(folderFullPath: String)
}
