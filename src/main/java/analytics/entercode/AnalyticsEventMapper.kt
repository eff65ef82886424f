/*
 * Turns three analytics event types into an event name paired with a string-only parameter map,
 * giving each a "place" and "extension" entry; bookmark selection also reports its bookmark flag.
 */
package analytics.entercode

import mainevents.DeleteQuoteEvent
import mainevents.SelectBookmarksEvent
import mainevents.SelectQuoteEvent
import team.vk.viewer.core.api.AnalyticsEvent2

/**
 * Maps type-safe analytics events to their string names and parameters.
 */
object AnalyticsEventMapper {

    /**
     * A null result means the event is none of the three handled types. A missing openingSource
     * falls back to "other", and isBookmarked is turned into text, so a bookmarked event with no
     * source yields place=other, is_bookmarked=true.
     */
    fun map(event: AnalyticsEvent2): Pair<String, Map<String, String>>? {
        return when (event) {
            is SelectBookmarksEvent -> {
                "event_main_function_select_bookmarks" to mapOf(
                    "place" to (event.openingSource ?: "other"),
                    "extension" to event.extension,
                    "is_bookmarked" to event.isBookmarked.toString()
                )
            }
            is SelectQuoteEvent -> {
                "event_main_function_select_quote" to mapOf(
                    "place" to (event.openingSource ?: "other"),
                    "extension" to event.extension
                )
            }
            is DeleteQuoteEvent -> {
                "event_main_function_delete_quote" to mapOf(
                    "place" to (event.openingSource ?: "other"),
                    "extension" to event.extension
                )
            }
            else -> null
        }
    }
}
