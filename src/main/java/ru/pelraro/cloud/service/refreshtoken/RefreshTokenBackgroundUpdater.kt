/*
 * Keeps one named periodic WorkManager job for token refresh in line with remote parameters. start
 * subscribes to the remote params flow, reduces each emission to the feature flag and config
 * string, drops unchanged pairs, and calls scheduleWork on the application scope with the given
 * dispatcher. scheduleWork cancels the job when the flag is off. Otherwise it parses the JSON
 * config, falling back to the default, and enqueues or updates the job with a network constraint
 * and linear backoff.
 */
package ru.pelraro.cloud.service.refreshtoken

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.work.NetworkTypeProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import kotlinx.serialization.json.Json
import ru.pelraro.cloud.reporting.packets.withThrowableDefaults
import ru.pelraro.cloud.reporting.report
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import java.util.concurrent.TimeUnit

object RefreshTokenBackgroundUpdater {

    /**
     * Shared by cancelUniqueWork and enqueueUniquePeriodicWork so that both act on the same job.
     */
    private const val REFRESH_TOKEN_WORK_NAME = "REFRESH_TOKEN_WORK_NAME"

    @JvmStatic
    fun start(applicationContext: Context, applicationScope: CoroutineScope, ioDispatcher: CoroutineDispatcher = Dispatchers.IO) {
        // Reschedule only when the feature flag or its config actually changes
        RemoteParams.provider().subscribe().map {
            // Pair equality covers both values, so a change to either the flag or the config
            // string passes distinctUntilChanged.
            it.isBackgroundRefreshTokenUpdateFeatureOn() to it.backgroundRefreshTokenConfig()
        }.distinctUntilChanged().onEach { (isBackgroundRefreshTokenUpdateFeatureOn, backgroundRefreshTokenConfig) ->
            scheduleWork(applicationContext, isBackgroundRefreshTokenUpdateFeatureOn, backgroundRefreshTokenConfig)
        }.launchIn(
            applicationScope + ioDispatcher
        )
    }

    private fun scheduleWork(
        applicationContext: Context,
        isBackgroundRefreshTokenUpdateFeatureOn: Boolean,
        backgroundRefreshTokenConfig: String
    ) {
        // Cancelling by unique name when no job is scheduled does nothing.
        if (!isBackgroundRefreshTokenUpdateFeatureOn) {
            WorkManager.getInstance(applicationContext).cancelUniqueWork(REFRESH_TOKEN_WORK_NAME)
            return
        }

        // Lenient parsing accepts relaxed JSON, and unknown keys in the remote config are skipped
        // instead of failing the decode.
        val json = Json {
            isLenient = true
            ignoreUnknownKeys = true
        }

        // Falls back to the default schedule when the remote config can't be parsed
        val workerConfig = try {
            json.decodeFromString(RefreshTokenBackgroundUpdaterConfig.serializer(), backgroundRefreshTokenConfig)
        } catch (e: Exception) {
            report(withThrowableDefaults(e)) {
                setText("failed to parse config: $backgroundRefreshTokenConfig")
            }
            // For example, debounce 12 with time_unit "HOUR" gives a 12-hour period, and the
            // default config gives 7 days.
            null
        } ?: RefreshTokenBackgroundUpdaterConfig.defaultConfig()

        // UPDATE changes an existing job's spec in place, so a new interval takes effect
        // without restarting the period.
        WorkManager.getInstance(applicationContext).enqueueUniquePeriodicWork(
            REFRESH_TOKEN_WORK_NAME,
            ExistingPeriodicWorkPolicy.UPDATE,
            PeriodicWorkRequest.Builder(
                RefreshTokenPeriodicWork::class.java,
                workerConfig.debounce,
                RefreshTokenBackgroundUpdaterConfig.timeUnitOf(workerConfig.timeUnit)
            ).setConstraints(
                buildConstraints()
            ).setBackoffCriteria(
                BackoffPolicy.LINEAR, 10_000, TimeUnit.MILLISECONDS
            ).build()
        )
    }

    /**
     * The job only runs while the network type from NetworkTypeProvider is available.
     */
    private fun buildConstraints(): Constraints {
        return Constraints.Builder().setRequiredNetworkType(NetworkTypeProvider.defaultNetworkType).build()
    }
}
