/*
 * Switches the active user. When the id differs from the stored one, the previous user's queued
 * downloads are deleted first. The new id is then stored and progress notification is paused.
 */
package vk.team.cloud.download.implementation.user

import vk.team.cloud.download.api.user.SetUserIdUseCase
import vk.team.cloud.download.locator.DownloaderLocator

internal class SetUserIdUseCaseImpl : SetUserIdUseCase {

    override suspend fun setUserId(userId: String?) {
        val oldUserId = DownloaderLocator.getUserId()
        if (oldUserId != userId) DownloaderLocator.fileQueueRepository.deleteUserDownloads(oldUserId)
        DownloaderLocator.setUserId(userId)
        DownloaderLocator.progressNotifier.pause()
    }
}
