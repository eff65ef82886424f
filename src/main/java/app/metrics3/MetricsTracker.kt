/*
 * Wraps an analytics tracker and forwards each event to it unchanged.
 */
package app.metrics3

import android.content.Context
import app.misc.AlbumsAnalyticsTracker
import app.misc.TopMarker

class MetricsTracker(
    private val metricsClientController: AlbumsAnalyticsTracker
) {

    fun track(metricsEvent: MetricsEvent) = metricsClientController.sendEvent(metricsEvent)


    companion object {
        // Returns the tracker held by the TopMarker instance for this context rather than building
        // a new one.
        fun from(context: Context): MetricsTracker =
            TopMarker.Companion.getInstance(context).metricsTracker
    }
}
