package mainevents

import team.vk.viewer.core.api.AnalyticsEvent2

/**
 * A quote was deleted from the viewer's main menu for a file of the given extension, opened from openingSource
 * (null when unknown).
 */
data class DeleteQuoteEvent(
    val openingSource: String?,
    val extension: String,
) : AnalyticsEvent2
