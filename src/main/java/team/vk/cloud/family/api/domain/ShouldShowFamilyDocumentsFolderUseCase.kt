/*
 * Invokable contract deciding whether the family documents folder is shown.
 */
package team.vk.cloud.family.api.domain

interface ShouldShowFamilyDocumentsFolderUseCase {
    suspend operator fun invoke(): Boolean
}
