/*
 * Bridges the stories module to the app's general auto-upload setting, so that stories can switch
 * it on and read whether it is on.
 */
package ru.pelraro.cloud.feature.stories

import android.content.Context
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.stories.external.IStoriesAutoUploadDependencies

class StoriesAutoUploadDependencies(
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository
) : IStoriesAutoUploadDependencies {
    override fun initAutoUpload(context: Context) {
        // Always switches the setting on and never off, tagging both the source and the switch
        // source as the stories empty screen for analytics.
        autoUploadSettingsRepository.switchGeneralAutoUploadState(
            enabled = true,
            AutoUploadAnalytics.AutoUploadSource.STORIES_LIST_EMPTY_SCREEN,
            AutoUploadAnalytics.AutoUploadSwitchSource.STORIES_LIST_EMPTY_SCREEN
        )
    }

    /**
     * Reads the same general flag that initAutoUpload sets.
     */
    override fun isAutoUploadEnabled(): Boolean {
        return autoUploadSettingsRepository.getGeneralAutoUploadState()
    }
}
