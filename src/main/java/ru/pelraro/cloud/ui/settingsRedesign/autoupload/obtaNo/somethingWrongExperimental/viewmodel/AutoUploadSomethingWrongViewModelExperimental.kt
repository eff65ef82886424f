/*
 * Chooses string resource ids for a screen's title and button text, and turns off general
 * auto-upload with an experimental turn-off analytics source. Both getters use the same condition:
 * the access gate allows this screen's tag, or the account is corporate. Each call checks that
 * condition again, so the result follows the current gate and preference state.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.somethingWrongExperimental.viewmodel

import androidx.lifecycle.ViewModel

import access.SourceAccessGate

import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.utils.Preferences
import javax.inject.Inject

class AutoUploadSomethingWrongViewModelExperimental @Inject constructor(
    private val preferences: Preferences,
    private val settingsRepository: AutoUploadSettingsRepository,
    private val isUserPaidUseCase: SourceAccessGate,
) : ViewModel() {

    /**
     * isSourceAllowed receives this exact string as its source key, so renaming it changes what
     * the gate is asked about.
     */
    private val screenTag = "AutoUploadSomethingWrongViewModelExperimental"

    fun getTitleRes(): Int {
        return if (isUserPaidUseCase.isSourceAllowed(screenTag) || preferences.isCorpAccount()) {
            2132083032
        } else {
            2132083033
        }
    }

    fun getButtonTextRes(): Int {
        return if (isUserPaidUseCase.isSourceAllowed(screenTag) || preferences.isCorpAccount()) {
            2132083041
        } else {
            2132083034
        }
    }

    fun disableAutoUpload() {
        settingsRepository.switchGeneralAutoUploadState(
            enabled = false,
            source = AutoUploadAnalytics.AutoUploadSource.TURN_OFF_FLOW_EXPERIMENTAL
        )
    }
}
