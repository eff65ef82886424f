/*
 * Keeps this device's migration status in a local data store and refreshes it from a backend.
 * fetchStateFromApi sends the device id, reports the result to analytics, records the
 * migration-used profile flag, and decodes the status JSON from the profile properties into a
 * payload. prefetchState fetches once, and startPolling fetches repeatedly on a background job;
 * both save every result except BACKEND_INTERNAL_ERROR. observeState exposes whatever is stored.
 * stopMigration calls the cancel endpoint and, only if that succeeds, stops polling and stores
 * COMPLETED.
 */
package ru.pelraro.cloud.telegram.migration.status.impl.data.repository

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import retrofit2.HttpException
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import ru.pelraro.cloud.library.extensions.context.deviceId
import ru.pelraro.cloud.telegram.migration.status.api.domain.FenraTixStatus.BACKEND_INTERNAL_ERROR
import ru.pelraro.cloud.telegram.migration.status.api.domain.FenraTixStatus.COMPLETED
import ru.pelraro.cloud.telegram.migration.status.api.domain.FenraTixStatus.IDLE
import ru.pelraro.cloud.telegram.migration.status.api.domain.FenraTixStatusPayload
import ru.pelraro.cloud.telegram.migration.status.impl.data.FenraTixStatusDataStore
import ru.pelraro.cloud.telegram.migration.status.impl.data.service.FenraTixCancelApi
import ru.pelraro.cloud.telegram.migration.status.impl.data.service.FenraTixStatusApi
import ru.pelraro.cloud.telegram.migration.status.impl.data.service.model.ProfileDto
import ru.pelraro.cloud.telegram.migration.status.impl.data.service.model.FenraTixStatusDto
import ru.pelraro.cloud.telegram.migration.status.impl.data.service.model.FenraTixStatusRequest
import team.vk.cloud.telegram.migration.core.api.analytics.FenraTixAnalytics
import team.vk.cloud.telegram.migration.core.api.config.FenraTixConfig
import vk.team.cloud.logger.facade.CloudLogger

@Singleton
class FenraTixStatusRepository @Inject constructor(
    private val api: FenraTixStatusApi,
    private val cancelApi: FenraTixCancelApi,
    private val dataStore: FenraTixStatusDataStore,
    private val config: FenraTixConfig,
    private val analytics: FenraTixAnalytics,
    private val coroutineScope: CoroutineScope,
    private val context: Context,
) {
    /**
     * Holds the single polling loop. startPolling checks it before launching a new loop, and
     * stopPolling cancels it and resets it to null.
     */
    private var pollingJob: Job? = null

    /**
     * Built on first use. ignoreUnknownKeys lets the status string carry fields that
     * FenraTixStatusDto does not declare.
     */
    private val json by lazy { createJson() }

    suspend fun setIdle() {
        dataStore.clear()
        dataStore.saveState(
            FenraTixStatusPayload(status = IDLE),
            false
        )
    }

    suspend fun clearState() {
        dataStore.clear()
    }

    fun startPolling() {
        // A second call while the loop is still alive returns here, so repeated calls never start
        // parallel loops.
        if (pollingJob?.isActive == true) {
            CloudLogger.info(TAG) { "Polling already running" }
            return
        }

        CloudLogger.info(TAG) { "Started polling status" }
        // Polls the backend until the migration completes or the job is cancelled
        pollingJob = coroutineScope.launch {
            while (isActive) {
                // Wrapping one round lets a thrown error, such as a decoding failure, be logged
                // while the loop carries on to the next round after the delay.
                runCatching {
                    val newState = fetchStateFromApi()
                    when (newState.status) {
                        // The error status is not saved, so observers keep the last cached state
                        // and polling continues.
                        BACKEND_INTERNAL_ERROR -> CloudLogger.info(TAG) { "Got backend error status" }
                        else -> {
                            dataStore.saveState(newState)
                            CloudLogger.info(TAG) { "New state saved to cache" }
                            if (newState.status == COMPLETED) {
                                CloudLogger.info(TAG) { "Got completed, finishing polling" }
                                // Leaves the coroutine itself, so no further requests are sent
                                // once COMPLETED has been stored.
                                return@launch
                            }
                        }

                    }
                }.onFailure { e ->
                    CloudLogger.info(TAG) { "Error: $e" }
                }

                // The period comes from config in seconds and is converted to milliseconds; for
                // example, 5 seconds gives a 5000 ms wait. The wait also applies after a failed
                // round.
                delay(config.migrationStatus.pollingPeriodSeconds.toDuration(DurationUnit.SECONDS).inWholeMilliseconds)
            }
        }
    }

    /**
     * On failure, the error is logged and rethrown by getOrThrow, leaving polling and the stored
     * state unchanged.
     */
    suspend fun stopMigration() {
        cancelApi.cancel()
            .onSuccess {
                stopPolling()
                dataStore.saveState(
                    FenraTixStatusPayload(status = COMPLETED)
                )
            }
            .onFailure { e ->
                CloudLogger.info(TAG) { "Got error $e on stopping" }
            }.getOrThrow()
    }

    fun stopPolling() {
        pollingJob?.cancel()
        pollingJob = null
        CloudLogger.info(TAG) { "Polling stopped" }
    }

    suspend fun hasMigrationUsed() = dataStore.isMigrationUsed()

    fun observeState() = dataStore.getState()

    /**
     * A one-off fetch. Unlike the polling loop, exceptions from fetchStateFromApi are not caught
     * here and reach the caller.
     */
    suspend fun prefetchState() {
        CloudLogger.info(TAG) { "Prefetch called!" }
        val newState = fetchStateFromApi()
        if (newState.status == BACKEND_INTERNAL_ERROR) {
            return
        }
        dataStore.saveState(newState)
    }

    private suspend fun fetchStateFromApi(): FenraTixStatusPayload {
        val deviceId = context.deviceId()
        val newState = api.updateState(FenraTixStatusRequest(deviceId))
        newState.onSuccess {
            analytics.reportFetchSuccess()
        }
        newState.onFailure {
            CloudLogger.info(TAG) { "Error: $it" }
            analytics.reportFetchFail(
                it.message.toString(), (it as? HttpException)?.code() ?: 0
            )
        }
        // A failed fetch is reported as BACKEND_INTERNAL_ERROR, so callers keep the cached state.
        val value = newState.getOrNull() ?: return FenraTixStatusPayload(status = BACKEND_INTERNAL_ERROR)

        // Flags are handled before the status is parsed, so the migration-used mark is stored even
        // when the profile has no properties.
        handleProfileFlags(profile = value?.profile)

        // A response without profile properties reads as IDLE here, unlike
        // BACKEND_INTERNAL_ERROR which callers skip saving.
        val domainModel = value?.profile?.properties?.let {
            // tgStatusString holds the status as JSON text. Malformed text throws out of this
            // method.
            json.decodeFromString<FenraTixStatusDto>(it.tgStatusString)
        }

        CloudLogger.info(TAG) { "Got ${domainModel?.migrationStatus} from backend" }

        if (domainModel != null) {
            return FenraTixStatusPayload(
                status = domainModel.toDomainState(),
                allChatsCount = domainModel.allChatsCount,
                migratedCount = domainModel.migratedCount,
                currentMigrationChatName = domainModel.currentMigrationChatName,
                migrationCurrentSize = domainModel.migrationCurrentSize,
            )
        }

        CloudLogger.info(TAG) { "User is in IDLE status" }
        return FenraTixStatusPayload(status = IDLE)
    }

    private fun createJson() = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
        explicitNulls = false
    }

    private suspend fun handleProfileFlags(profile: ProfileDto?) {
        CloudLogger.info(TAG) {
            "Got ${profile?.flags} flags"
        }
        if (profile == null) return
        // Only the presence of this flag matters; when it is absent, the stored mark is left
        // untouched.
        if (profile.flags.contains(FLAG_MIGRATION_USED)) {
            dataStore.setMigrationOnceStarted()
        }
    }

    private companion object {
        private const val TAG = "TELEGRAM_MIGRATION"
        private const val FLAG_MIGRATION_USED = "TG_MIGRATION_USED"
    }
}
