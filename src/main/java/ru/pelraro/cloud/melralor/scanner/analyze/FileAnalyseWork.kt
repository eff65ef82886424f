/*
 * Runs as a WorkManager RxWorker. When MelraLorGate allows, it scans media through FilesPuller and
 * activates a bonus of the scanned size through MelraLorService. start clears the saved result and
 * runs the scan store's flush action before it enqueues the work. When the gate refuses,
 * createWork acts on the previously saved result instead of scanning. The gate's given flag is set
 * after a successful activation or after a terminal activation error, and it sends later runs down
 * the no-analyse path.
 */
package ru.pelraro.cloud.melralor.scanner.analyze

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.RxWorker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.melralor.MelraLorAnalytics
import app.melralor.MelralorAnalytics
import app.melralor.FilesPuller
import io.reactivex.Single
import ru.pelraro.cloud.melralor.scanner.MelraLorSelectionResult
import ru.pelraro.cloud.melralor.scanner.clearResult
import ru.pelraro.cloud.melralor.scanner.loadResult
import ru.pelraro.cloud.melralor.scanner.saveResult
import ru.pelraro.cloud.melralor.scanner.api.MelraLorService
import ru.pelraro.cloud.melralor.scanner.uploads.PopulateSelectedUploadDbWork
import ru.pelraro.cloud.data.dbs.cloud.db.CloudDB
import ru.pelraro.cloud.utils.RxSchedulers
import vk.team.cloud.logger.facade.CloudLogger

class FileAnalyseWork(
    context: Context,
    workerParameters: WorkerParameters
) : RxWorker(context, workerParameters) {

    /**
     * Created on first use. It reads the camera upload state and space figures from preferences
     * and also stores the given flag.
     */
    private val analyseChecker by lazy { MelraLorGate() }
    private val melraLorService = MelraLorService()

    override fun createWork(): Single<Result> {
        AnalyseLogs.logger.logDebug("start work")
        // The gate's checks run as soon as createWork is called, and its Single only carries the
        // answer; false skips scanning entirely.
        return analyseChecker.shouldAnalyse()
            .flatMap { needAnalyse ->
                if (needAnalyse) {
                    AnalyseLogs.logger.logDebug("need analyse")
                    CloudLogger.log("FileAnalyseWork") { "need analyse" }
                    MelralorAnalytics.startAnalyse()
                    FilesPuller.scanResult(applicationContext, CloudDB.getInstance(applicationContext).scanAnalyzeDao)
                        .doOnSuccess { result ->
                            AnalyseLogs.logger.logDebug("analysed $result")
                            CloudLogger.log("FileAnalyseWork") { "analysed $result" }
                        }
                        .flatMap { result ->
                            if (result is MelraLorSelectionResult.Selected || result is MelraLorSelectionResult.AdjustAutoUploading) {
                                val size = when (result) {
                                    is MelraLorSelectionResult.Selected -> {
                                        result.size
                                    }

                                    is MelraLorSelectionResult.AdjustAutoUploading -> {
                                        result.size
                                    }

                                    else -> return@flatMap Single.just(Result.success())
                                }
                                CloudLogger.log("FileAnalyseWork") { "size $size" }
                                CloudLogger.log("FileAnalyseWork") { "requestSize $size" }
                                // The end-of-analyse event is sent before activation is attempted,
                                // so it is recorded even if activation later fails.
                                MelralorAnalytics.endAnalyse(size.toInt())
                                melraLorService.activate(size.toInt())
                                    .doOnComplete {
                                        AnalyseLogs.logger.logDebug("autoquta given $result")
                                        CloudLogger.log("FileAnalyseWork") { "autoquta given $result" }
                                        saveResult(result)
                                        analyseChecker.markMelraLorGiven()
                                        PopulateSelectedUploadDbWork.Enqueuer.enqueue(applicationContext, true)
                                    }
                                    .retry { errCount, err ->
                                        AnalyseLogs.logger.logError("melralor give error", err)
                                        CloudLogger.cLogE(err, "FileAnalyseWork") { "melralor give error" }
                                        when (err) {
                                            is MelraLorService.NoSuchBonusException,
                                            is MelraLorService.AlreadyActivatedException,
                                            is MelraLorService.CantBeActivatedException -> {
                                                // These three errors mean no bonus will be given, so
                                                // NoNeeded is saved and the gate is marked, and
                                                // later runs skip analysis instead of asking again.
                                                AnalyseLogs.logger.logDebug("no need melralor ${err.javaClass.simpleName}")
                                                saveResult(MelraLorSelectionResult.NoNeeded())
                                                analyseChecker.markMelraLorGiven()
                                                MelraLorAnalytics.onMelraLorNotGiven()
                                                false
                                            }

                                            else -> errCount <= 5
                                        }
                                    }
                                    .doOnComplete {
                                        // Reached only when activation completed, either directly
                                        // or after retries; the same size is passed as both
                                        // arguments.
                                        MelraLorAnalytics.onMelraLorGiven(size.toInt(), size.toInt())
                                    }
                                    .andThen(Single.just(Result.success()))
                            } else {
                                AnalyseLogs.logger.logDebug("no need autoquta $result")
                                CloudLogger.log("FileAnalyseWork") { "no need autoquta $result" }
                                MelraLorAnalytics.onMelraLorNotGiven()
                                Single.just(Result.success())
                            }
                        }
                } else {
                    AnalyseLogs.logger.logDebug("no analyse needed")
                    CloudLogger.log("FileAnalyseWork") { "no analyse needed" }
                    // A saved AdjustAutoUploading result gets its upload DB population enqueued
                    // here. The result is then overwritten with NoNeeded, so a later run does not
                    // enqueue it again.
                    val result = loadResult()
                    if (result is MelraLorSelectionResult.AdjustAutoUploading) {
                        AnalyseLogs.logger.logDebug("populate db")
                        CloudLogger.log("FileAnalyseWork") { "populate db" }
                        PopulateSelectedUploadDbWork.Enqueuer.enqueue(applicationContext, false)
                    }
                    saveResult(MelraLorSelectionResult.NoNeeded())
                    return@flatMap Single.just(Result.success())
                }
            }
    }

    companion object {

        fun start(context: Context) {
            AnalyseLogs.logger.logDebug("want to start")
            clearResult()
            // The flush action must complete before the work is enqueued. If it fails, the error
            // is only logged and nothing is scheduled.
            CloudDB.getInstance(context)
                .scanAnalyzeDao
                .getFlushAction()
                .subscribeOn(RxSchedulers.io())
                .subscribe(
                    {
                        val workRequest = OneTimeWorkRequest.from(FileAnalyseWork::class.java)

                        // REPLACE cancels unfinished work under the same unique name, so repeated
                        // start calls leave only the newest request.
                        WorkManager.getInstance(context).enqueueUniqueWork(
                            "FileAnalyseWork",
                            ExistingWorkPolicy.REPLACE,
                            workRequest
                        )
                        AnalyseLogs.logger.logDebug("scheduled")
                    },
                    { e -> AnalyseLogs.logger.logError("error", e) }
                )

        }
    }
}
