package app.analytics.events2

/** An action that needs the grid out of selection mode came while selecting, on [screen]. */
data class NotInSelectionEvent(val screen: String) : AnalyticsEvent2 {
    val source: String get() = screen
}
