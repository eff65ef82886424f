/*
 * Records app storage usage as a metric whenever the app state storage invokes its callbacks. The
 * callback is registered in init, and each run launches a coroutine in the metrics storage scope
 * that reads the sizes and records them.
 */
package ru.pelraro.appmetricstracker.monitors.datasize

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.appmetricstracker.monitors.AppMonitor

class AppDataSizeMonitor(
    private val appMetricsTracker: AppMetricsTracker,
    private val dataSizeInfoProviderFactory: DataSizeInfoProvider.Factory,
) : AppMonitor {

    /**
     * Lazy, so the provider is built at the first calculation rather than during construction.
     */
    private val dataSizeInfoProvider: DataSizeInfoProvider by lazy {
        dataSizeInfoProviderFactory.createProvider()
    }

    init {
        appMetricsTracker.appStateStorage.addCallback(::calculateDataSize)
    }

    private fun calculateDataSize(): Job {
        return appMetricsTracker.metricsStorage.launch {
            val dataSizeMetrics = dataSizeInfoProvider.getDataSizeInfo()

            // The total comes from the provider and is not summed here.
            val appDataSizes: Map<String, Long> = mapOf(
                "caches" to dataSizeMetrics.cacheBytes,
                "data" to dataSizeMetrics.dataBytes,
                "total" to dataSizeMetrics.totalBytes
            )

            appMetricsTracker.recordMetric(
                AppDataSizeMetric(
                    appDataSizes = appDataSizes
                )
            )
        }
    }

    companion object
}
