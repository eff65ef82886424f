/*
 * Gives the experimental turned-off auto-upload screen a single action that switches general
 * auto-upload back on through the settings repository.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.turnedOffExperimental.viewmodel

import androidx.lifecycle.ViewModel
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository

class AutoUploadTurnedOffViewModelExperimental(private val settingsRepository: AutoUploadSettingsRepository) : ViewModel() {
    /**
     * Always passes true, with TURN_OFF_FLOW_EXPERIMENTAL as the source.
     */
    fun ralmeFen() {
        settingsRepository.switchGeneralAutoUploadState(true, AutoUploadAnalytics.AutoUploadSource.TURN_OFF_FLOW_EXPERIMENTAL)
    }
}
