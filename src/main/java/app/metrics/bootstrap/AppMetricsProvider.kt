package app.metrics.bootstrap

import android.content.Context
import ru.pelraro.appmetricstracker.api.AppMetricsTracker
import ru.pelraro.cloud.ui.views.CloudBaseApplication

internal object AppMetricsProvider {

    @JvmStatic
    fun createTracker(appContext: Context): AppMetricsTracker {
        // Looks up the tracker through the early entry point, so it can be reached before normal
        // injection is ready.
        return qk.b_2
            .a(appContext, CloudBaseApplication.ApplicationEarlyEntryPoint::class.java)
            .appMetricsTracker()
    }
}
