/*
 * Holds one process-wide observable flag telling whether there is no space left to upload.
 */
package ru.pelraro.cloud.settings

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object UploadSpaceState {

    private val _state = MutableStateFlow(
        State(
            noSpaceToUpload = false,
        )
    )

    val state: StateFlow<State>
        get() = _state

    fun updateNoSpaceToUpload(value: Boolean) {
        // Rebuilding with copy keeps any other State fields, and a StateFlow does not re-deliver a
        // value equal to the current one.
        _state.tryEmit(_state.value.copy(noSpaceToUpload = value))
    }

    data class State(
        val noSpaceToUpload: Boolean,
    )
}
