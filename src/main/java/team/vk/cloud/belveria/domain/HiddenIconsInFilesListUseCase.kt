package team.vk.cloud.belveria.domain

import team.vk.cloud.belveria.api.domain.IsNeedToShowIconsInFilesListUseCase

/**
 * Nothing decides that the icons appear in the files list, so they stay hidden.
 */
internal class HiddenIconsInFilesListUseCase : IsNeedToShowIconsInFilesListUseCase {
    override suspend fun invoke(): Boolean = false
}
