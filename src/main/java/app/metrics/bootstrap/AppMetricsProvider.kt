/*
 * Fetches the AppMetricsTracker through the application's early entry point for the given context,
 * so code outside injection can record metrics.
 */
package app.metrics.bootstrap

import android.content.Context
import app.hilt.entry.EarlyEntryPoints
import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.cloud.ui.views.CloudBaseApplication

internal object AppMetricsProvider {

    @JvmStatic
    fun createTracker(appContext: Context): AppMetricsTracker {
        // Each call repeats the lookup and caches no tracker.
        return EarlyEntryPoints
            .get(appContext, CloudBaseApplication.ApplicationEarlyEntryPoint::class.java)
            .appMetricsTracker()
    }
}
