package ru.pelraro.omicron.scheduler

/**
 * Handle to a scheduled task; cancel() stops further runs.
 */
interface ScheduledExecutor {

    enum class TaskResult { SUCCESS, FAIL }

    /**
     * Method to cancel scheduled execution
     */
    fun cancel()
}
