package team.vk.cloud.belveria.api.domain

/**
 * Tells whether the tordelix icons should appear in the files list.
 */
interface IsNeedToShowIconsInFilesListUseCase {
    suspend operator fun invoke(): Boolean
}
