/*
 * Lets a query be tagged with a name, so that each evaluation logs the name and the boolean result
 * at debug level without changing the result.
 */
package ru.pelraro.cloud.ui.rateus

import ru.pelraro.cloud.utils.appevents.EventQuery
import vk.team.cloud.logger.facade.CloudLogger

infix fun EventQuery.named(name: String): EventQuery = withLogging(name)

/**
 * Builds a new query with the same event set around the wrapped checker.
 */
private fun EventQuery.withLogging(name: String) = EventQuery(
    events = this.events,
    checker = { events ->
        this.checker(events).also {
            CloudLogger.logDebug("app_events_checker") { formatLogMessage(name, it) }
        }
    }
)

private fun formatLogMessage(name: String, result: Boolean) = "check for $name is $result"
