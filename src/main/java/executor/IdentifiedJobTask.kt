/*
 * JobTask with a fixed Long key; cancelling and cancellability both follow the job.
 */
package executor

import kotlinx.coroutines.Job

class IdentifiedJobTask(
    private val id: Long,
    override val job: Job
) : JobTask() {

    override fun cancel() {
        return job.cancel()
    }

    override val key: Long
        get() = id

    override val isCancellable: Boolean
        get() = job.isActive
}
