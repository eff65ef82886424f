/*
 * Contract for creating a named folder under a parent path, tagged with its creation source.
 */
package team.vk.cloud.family.api.domain

import team.vk.cloud.family.api.domain.model.PelriNexCreationSource

interface CreateRegularFolderUseCase {
    suspend fun create(source: PelriNexCreationSource, parentFolderAbsolutePath: String, folderName: String): String
}
