/*
 * Keeps a shared visible/hidden flag that starts as visible. hide() sets it to false and reset()
 * sets it back to true, and collectors of the read-only StateFlow see each change.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload.data

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class UnlimitedUploadPlateCloseActionHolder {
    /**
     * Starts true, so the plate counts as visible until hide() is first called.
     */
    private val visibilityState = MutableStateFlow(true)
    internal val visibleState: StateFlow<Boolean> = visibilityState.asStateFlow()

    fun getVisibleState(): StateFlow<Boolean> = visibleState

    fun hide() {
        visibilityState.update { false }
    }

    fun reset() {
        visibilityState.update { true }
    }
}
