package mainevents

import team.vk.viewer.core.api.AnalyticsEvent2

/**
 * The quote function was picked in the viewer's main menu for a file of the given extension, opened from
 * openingSource (null when unknown).
 */
data class SelectQuoteEvent(
    val openingSource: String?,
    val extension: String,
) : AnalyticsEvent2
