/*
 * Reads a user id and a replace flag, then enqueues one UploadWorker under a fixed unique name,
 * with a network constraint taken from the stored Wi-Fi-only auto-upload setting.
 */
package ru.pelraro.cloud.upload.internal.triggers

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import ru.pelraro.cloud.upload.internal.PreferenceHelper
import ru.pelraro.cloud.upload.internal.UploadWorker

internal class UniqueUploadWorkerRunner(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {

    private val dataStore = PreferenceHelper.getUploadDataStore(appContext)

    override suspend fun doWork(): Result {
        val userId = inputData.getLong("userId", -1)
        val replaceCurrent = inputData.getBoolean("replace_current", false)
        if (userId == -1L) return Result.failure()
		val constraints = Constraints.Builder()
			.setRequiredNetworkType(
				if (with(PreferenceHelper) { dataStore.getAutoUploadWifiOnly() }) NetworkType.UNMETERED else NetworkType.CONNECTED
			)
			.build()

		WorkManager.getInstance(applicationContext)
			.enqueueUniqueWork(
				"UploadWorkerName",
				if (replaceCurrent) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP,
				OneTimeWorkRequest.Builder(UploadWorker::class.java)
					.addTag("UploadWorker")
					.setConstraints(constraints)
					.setInputData(workDataOf("userId" to userId))
					.build()
			)

        return Result.success()
    }

    companion object
}
