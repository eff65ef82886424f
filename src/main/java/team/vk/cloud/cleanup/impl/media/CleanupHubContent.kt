/*
 * Pairs a media overview with one media category for each cleanup collection, as the hub shows
 * them.
 */
package team.vk.cloud.cleanup.impl.media

import app.cleanup.media.CleanupMediaCategory
import app.cleanup.media.CleanupMediaOverview
import team.vk.cloud.cleanup.impl.collections.CleanupCollection

data class CleanupHubContent(
    val overview: CleanupMediaOverview,
    val collections: Map<CleanupCollection, CleanupMediaCategory>,
)
