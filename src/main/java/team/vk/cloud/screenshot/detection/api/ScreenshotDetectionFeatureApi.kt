/*
 * Reports whether screenshot detection is on and builds a detector bound to a given activity.
 */
package team.vk.cloud.screenshot.detection.api

import android.app.Activity
import team.vk.cloud.screenshot.detection.api.detector.ScreenshotDetector

interface ScreenshotDetectionFeatureApi {

    val isEnabled: Boolean

    fun createDetector(activity: Activity): ScreenshotDetector
}
