/*
 * Builds an event-name predicate that defers each check to the filtering manager's isEventAllowed
 * at the moment it is called.
 */
package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.analytics.AnalyticsEventsFilteringManager

private fun initReportSenderFactoryEventFilter(
    filteringManager: AnalyticsEventsFilteringManager
): (String) -> Boolean {
    return { eventName -> filteringManager.isEventAllowed(eventName) }
}
