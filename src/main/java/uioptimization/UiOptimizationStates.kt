package uioptimization

/**
 * Debug switches of the UI variants: 0 system UI, 1 custom UI, 2 custom UI with a 10 second delay. Held for
 * the running process, all off at start.
 */
object UiOptimizationStates {
    private val states = BooleanArray(3)

    /**
     * Flips the switch at the given index; any other index changes nothing.
     */
    fun toggle(which: Int) {
        if (which in states.indices) {
            states[which] = !states[which]
        }
    }

    fun isSystemUiEnabled(): Boolean = states[0]

    fun isCustomUiEnabled(): Boolean = states[1]

    fun isCustomUiDelayEnabled(): Boolean = states[2]
}
