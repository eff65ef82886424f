/*
 * Picks one screenshot detector by the running SDK level and builds the analytics object that
 * detector is given, so createAnalytics supplies the argument createDetector expects.
 */
package ru.pelraro.cloud.feature.screenshot.di

import device.SdkInfo
import screenshot.analytics.ScreenshotDetectorAnalyticsImpl
import screenshotdetectors.ScreenshotDetectorApi29
import screenshotdetectors.ScreenshotDetectorApi34
import screenshotdetectors.ScreenshotDetectorLegacy

import android.annotation.SuppressLint
import android.os.Build

import ru.pelraro.cloud.feature.screenshot.analytics.ScreenshotDetectorAnalytics
import ru.pelraro.cloud.feature.screenshot.detector.ScreenshotDetector

class ScreenshotDetectorModule {

    @SuppressLint("NewApi")
    fun createDetector(
        analytics: ScreenshotDetectorAnalytics,
    ): ScreenshotDetector = when {
        // This check runs first because API 34 also passes the Q test below; with the order
        // reversed this branch would never be reached.
        SdkInfo.sdkInt >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {  // API 34+
            ScreenshotDetectorApi34(analytics)
        }

        SdkInfo.sdkInt >= Build.VERSION_CODES.Q -> {  // API 29-33
            ScreenshotDetectorApi29(analytics)
        }

        else -> {  // API 28 and below
            ScreenshotDetectorLegacy(analytics)
        }
    }

    fun createAnalytics(): ScreenshotDetectorAnalytics = ScreenshotDetectorAnalyticsImpl()
}
