/*
 * Runs one background token refresh for the periodic job. doWork first calls
 * AppInitHelper.awaitInit with 5 * 1000. It returns success without any request when the user is
 * not authorized. Otherwise it gets the main repository through a Hilt early entry point and
 * awaits requestRefreshToken. A false result or any exception returns failure.
 */
package ru.pelraro.cloud.service.refreshtoken

import dagger.hilt.android.EarlyEntryPoints
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import ru.pelraro.cloud.di.module.data.RepoBindsEntryPoint
import ru.pelraro.cloud.ui.views.AppInitHelper
import ru.pelraro.cloud.utils.Preferences

class RefreshTokenPeriodicWork(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {


    override suspend fun doWork(): ListenableWorker.Result {
        AppInitHelper.awaitInit(5 * 1000L)
        val pref = Preferences.getInstance()
        // A logged-out user counts as a finished run, so this path never asks WorkManager for a
        // backoff retry.
        if (!pref.isAuthorized()) return ListenableWorker.Result.success()

        val repository = EarlyEntryPoints.get(
            applicationContext,
            RepoBindsEntryPoint::class.java
        ).provideMainRepositoryImpl()

        return try {
            if (repository.requestRefreshToken("RefreshTokenPeriodicWorker").await()) {
                ListenableWorker.Result.success()
            } else {
                ListenableWorker.Result.failure()
            }
        } catch (e: Exception) {
            ListenableWorker.Result.failure()
        }
    }
}
