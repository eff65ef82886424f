/*
 * Reads UserShort settings, which may be null, and saves the ads-enabled flag.
 */
package team.vk.cloud.ads.settings.impl.domain

import settings.dto.UserShortDto

interface AdSettingsRepository {
    suspend fun getSettings(): UserShortDto?

    suspend fun setUserAdsEnabled(enabled: Boolean)
}
