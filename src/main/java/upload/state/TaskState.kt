package upload.state

/**
 * Task execution state for tracking progress and completion.
 */
sealed interface TaskState {
    /**
     * Sub-type of [TaskState] that represents a finished state.
     */
    sealed interface Finished : TaskState

    /**
     * Task progress update.
     *
     * @param current Current progress
     * @param total Total items to process
     * @param itemName Optional name of the item currently being processed
     */
    data class Progress(
        val current: Long,
        val total: Long,
        val itemName: String? = null,
    ) : TaskState

    /**
     * Task completed successfully.
     */
    data object Success : Finished

    /**
     * Task failed with an error.
     *
     * @param error The error that caused the failure
     * @param retryable Whether the task can be retried
     */
    data class Failed(
        val error: Throwable,
        val retryable: Boolean = true,
    ) : Finished
}
