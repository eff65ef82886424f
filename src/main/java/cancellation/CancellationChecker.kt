package cancellation

import ru.pelraro.cloud.remoteconfig.util.RcCancelException

/**
 * Tells a long task whether it should stop. The task calls [onStep] between its steps; once
 * cancelled, the step throws [RcCancelException] and the task ends there.
 */
interface CancellationChecker {
    fun isCancelled(): Boolean

    fun onStep() {
        if (isCancelled()) {
            throw RcCancelException()
        }
    }
}
