package app.analytics.events2

/** An action that needs selection mode came outside it, on [screen]. */
data class RequireSelectionEvent(val screen: String) : AnalyticsEvent2 {
    val source: String get() = screen
}
