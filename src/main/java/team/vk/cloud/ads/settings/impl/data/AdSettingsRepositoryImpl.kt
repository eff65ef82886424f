/*
 * Reads settings from the remote user short endpoint and writes the ads flag only to local
 * storage. getSettings returns null when the remote request fails.
 */
package team.vk.cloud.ads.settings.impl.data

import settings.dto.UserShortDto
import team.vk.cloud.ads.settings.impl.domain.AdSettingsRepository

class AdSettingsRepositoryImpl(
    private val remoteSource: UserShortRemoteSource,
    private val localSource: AdSettingsLocalSource
) : AdSettingsRepository {

    override suspend fun getSettings(): UserShortDto? =
        remoteSource.getUserShort()

    /**
     * Only the local preference changes here; nothing is sent to the server.
     */
    override suspend fun setUserAdsEnabled(enabled: Boolean) {
        localSource.setUserAdsEnabled(enabled)
    }
}
