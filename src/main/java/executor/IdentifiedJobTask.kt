package executor

import kotlinx.coroutines.Job

/**
 * Job task keyed by an id, so completion can remove it from the execution context.
 */
class IdentifiedJobTask(
    private val id: Long,
    override val job: Job
) : JobTask() {

    override fun cancel() {
        return job.cancel()
    }

    override fun getKey(): Long {
        return id
    }

    override fun isCancellable(): Boolean {
        return job.isActive
    }
}
