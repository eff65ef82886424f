package progress

/**
 * State of the enter-email screen's continue action: [isStarted] is set once the user has asked to
 * continue, and [isLoading] tells whether that request is still running.
 */
data class EnterEmailUiState(
    val isStarted: Boolean,
    private val loading: Boolean = false,
) {

    fun isLoading(): Boolean = loading
}
