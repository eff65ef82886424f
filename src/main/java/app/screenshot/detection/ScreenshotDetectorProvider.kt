/*
 * Lets a component obtain a ScreenshotDetector through one property, without knowing which class
 * supplies it.
 */
package app.screenshot.detection

import team.vk.cloud.screenshot.detection.api.detector.ScreenshotDetector

interface ScreenshotDetectorProvider {
    /**
     * ScreenshotDetector implementation.
     */
    val screenshotDetector: ScreenshotDetector
}
