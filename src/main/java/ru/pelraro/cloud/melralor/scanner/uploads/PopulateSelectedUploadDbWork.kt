/*
 * Rebuilds the stored upload selection in the background. enqueue first clears the stored media
 * rows and the ready flag, optionally resets the last image and video ids, and then schedules one
 * unique worker. The worker checks hasMelraLor. If that is true, it runs FilesPuller.scan; once
 * the scan completes, it starts camera upload and marks the repository data ready. If it is false,
 * the worker saves a NoNeeded result and succeeds.
 */
package ru.pelraro.cloud.melralor.scanner.uploads

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.melralor.MelralorAnalytics
import app.melralor.FilesPuller
import io.reactivex.Single
import ru.pelraro.cloud.melralor.scanner.MelraLorSelectionResult
import ru.pelraro.cloud.melralor.scanner.api.MelraLorService
import ru.pelraro.cloud.melralor.scanner.saveResult
import ru.pelraro.cloud.data.dbs.cloud.db.CloudDB
import ru.pelraro.cloud.service.network.workertasks.CameraUploadWorker
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.RxSchedulers

class PopulateSelectedUploadDbWork(
	private val context: Context,
	workerParameters: WorkerParameters
) : RxWorker(context, workerParameters) {

	companion object Enqueuer {
		private val workName = "PopulateSelectedUploadDb"

		fun enqueue(context: Context, invalidate: Boolean) {
			prepareLogger.logDebug("enqueue work")

			val dao = CloudDB.getInstance(context).uploadsDao
			MediaRepository2(dao)
				.clearAll()
				.subscribeOn(RxSchedulers.io())
				.subscribe {
					onDbCleared(invalidate, context)
				}
		}

		private fun onDbCleared(
			invalidate: Boolean,
			context: Context
		) {
			prepareLogger.logDebug("db cleared")
			if (invalidate) {
				// -1 is the value that queryImages and queryVideos treat as having no lower bound.
				Preferences.getInstance().setLastImageId(-1)
				Preferences.getInstance().setLastVideoId(-1)
			}
			WorkManager
				.getInstance(context)
				.enqueueUniqueWork(
					workName,
					ExistingWorkPolicy.REPLACE,
					OneTimeWorkRequest.from(PopulateSelectedUploadDbWork::class.java)
				)
		}
	}

	private val melraLorService: MelraLorService by lazy { MelraLorService() }

	override fun createWork(): Single<Result> {
		return melraLorService
			.hasMelraLor()
			.flatMap(this::onMelraLorChecked)
	}

	private fun onMelraLorChecked(hasMelraLor: Boolean): Single<Result> {
		if (hasMelraLor) {
			MelralorAnalytics.startPopulation()
			prepareLogger.logDebug("has auto quota update")
			return FilesPuller
				.scan(applicationContext, CloudDB.getInstance(applicationContext).scanAnalyzeDao)
				.toSingle {
					// These steps run only after the scan completes without error, so the ready
					// flag is never set while the scan is still running.
					MelralorAnalytics.endPopulation()
					CameraUploadWorker.startForBucket(context)
					MediaRepository2.markDataReady()
					Result.success()
				}
		} else {
			prepareLogger.logDebug("no auto quota")
			saveResult(MelraLorSelectionResult.NoNeeded())
			return Single.just(Result.success())
		}
	}
}
