/*
 * Helpers for Radar analytics Completables. They can run on one shared fixed-size pool, whose size
 * and queue capacity are read from remote params once when the object initialises. They can also
 * be fired with errors swallowed, or replaced by an immediate completion while RadarConfig reports
 * Radar disabled.
 */
package ru.pelraro.cloud.analytics.radar.utils

import com.google.android.gms.common.util.concurrent.NamedThreadFactory

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.TimeUnit

import config.RadarConfig
import ru.pelraro.cloud.analytics.radar.RadarDispatcher
import ru.pelraro.cloud.service.base.PausableThreadPoolExecutor
import ru.pelraro.cloud.utils.FireBaseRemoteParamsHelper

object RadarExecuteUtils {

    class RadarOnMainThreadException : Exception()

    private val poolSize = FireBaseRemoteParamsHelper.getRadarPoolSize()
    private val queueCapacity = FireBaseRemoteParamsHelper.getRadarQueueSize()

    /**
     * Core and maximum sizes are equal, so the pool never grows past poolSize. Once the bounded
     * deque holds queueCapacity tasks, further work goes to AnalyticsDiscardPolicy.
     */
    private val scheduler: Scheduler = Schedulers.from(
            PausableThreadPoolExecutor(
                    poolSize, poolSize,
                    0, TimeUnit.MILLISECONDS,
                    LinkedBlockingDeque(queueCapacity),
                    NamedThreadFactory("radarQueue"),
                    RadarDispatcher.AnalyticsDiscardPolicy()
            )
    )

    fun subscribeOnScheduler(request: Completable): Completable
            = request.subscribeOn(scheduler)


    fun subscribeAndForget(request: Completable) {
        request
                .doOnError {
                    ignoreError(it)
                }
                .onErrorComplete()
                .subscribe()
    }

    fun completeIfRadarDisabled(request: Completable): Completable {
        return when {
            RadarConfig.isDisabled() -> Completable.complete()
            else -> request
        }
    }

    private fun ignoreError(error: Throwable) {
        //ignore
    }
}
