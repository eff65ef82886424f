package app.analytics.events2

/** An event of the file grid, reported by the host's analytics. */
sealed interface AnalyticsEvent2
