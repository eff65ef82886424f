/*
 * Copies the locally stored profile sync and auto upload settings into the remote config store.
 * Each flag is written only when it is unset, differs from the local value, or (for auto upload)
 * profile sync is off.
 */
package ru.pelraro.cloud.ui.settings.views

import ru.pelraro.cloud.remoteconfig.RemoteConfigStore
import ru.pelraro.cloud.utils.CloudSettings

object SettingAutoUploadProfileSync {
    val preferences: CloudSettings by lazy {
        CloudSettings.getInstance()
    }

    private fun applyProfileSyncFlag() {
        val isFeatureEnabled = RemoteConfigStore.getInstance().getProfileSyncFlag()
        if (isFeatureEnabled == null || isFeatureEnabled != preferences.isProfileSyncEnabled()) {
            RemoteConfigStore.getInstance().setProfileSyncFlag(preferences.isProfileSyncEnabled())

        }
    }

    private fun applyAutoUploadFlag() {
        val isFeatureEnabled = RemoteConfigStore.getInstance().getAutoUploadFlag()
        // Auto upload is stored as on only when both settings are on. For example, with profile
        // sync off, auto upload on and the remote flag true, the condition holds and false is
        // written.
        if (isFeatureEnabled == null || isFeatureEnabled != preferences.isAutoUploadEnabled() || !preferences.isProfileSyncEnabled()) {
            RemoteConfigStore.getInstance().setAutoUploadFlag(preferences.isAutoUploadEnabled() && preferences.isProfileSyncEnabled())
        }
    }

    fun applyRemoteFlags() {
        applyAutoUploadFlag()
        applyProfileSyncFlag()
    }
}
