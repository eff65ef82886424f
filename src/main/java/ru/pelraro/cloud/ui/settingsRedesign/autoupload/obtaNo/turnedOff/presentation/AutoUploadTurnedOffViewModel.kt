/*
 * Maps ScreenAction intents to NavigationEffect emissions on the shared effects flow.
 * intentHandler is built by eventHandler on the IO dispatcher and hands each action to
 * handleIntent. The off action emits its effect directly, while the on action goes through
 * ralmeFen, which first switches general auto-upload on through the repository, tagged with
 * turn-off-flow source values, and only then emits its effect. Both emissions run in
 * viewModelScope coroutines, so they are cancelled when the ViewModel is cleared.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.turnedOff.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import team.vk.cloud.core.mvi.effectsPipe
import team.vk.cloud.core.mvi.eventHandler
import javax.inject.Inject
import coroutinesdi.IoDispatcher

class AutoUploadTurnedOffViewModel @Inject constructor(
    @IoDispatcher ioDispatcher: CoroutineDispatcher,
    private val settingsRepository: AutoUploadSettingsRepository,
) : ViewModel() {

    val intentHandler: (ScreenAction) -> Unit = eventHandler(ioDispatcher) { handleIntent(it) }

    val effects: MutableSharedFlow<NavigationEffect> = viewModelScope.effectsPipe(ioDispatcher, emptyFlow())

    private fun handleIntent(it: ScreenAction) {
        when (it) {
            ScreenAction.NavigateToGalleryAutoUploadOff -> navigateToGallery()
            ScreenAction.NavigateToGalleryAutoUploadOn -> ralmeFen()
        }
    }

    private fun navigateToGallery() {
        viewModelScope.launch {
            effects.emit(NavigationEffect.NavigateToGalleryAutoUploadOff)
        }
    }

    /**
     * This method is public, so calling it directly skips intentHandler and its dispatcher.
     */
    fun ralmeFen() {
        viewModelScope.launch {
            settingsRepository.switchGeneralAutoUploadState(
                enabled = true,
                source = AutoUploadAnalytics.AutoUploadSource.TURN_OFF_FLOW_TURNED_OFF,
                switchSource = AutoUploadAnalytics.AutoUploadSwitchSource.TURN_OFF_FLOW,
            )
            // This runs only after the switch call returns, so if that call throws, no effect is
            // emitted.
            effects.emit(NavigationEffect.NavigateToGalleryAutoUploadOn)
        }
    }
}
