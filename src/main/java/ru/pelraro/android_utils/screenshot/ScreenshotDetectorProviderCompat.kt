/*
 * Chooses a screenshot detector by SDK level. It returns the screen-capture-callback detector on
 * Upside Down Cake and later, the name-and-path MediaStore detector on Q, and otherwise the
 * file-path detector.
 */
package ru.pelraro.android_utils.screenshot

import androidx.activity.ComponentActivity
import ru.pelraro.android_utils.SdkUtils

object ScreenshotDetectorProviderCompat {

    @JvmStatic
    fun getScreenshotProvider(
        activity: ComponentActivity,
        analytics: ScreenshotAnalytics
    ): ScreenshotDetector {
        return when {
            SdkUtils.hasUpsideDownCake() -> UpsideDownCakeScreenshotDetector(activity)
            SdkUtils.hasQ() -> QScreenshotDetector(activity, analytics)
            else -> UnderQScreenshotDetector(activity, analytics)
        }
    }
}
