/*
 * Builds interceptors bound to this monitor, issues short random request ids and later edits the
 * stored metric of a request by its id. Each edit is a coroutine launched on the tracker's
 * metricsStorage scope. It finds the metric in the session store by requestId, applies a
 * transform, and writes the result back under the same stored id. Interceptor flags default to the
 * config values.
 */
package ru.pelraro.appmetricstracker.monitors.traffic.tagged

import net.jalvovia.NullSafeConverterFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.Converter
import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.appmetricstracker.internal.session.SessionStore
import ru.pelraro.appmetricstracker.monitors.AppMonitor
import ru.pelraro.appmetricstracker.monitors.traffic.tagged.okhttp.TaggedTrafficInterceptor

class TaggedTrafficMonitor(
    private val appMetricsTracker: AppMetricsTracker,
    private val sessionStore: SessionStore,
    private val config: TaggedTrafficMonitorConfig,
) : AppMonitor {

    /**
     * Flags can be overridden per interceptor. Each call returns a new interceptor that holds this
     * monitor.
     */
    fun createInterceptor(
        appId: String,
        failRequestIfNotTagged: Boolean = config.failRequestIfNotTagged,
        logRequestIfNotTagged: Boolean = config.logRequestIfNotTagged,
    ): TaggedTrafficInterceptor {
        return TaggedTrafficInterceptor(
            appId = appId,
            monitor = this,
            failRequestIfNotTagged = failRequestIfNotTagged,
            logRequestIfNotTagged = logRequestIfNotTagged
        )
    }

    // Five random alphanumeric characters
    fun newRequestId(): RequestId {
        // Draws from the 62-character idAlphabet, giving 62^5 = 916,132,832 possible ids.
        return (1..5)
            .map { idAlphabet.random() }
            .joinToString("")
            .let { RequestId(it) }
    }

    /**
     * Returns at once with the launched Job. The reason is set only if a metric with this id is
     * already stored, and it replaces any earlier error.
     */
    fun failRequest(requestId: RequestId, reason: String): Job {
        return updateMetric(requestId) {
            it.withAppError(reason)
        }
    }

    @Synchronized
    internal fun recordMetric(metric: TaggedTrafficMetric) {
        appMetricsTracker.removeMetric(metric)
    }

    // Replaces the stored metric of the request with its transformed copy, if one is stored
    private fun updateMetric(
        requestId: RequestId,
        transform: (TaggedTrafficMetric) -> TaggedTrafficMetric
    ): Job {
        // Launching on metricsStorage makes the lookup and write asynchronous; join the returned
        // Job to wait for them.
        return appMetricsTracker.metricsStorage.launch {
            // If no stored metric has this requestId, the coroutine ends without writing anything.
            val (currentId, currentMetric) = sessionStore.findMetric(TaggedTrafficMetric::class, filter = {
                it.requestId == requestId.value
            }) ?: return@launch

            val updated = transform(currentMetric)
            // Writing under currentId replaces the found entry rather than adding a second one.
            sessionStore.updateSingleMetric(currentId = currentId, metric = updated)
        }
    }

    private fun TaggedTrafficMetric.withAppError(reason: String): TaggedTrafficMetric {
        // copy keeps every other field, including timing, sizes and extras.
        return copy(error = RequestError.App(reason))
    }

    fun createConverter(factory: Converter.Factory): NullSafeConverterFactory {
        return NullSafeConverterFactory(factory)
    }

    companion object {
        /**
         * 26 upper-case letters, 26 lower-case letters and 10 digits: 62 characters.
         */
        private val idAlphabet = ('A'..'Z') + ('a'..'z') + ('0'..'9')
    }
}
