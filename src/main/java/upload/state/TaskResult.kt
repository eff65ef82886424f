package upload.state

/**
 * Final task result.
 */
sealed interface TaskResult {
    /**
     * Task completed successfully.
     */
    data object Success : TaskResult

    /**
     * Task failed with an error.
     *
     * @param error The error that caused the failure
     * @param retryable Whether the task can be retried
     */
    data class Failed(
        val error: Throwable,
        val retryable: Boolean = true,
    ) : TaskResult
}
