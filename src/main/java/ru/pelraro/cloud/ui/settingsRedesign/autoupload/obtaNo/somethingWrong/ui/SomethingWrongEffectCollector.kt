/*
 * Maps each NavigationEvent to its navigation callback. The when is exhaustive over the sealed
 * interface, so a new event type needs a branch here.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.somethingWrong.ui

import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.obtaNo.somethingWrong.presentation.NavigationEvent

internal class SomethingWrongEffectCollector(
    private val onNavigateToAutoUploadTurnedOff: () -> Unit,
    private val onNavigateToSettingFolders: () -> Unit,
) : FlowCollector<NavigationEvent> {
    /**
     * collect calls this for each event on the collecting coroutine. The callback finishes before
     * the next event is handled.
     */
    override suspend fun emit(value: NavigationEvent) {
        when (value) {
            NavigationEvent.NavigateToAutoUploadTurnedOff -> onNavigateToAutoUploadTurnedOff()
            NavigationEvent.NavigateToSettingFolders -> onNavigateToSettingFolders()
        }
    }
}
