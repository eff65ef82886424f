package team.vk.cloud.screenshot.detection.impl.di

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import android.annotation.SuppressLint
import screenshot.analytics.ScreenshotDetectorAnalyticsImpl
import team.vk.cloud.core.utils.AndroidVersion
import team.vk.cloud.screenshot.detection.api.detector.ScreenshotDetector
import team.vk.cloud.screenshot.detection.impl.analytics.ScreenshotDetectorAnalytics
import team.vk.cloud.screenshot.detection.impl.detector.DataPathScreenshotDetector
import team.vk.cloud.screenshot.detection.impl.detector.RelativePathScreenshotDetector
import team.vk.cloud.screenshot.detection.impl.detector.UpsideDownCakeScreenshotDetector

/**
 * Модуль внедрения зависимостей для скриншот-детектора.
 */
@Module
@InstallIn(SingletonComponent::class)
class ScreenshotDetectorModule {

    /**
     * Создает подходящую реализацию [ScreenshotDetector] в зависимости от версии Android.
     *
     * @param analytics аналитика детектора скриншотов, передающаяся в реализацию в зависимости
     * от версии Android.
     *
     * @return инстанс подходящей под текущую версию Android реализации [ScreenshotDetector].
     */
    @SuppressLint("NewApi")
    @Provides
    fun createDetector(analytics: ScreenshotDetectorAnalytics): ScreenshotDetector {
        // Branches are checked from the newest API level down, so the order matters: with 29
        // tested first, devices on 34 and above would get the relative-path detector instead.
        // @SuppressLint("NewApi") relies on these version checks to guard the newer detector
        // types.
        return when {
            // API 34 and above is the only branch that picks the upside-down-cake detector.
            AndroidVersion.sdkInt >= 34 -> UpsideDownCakeScreenshotDetector(analytics)
            // API 29 to 33 falls here; anything below 29 uses the data-path detector.
            AndroidVersion.sdkInt >= 29 -> RelativePathScreenshotDetector(analytics)
            else -> DataPathScreenshotDetector(analytics)
        }
    }

    /**
     * Создает инстанс [ScreenshotDetectorAnalytics]
     *
     * @return инстанс [ScreenshotDetectorAnalytics].
     */
    @Provides
    fun createAnalytics(): ScreenshotDetectorAnalytics = ScreenshotDetectorAnalyticsImpl()

}
