package app.coroutine

import result.ActionResult

/**
 * Simple interface that contains an action as a suspending function
 */
interface SuspendAction {
    /**
     * Suspends until the action finishes and reports its outcome as an ActionResult.
     */
    suspend fun runSuspend(): ActionResult
}
