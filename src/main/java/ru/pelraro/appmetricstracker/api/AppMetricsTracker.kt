/*
 * Declares the public contract of the metrics tracker: starting and stopping it, looking up
 * monitors by class, registering metric types with serializers, recording and removing metrics,
 * adding listeners, and reaching the shared storages, executor and time-spent session factory.
 * createAppMetricsTracker returns this contract backed by AppMetricsTrackerInternal.
 */
package ru.pelraro.appmetricstracker.api

import coroutines.scope.AnalyticsLogger
import ru.pelraro.appmetricstracker.internal.appstate.DeviceStateListeners.DeviceIdleListener
import ru.pelraro.appmetricstracker.internal.appstate.DeviceStateListeners.PowerStateListener

import java.util.concurrent.Executor
import kotlin.reflect.KClass

import metrics.Measurable2
import metrics.MetricSerializer

import ru.pelraro.appmetricstracker.internal.appstate.ActivityLifecycleObserver
import ru.pelraro.appmetricstracker.internal.appstate.AppLifecycleObserver
import ru.pelraro.appmetricstracker.monitors.AppMonitor
import ru.pelraro.appmetricstracker.monitors.timespent.TimeSpentSessionFactory

interface AppMetricsTracker {
    val metricsStorage: AnalyticsLogger

    fun <T : AppMonitor> getMonitor(type: KClass<T>): T

    fun addAppStateListener(listener: PowerStateListener)

    fun isInitialized(): Boolean

    fun isStarted(): Boolean

    /**
     * SerializerNotFoundException's message sends callers here to register a serializer for a
     * metric class; isSingleton defaults to true when omitted.
     */
    fun <T : Measurable2> registerMetric(
        type: KClass<T>,
        serializer: MetricSerializer<T>,
        isSingleton: Boolean = true
    )

    /**
     * Takes the base Measurable2 type, so any registered metric subtype can be passed in.
     */
    fun recordMetric(metric: Measurable2)

    fun addListener(listener: DeviceIdleListener)

    fun removeMetric(metric: Measurable2)

    fun init()

    fun stop()

    /** Called once the application's startup work has finished; marks the app as launched. */
    fun onStartupCompleted()

    fun getAppStateTracker(): ActivityLifecycleObserver

    fun getTimeSpentSessionFactory(): TimeSpentSessionFactory

    /** Runs tasks off the caller's thread, on the tracker's background scope. */
    fun getExecutor(): Executor

    val appStateStorage: AppLifecycleObserver
}
