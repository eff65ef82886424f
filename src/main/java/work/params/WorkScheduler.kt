/*
 * Enqueues a WorkRequest or cancels work identified by its string id.
 */
package work.params

import ru.pelraro.march.internal.work.WorkRequest

interface WorkScheduler {
    fun enqueueWork(workRequest: WorkRequest)
    fun cancelWork(workId: String)
}
