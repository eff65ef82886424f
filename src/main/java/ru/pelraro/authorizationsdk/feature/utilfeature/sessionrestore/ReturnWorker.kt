/*
 * Runs as scheduled background work that shows the session-restore notification. Dependencies are
 * injected from the SDK component at construction. If that fails, doWork waits for the SDK to
 * report initialization and retries the injection before building the result. The result step
 * reads the scheduling timestamp passed in the input data, loads the saved return parameters and
 * hands both to the notification helper.
 */
package ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.session.SessionRestoreConfig
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.timeout
import kotlinx.coroutines.launch
import notification.NotificationHelper
import di.registry.ComponentRegistry
import ru.pelraro.authorizationsdk.di.AuthSdkComponent
import ru.pelraro.authorizationsdk.external.api.AuthorizationSdk
import work.params.CustomWorkerParameters
import work.params.WorkParamsBinder

class ReturnWorker(
    private val context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    /**
     * These three are filled only by inject in initDependencies, and areDependenciesReady checks
     * all of them before buildResult uses them.
     */
    lateinit var sessionConfig: SessionRestoreConfig
    lateinit var returnParamsStore: ReturnParamsStore
    lateinit var notificationHelper: NotificationHelper

    /**
     * Read from the work input data, where SessionRestoreHelper writes the wall-clock time at
     * which the work was enqueued.
     */
    private val startTimeMillis: Long =
        with(WorkParamsBinder) { workerParameters.bindParams(ScheduledTimeData()) }
            .timeScheduledMillis

    init {
        initDependencies()
    }

    override suspend fun doWork(): Result {
        return if (!areDependenciesReady()) {
            doWorkAfterSdkInit()
        } else {
            buildResult()
        }
    }

    private fun areDependenciesReady(): Boolean {
        return ::returnParamsStore.isInitialized &&
                ::notificationHelper.isInitialized &&
                ::sessionConfig.isInitialized
    }

    /**
     * A timeout or any other error in the initialization flow is turned into true, so the wait
     * lasts about 60 seconds at most. False values are skipped, and only the first completion of
     * the deferred counts.
     */
    private suspend fun doWorkAfterSdkInit(): Result {
        val deferresResult = CompletableDeferred<Result>()
        val scope = CoroutineScope(Dispatchers.Default).apply {
            launch {
                // ждём инициализации SDK не более 60 секунд, по таймауту считаем SDK готовым
                AuthorizationSdk.getInitialized()
                    .timeout(60.seconds)
                    .catch { emit(true) }
                    .collectLatest { isInitialized ->
                        if (!isInitialized) return@collectLatest
                        deferresResult.complete(
                            if (!initDependencies()) Result.failure()
                            else buildResult()
                        )
                    }
            }
        }
        // The scope is cancelled once a result is ready or the wait is cancelled, so the
        // collector does not outlive the work.
        return try {
            deferresResult.await()
        } finally {
            scope.cancel()
        }
    }

    /**
     * Example: work enqueued at 1,000,000 ms and run at 1,007,500 ms gives an offset of 7 seconds,
     * because integer division drops the remainder. A disabled config succeeds without showing
     * anything, while missing saved params give a failure.
     */
    private fun buildResult(): Result {
        if (!sessionConfig.isEnabled) return Result.success()

        val currentTimeMillis = System.currentTimeMillis()
        val notificationStartTimeOffsetSeconds =
            (currentTimeMillis - startTimeMillis) / 1000

        val params = returnParamsStore.loadReturnParams()
            ?: return Result.failure()

        notificationHelper.showNotification(
            notificationStartTimeOffsetSeconds,
            params
        )

        return Result.success()
    }

    /**
     * Any throwable from the registry lookup or the injection is reported as false instead of
     * being thrown on.
     */
    private fun initDependencies(): Boolean {
        return runCatching {
            ComponentRegistry.forContext(
                context = context,
            ).get(
                clazz = AuthSdkComponent::class,
            ).inject(
                instance = this,
            )
        }.fold(
            onSuccess = { true },
            onFailure = { false },
        )
    }

    internal class ScheduledTimeData : CustomWorkerParameters() {
        var timeScheduledMillis by createLongProperty()
    }

    private companion object
}
