/*
 * Groups an ActivityScrollCallback and a MetricsTracker as two read-only properties.
 */
package app.appupdate

import app.metrics3.MetricsTracker

class EventReporter(
    val mapper: ActivityScrollCallback,
    val metricsClient: MetricsTracker
)
