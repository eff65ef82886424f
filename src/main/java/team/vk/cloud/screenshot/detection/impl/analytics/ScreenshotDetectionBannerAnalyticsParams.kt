/*
 * Holds the place and source attributes sent with each banner analytics event; it is Parcelable so
 * it can be carried in a Bundle.
 */
package team.vk.cloud.screenshot.detection.impl.analytics

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ScreenshotDetectionBannerAnalyticsParams(
    val place: String,
    val source: String
) : Parcelable
