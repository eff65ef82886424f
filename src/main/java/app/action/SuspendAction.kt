package app.action

/**
 * Action that does an asynchronous coroutine-based operation
 */
interface SuspendAction {
    /**
     * Suspending, so it must be called from a coroutine or suspend function.
     */
    suspend operator fun invoke()
}
