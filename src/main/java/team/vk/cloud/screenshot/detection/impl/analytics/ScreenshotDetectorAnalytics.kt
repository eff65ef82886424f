/*
 * Defines how detector outcomes are reported: a detected screenshot, or a failure together with
 * its throwable, each tagged with the detector's params.
 */
package team.vk.cloud.screenshot.detection.impl.analytics

import screenshot.analytics.ScreenshotDetectorAnalyticsParams

interface ScreenshotDetectorAnalytics {
    fun trackDetected(params: ScreenshotDetectorAnalyticsParams)
    fun trackError(params: ScreenshotDetectorAnalyticsParams, error: Throwable)
}
