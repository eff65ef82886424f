package app.insets

/**
 * The listener that get notified if state is changed.
 */
interface SystemBarsListener {

    /**
     * The method that notifies that the system bars should be changed.
     */
    fun onStateChanged(prevState: SystemBarsState, newState: SystemBarsState)
}
