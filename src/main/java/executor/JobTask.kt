/*
 * Task execution backed by a coroutine Job. It can be cancelled while the job is active, and
 * cancelling it cancels the job.
 */
package executor

import com.vk.mvi.executor.TaskExecution
import kotlinx.coroutines.Job

abstract class JobTask : TaskExecution() {
    abstract val job: Job

    override fun cancel() {
        job.cancel()
    }

    override val isCancellable: Boolean
        get() = job.isActive
}
