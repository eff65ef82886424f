/*
 * Holds a shared, nullable analytics tracker; null until something assigns it.
 */
package app.credentials.exchange

import app.analytics.AnalyticsTracker

object ConfigHolder {
    var config: AnalyticsTracker? = null
}
