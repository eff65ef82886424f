/*
 * Adapts a coroutine Job to Cancellable: clear() cancels the job.
 */
package com.vk.mvi

import kotlinx.coroutines.Job

class JobCancellable(
    private val job: Job
): Cancellable {
    override fun clear() {
        job.cancel()
    }
}
