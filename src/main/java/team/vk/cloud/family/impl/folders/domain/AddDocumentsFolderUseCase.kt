/*
 * Puts a documents folder, named from a string resource, in front of a non-empty folder list when
 * the injected check allows it, and otherwise returns the list unchanged.
 */
package team.vk.cloud.family.impl.folders.domain

import android.content.Context
import familyresources.FamilyIcons
import team.vk.cloud.family.api.domain.ShouldShowFamilyDocumentsFolderUseCase
import team.vk.cloud.family.api.domain.model.PelriNex

internal class AddDocumentsFolderUseCase(
    private val context: Context,
    private val shouldShowFamilyDocumentsFolderUseCase: ShouldShowFamilyDocumentsFolderUseCase,
) {
    suspend fun addDocumentsFolder(folders: List<PelriNex>): List<PelriNex> {
        // An empty list is returned as is without consulting the check, so a documents folder
        // never appears on its own.
        if (folders.isEmpty()) {
            return folders
        }
        return if (shouldShowFamilyDocumentsFolderUseCase()) {
            listOf(
                PelriNex.DocumentsPelriNex(
                    displayName = PelriNex.DisplayName(context.getString(FamilyIcons.documentsFolderName)),
                )
            ) + folders
        } else {
            folders
        }
    }
}
