/*
 * Persists metrics for the current session in database storage, turning each to and from a string
 * with a serializer registered per class. Register serializers before saving or searching that
 * class. Call init before saveMetric, updateSingleMetric and findMetric, which otherwise do
 * nothing or return null. init reads the previous session's metrics, clears the stored metrics
 * except one named type, and inserts a new session row. Successful saves and updates mirror the
 * metric into an in-memory accumulator and fire onMetricsUpdated.
 */
package ru.pelraro.appmetricstracker.internal.session

import android.util.Log
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import metrics.Measurable
import metrics.MetricSerializer
import ru.pelraro.appmetricstracker.api.SerializerNotFoundException
import ru.pelraro.appmetricstracker.internal.session.SessionInfo.SessionAccumulator
import ru.pelraro.appmetricstracker.internal.session.storage.DatabaseSessionStorage
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.reflect.KClass

class SessionStore(
    private val dispatcher: CoroutineDispatcher,
    private val sessionStorage: DatabaseSessionStorage,
    private val isDebugLogsEnabled: Boolean,
    private val isAnrTrackingEnabled: Boolean,
    private val onMetricsUpdated: () -> Unit
) {

    /**
     * Starts as BACKGROUND until updateCurrentSessionStartupType changes it; init writes this type
     * into the new session row.
     */
    private val sessionAccumulator: SessionAccumulator = SessionAccumulator(SessionStartupType.BACKGROUND)
    private val serializers: MutableMap<Class<*>, MetricSerializer<Measurable>> = mutableMapOf()
    private val singletonFlags: MutableMap<Class<*>, Boolean> = mutableMapOf()
    private val initialized: AtomicBoolean = AtomicBoolean(false)

    /**
     * The previous session is read before clearMetricsExcept, since the reverse order would delete
     * its metrics first. Returns null when there is no earlier session or no parsable metric.
     */
    suspend fun init(): SessionInfo2? = withStoreDispatcher {
        val info = buildSessionInfo()
        sessionStorage.clearMetricsExcept("resource_cost_snapshot")
        sessionStorage.insertSession(sessionAccumulator.startupType.typeName)
        // Set only once the new session row exists, so saves that arrive earlier are dropped.
        initialized.compareAndSet(false, true)
        return@withStoreDispatcher info
    }

    suspend fun saveMetric(metric: Measurable) = withStoreDispatcher {
        if (!initialized.get()) {
            if (isDebugLogsEnabled) {
                Log.w(
                    "AppMetricsTracker",
                    "Metric ${metric.javaClass.simpleName} dropped: session store is not initialized yet"
                )
            }
            return@withStoreDispatcher
        }

        val metricClass: Class<*> = metric.javaClass
        val serializer: MetricSerializer<Measurable> = serializers[metricClass]
            ?: throw SerializerNotFoundException(metricClass.simpleName)
        // Both maps are filled together in registerSerializer, so a found serializer implies a
        // flag is present.
        val isSingleton: Boolean = singletonFlags[metricClass]!!

        // The filter accepts everything, so any stored metric of this type counts as existing.
        val existingMetric = this@SessionStore.findMetric(metric::class) { true }
        // Singleton with a stored row: overwrite that row and keep its id. Otherwise insert a new
        // row and use the id storage returns.
        val metricId = if (isSingleton && existingMetric != null) {
            updateSingleMetric(existingMetric.first, metric)
            existingMetric.first
        } else {
            val serialized = serializer.serialize(metric)
            if (isDebugLogsEnabled) {
                serializer.getMetricName()
            }
            sessionStorage.insertMetric(serializer.getMetricName(), serialized)
        }
        sessionAccumulator.addMetric(metricId, metric, isSingleton)
        onMetricsUpdated()
    }

    /**
     * The accumulator changes at once, even before init, so init records it. Storage is updated
     * only after init.
     */
    suspend fun updateCurrentSessionStartupType(type: SessionStartupType) {
        sessionAccumulator.startupType = type
        if (initialized.get()) {
            withStoreDispatcher {
                sessionStorage.updateSessionStartupType(type.typeName)
            }
        }
    }

    suspend fun <T : Measurable> updateSingleMetric(
        currentId: Long,
        metric: T
    ) = withStoreDispatcher {
        if (!initialized.get()) return@withStoreDispatcher

        val serializer = serializers[metric.javaClass] as? MetricSerializer<T>
            ?: throw SerializerNotFoundException(metric.javaClass.simpleName)
        val serialized = serializer.serialize(metric)
        sessionStorage.updateMetricParams(currentId, serialized)
        // isSingleton is false because currentId already names the row, so the entry at that id is
        // replaced directly.
        sessionAccumulator.addMetric(currentId, metric, isSingleton = false)
        onMetricsUpdated()
    }

    fun <T : Measurable> registerSerializer(
        type: KClass<T>,
        serializer: MetricSerializer<T>,
        isSingleton: Boolean
    ) {
        // Registering the same class again replaces both its serializer and its singleton flag.
        serializers[type.java] = serializer as MetricSerializer<Measurable>
        singletonFlags[type.java] = isSingleton
    }

    fun <T : Measurable> findMetric(
        clazz: KClass<T>,
        filter: (T) -> Boolean
    ): Pair<Long, T>? {
        if (!initialized.get()) return null

        val serializer = serializers[clazz.java] as MetricSerializer<T>?
            ?: throw SerializerNotFoundException(clazz.java.simpleName)

        // Each candidate row is parsed to run the filter, and the match is parsed again for the
        // returned pair.
        return sessionStorage.findMetricByFilter(serializer.getMetricName()) {
            matchesFilter(serializer, filter, it)
        }?.let { it.first to serializer.parse(it.second) }
    }

    private fun <T : Measurable> matchesFilter(
        serializer: MetricSerializer<T>,
        filter: (T) -> Boolean,
        it: String
    ) = filter(serializer.parse(it))


    private fun buildSessionInfo(): SessionInfo2? {
        val lastSession = sessionStorage.lastSession
        val metrics = collectMetrics().ifEmpty { null }
        // Needs both an earlier session and at least one metric, otherwise null.
        if (lastSession == null || metrics == null) return null

        return SessionInfo2(
            isAnrTrackingEnabled = isAnrTrackingEnabled,
            startupType = SessionStartupType.fromTypeName(lastSession.startupType),
            metrics = metrics,
        )
    }

    private fun collectMetrics(): List<Measurable> {
        val metricTypes = sessionStorage.metricTypes
        // Keys become metric names; if two serializers share a name, only one remains.
        val serializers = serializers.mapKeys { it.value.getMetricName() }

        // Stored types with no registered serializer are skipped; order follows storage's list of
        // types.
        return metricTypes
            .filter { serializers[it] != null }
            .flatMap { metricName ->
                val serializer = serializers[metricName]!!
                sessionStorage.getMetricsByType(serializer.getMetricName())
                    .map { (_, metricStr) -> serializer.parse(metricStr) }
            }
    }

    private suspend fun <T> withStoreDispatcher(block: suspend CoroutineScope.() -> T): T {
        return withContext(dispatcher, block)
    }

    private companion object
}
