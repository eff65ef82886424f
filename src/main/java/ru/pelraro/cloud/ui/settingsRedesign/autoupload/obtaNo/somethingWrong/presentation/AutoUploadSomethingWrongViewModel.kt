/*
 * Turns screen intents into work and navigation events. intentHandler dispatches each
 * ScreenIntent. The folders intent emits a navigation event at once. The turn-off intent first
 * switches general auto upload off through the repository, passing two analytics source values,
 * and then emits its navigation event. navigationFlow and intentHandler are each built lazily on
 * first access.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.somethingWrong.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import team.vk.cloud.core.mvi.eventHandler
import team.vk.cloud.core.mvi.sideEffect
import javax.inject.Inject
import coroutinesdi.IoDispatcher

class AutoUploadSomethingWrongViewModel @Inject constructor(
    @IoDispatcher ioDispatcher: CoroutineDispatcher,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
) : ViewModel() {

    /**
     * Built from viewModelScope, the IO dispatcher and an empty initial flow. The screen collects
     * it, and both actions emit into it from coroutines launched in viewModelScope.
     */
    val navigationFlow: MutableSharedFlow<NavigationEvent> by lazy {
        sideEffect<NavigationEvent>(viewModelScope, ioDispatcher, emptyFlow<NavigationEvent>())
    }

    val intentHandler: ((ScreenIntent) -> Unit) by lazy {
        eventHandler(ioDispatcher) { intent: ScreenIntent ->
            when (intent) {
                ScreenIntent.SettingFolders -> openSettingFolder()
                ScreenIntent.AutoUploadTurnOff -> turnOffAutoUploadWithAnalytics()
            }
        }
    }

    private fun openSettingFolder() {
        viewModelScope.launch {
            navigationFlow.emit(NavigationEvent.NavigateToSettingFolders)
        }
    }

    /**
     * This is public, so it can also be called directly without going through intentHandler.
     */
    fun turnOffAutoUploadWithAnalytics() {
        viewModelScope.launch {
            autoUploadSettingsRepository.switchGeneralAutoUploadState(
                false,
                AutoUploadAnalytics.AutoUploadSource.TURN_OFF_FLOW_SOMETHING_WRONG,
                AutoUploadAnalytics.AutoUploadSwitchSource.TURN_OFF_FLOW,
            )
            // This runs only after the repository call returns, so the turned-off screen is
            // requested only after the switch completes. If that call throws, this emit is
            // skipped.
            navigationFlow.emit(NavigationEvent.NavigateToAutoUploadTurnedOff)
        }
    }
}
