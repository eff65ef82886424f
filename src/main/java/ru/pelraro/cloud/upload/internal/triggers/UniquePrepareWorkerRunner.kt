/*
 * Reads a user id and enqueues one FilePreparationWorker for it under a fixed unique name, so
 * repeated triggers collapse into one job.
 */
package ru.pelraro.cloud.upload.internal.triggers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import ru.pelraro.cloud.upload.internal.FilePreparationWorker

internal class UniquePrepareWorkerRunner:  CoroutineWorker {
    constructor(appContext: Context, params: WorkerParameters) : super(appContext, params)

    override suspend fun doWork(): Result {
        val userId = inputData.getLong("userId", -1)
        // With no userId passed, the default -1 fails the run before anything is enqueued.
        if(userId == -1L) return Result.failure()

		// REPLACE cancels any preparation already queued or running.
		WorkManager.getInstance(applicationContext)
			.enqueueUniqueWork(
				"FilePreparationWorker",
				ExistingWorkPolicy.REPLACE,
				OneTimeWorkRequest.Builder(FilePreparationWorker::class.java)
					.addTag("FilePreparationWorker")
					.setInputData(workDataOf("userId" to userId))
					.build()
			)

        return Result.success()
    }

    companion object
}
