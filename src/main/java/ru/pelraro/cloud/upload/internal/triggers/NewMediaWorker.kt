/*
 * Runs when images or videos in shared external storage change. WorkManager fires it from
 * content-URI triggers; it calls the locator's start, then enqueues a fresh copy of itself so the
 * next change is caught too.
 */
package ru.pelraro.cloud.upload.internal.triggers

import android.content.Context
import android.provider.MediaStore
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.time.Duration
import java.util.concurrent.TimeUnit
import ru.pelraro.cloud.upload.AppLocator
import ru.pelraro.cloud.upload.internal.Logger2

internal class NewMediaWorker(
	appContext: Context,
	params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

	private fun enqueueListener() {
		WorkManager.getInstance(applicationContext).enqueueUniqueWork(
			"NEWMEDIALISTENER",
			ExistingWorkPolicy.REPLACE,
			buildRequest()
		)
	}


	override suspend fun doWork(): Result {
		try {
			AppLocator.locator().start()
		} catch (e: Exception) {
			Logger2.error(
				"MEDIALISTENER_TAG",
				"error trigger", e
			)
		}

		// A triggered one-time request runs only once, so re-enqueueing under the same unique name
		// keeps listening alive; this happens even if start threw.
		enqueueListener()

		return Result.success()
	}

	companion object {
		fun buildRequest(): OneTimeWorkRequest {
			// The true flag also reports changes to descendant URIs; a run waits 5 seconds after a
			// change, 15 at most.
			val constraints = Constraints.Builder()
				.setRequiresCharging(false)
				.setRequiredNetworkType(NetworkType.NOT_REQUIRED)
				.setRequiresBatteryNotLow(false)
				.addContentUriTrigger(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true)
				.addContentUriTrigger(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true)
				.setTriggerContentUpdateDelay(5, TimeUnit.SECONDS).setTriggerContentMaxDelay(15, TimeUnit.SECONDS).build()

			return OneTimeWorkRequest.Builder(NewMediaWorker::class.java)
				.setConstraints(constraints)
				.addTag("MEDIALISTENER_TAG")
				.setInitialDelay(Duration.ZERO)
				.build()
		}
	}
}
