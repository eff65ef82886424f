/*
 * Builds the WorkManager periodic requests that refresh configuration: one runs the multi-account
 * worker and one the default worker. Both carry the app id in their input data, need a network
 * connection and may also require the battery not to be low. Periods and initial delays are taken
 * in minutes. The unique work name for each kind is derived from the app id's hash, and workers
 * read the app id back through getAppId.
 */
package ru.pelraro.omicron.util

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import java.util.concurrent.TimeUnit
import ru.pelraro.omicron.DefaultWorkManagerExecutor
import ru.pelraro.omicron.MultiAccountWorkManagerExecutor

internal object WorkRequestFactory {

    // Backoff delay is a fifth of the period.
    private fun getBackoffMillis(period: Long): Long {
        // Period is in minutes and the result in milliseconds. For example, 60 minutes gives
        // 3,600,000 / 5 = 720,000 ms, which is 12 minutes, with integer division dropping any
        // remainder.
        return TimeUnit.MINUTES.toMillis(period) / 5
    }

    @JvmStatic
    fun getAppId(data: Data): String {
        // A missing key yields an empty string rather than null.
        return data.getString("app_id") ?: ""
    }

    @JvmStatic
    fun getAccountsUpdateWorkName(appId: String): String {
        // String.hashCode depends only on the characters, so a given app id always maps to the
        // same name. The prefix keeps it apart from the name built by getUpdateWorkName.
        return "omicron_accounts_update_work_${appId.hashCode()}"
    }

    @JvmStatic
    fun createAccountsUpdateWork(appId: String, initialDelay: Long, period: Long, requiresBatteryNotLow: Boolean): PeriodicWorkRequest {
        // Unlike createUpdateWork, this request also sets an initial delay in minutes before the
        // first run. The backoff grows linearly from a fifth of the period.
        return PeriodicWorkRequest.Builder(MultiAccountWorkManagerExecutor.MultiAccountOmicronSyncWorker::class.java, period, TimeUnit.MINUTES)
            .setInitialDelay(initialDelay, TimeUnit.MINUTES)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresBatteryNotLow(requiresBatteryNotLow)
                    .build()
            )
            .setInputData(
                Data.Builder()
                    .putString("app_id", appId)
                    .build())
            .setBackoffCriteria(BackoffPolicy.LINEAR, getBackoffMillis(period), TimeUnit.MILLISECONDS)
            .build()
    }

    @JvmStatic
    fun getUpdateWorkName(appId: String): String {
        return "omicron_update_work_${appId.hashCode()}"
    }

    @JvmStatic
    fun createUpdateWork(appId: String, period: Long, requiresBatteryNotLow: Boolean): PeriodicWorkRequest {
        // Runs immediately, with no initial delay, and otherwise uses the same constraints, input
        // data and backoff as createAccountsUpdateWork.
        return PeriodicWorkRequest.Builder(DefaultWorkManagerExecutor.PeriodicWorker::class.java, period, TimeUnit.MINUTES)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresBatteryNotLow(requiresBatteryNotLow)
                    .build()
            )
            .setInputData(
                Data.Builder()
                    .putString("app_id", appId)
                    .build())
            .setBackoffCriteria(BackoffPolicy.LINEAR, getBackoffMillis(period), TimeUnit.MILLISECONDS)
            .build()
    }
}
