/*
 * Sends the auto-upload state analytics event, with the new items count fetched, at most once per
 * instance and only for an authorized user.
 */
package ru.pelraro.cloud.analytics

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider

class AutoUploadTrigger(
    private val appContext: Context,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
    private val preferencesProvider: Provider<Preferences>,
) {

    // Guards against reporting more than once per instance
    private val started = AtomicBoolean(false)

    fun trigger() {
        // Authorization is checked before the flag is set, so a call made while logged out does
        // not use up the single report and a later call after login can still send it.
        if (!preferencesProvider.get().isAuthorized()) return
        if (!started.compareAndSet(false, true)) return

        AutoUploadStateAnalytics.sendAutoUploadState(
            appContext,
            autoUploadSettingsRepository,
            fetchNewItemsCount = true
        )
    }
}
