package input

/**
 * Asked to switch to the requested input mode; answers whether the switch was made.
 */
internal fun interface InputModeRequestHandler {
    fun onRequestInputModeChange(inputMode: InputMode): Boolean
}
