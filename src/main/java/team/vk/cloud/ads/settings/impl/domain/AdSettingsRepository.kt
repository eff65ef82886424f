package team.vk.cloud.ads.settings.impl.domain

import adsettings.AdSettingsDto

interface AdSettingsRepository {
    /**
     * Returns null when no settings are available, which callers treat as "leave local state
     * unchanged".
     */
    suspend fun getSettings(): AdSettingsDto?

    suspend fun setUserAdsEnabled(enabled: Boolean)
}
