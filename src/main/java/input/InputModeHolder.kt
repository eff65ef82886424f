/*
 * Holds the current input mode in a Compose MutableState. Composables that read current()
 * recompose after setInputMode writes a new value.
 */
package input

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class InputModeHolder(
    initialInputMode: InputMode,
    private val onRequestInputModeChange: InputModeRequestHandler,
) : InputModeSource {

    private val state: MutableState<InputMode> = mutableStateOf(initialInputMode)

    override fun current(): InputMode =
        state.value

    /**
     * Sets input mode ignoring [InputModeRequestHandler]
     */
    fun setInputMode(
        inputMode: InputMode,
    ) {
        state.value = inputMode
    }
}
