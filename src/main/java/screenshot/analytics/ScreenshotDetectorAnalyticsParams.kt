/*
 * Holds the place and orientation that both tracking methods report as attributes.
 */
package screenshot.analytics

import team.vk.cloud.screenshot.detection.api.analytics.Place

data class ScreenshotDetectorAnalyticsParams(
    val place: Place,
    val orientation: String,
)
