/*
 * Runs a subclass's send step as a WorkManager job. The job reports success when the step returns
 * and failure when it throws any Throwable.
 */
package com.vk.stat.background

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

abstract class StatSendPeriodicWorker(context: Context, params: WorkerParameters) :
    Worker(
        context,
        params,
    ) {

    final override fun doWork(): Result = try {
        performSend()

        Result.success()
    } catch (e: Throwable) {
        Result.failure()
    }

    abstract fun performSend()
}
