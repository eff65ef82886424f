package ru.pelraro.cloud.analytics

import android.content.Context
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository

/**
 * Sends the current auto-upload settings as the auto-upload status event. The event carries no
 * new-items count, so [sendAutoUploadState]'s fetchNewItemsCount does not change what is sent.
 */
object AutoUploadStateAnalytics {

    fun sendAutoUploadState(
        context: Context,
        autoUploadSettingsRepository: AutoUploadSettingsRepository,
        fetchNewItemsCount: Boolean,
    ) {
        AnalyticsTracker.logAutoUploadState(context, autoUploadSettingsRepository)
    }
}
