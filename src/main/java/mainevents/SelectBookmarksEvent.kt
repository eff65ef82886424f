package mainevents

import team.vk.viewer.core.api.AnalyticsEvent2

/**
 * The bookmarks function was picked in the viewer's main menu for a file of the given extension, opened from
 * openingSource (null when unknown); isBookmarked tells whether the place is now bookmarked.
 */
data class SelectBookmarksEvent(
    val openingSource: String?,
    val extension: String,
    val isBookmarked: Boolean,
) : AnalyticsEvent2
