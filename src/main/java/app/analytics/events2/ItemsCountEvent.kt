package app.analytics.events2

/** Quick selection picked [itemsCount] items. */
data class ItemsCountEvent(val itemsCount: Int) : AnalyticsEvent2
