package input

/**
 * Provides current input mode.
 */
internal interface InputModeSource {

    /**
     * Returns the mode in effect at the moment of the call.
     */
    fun current(): InputMode
}
