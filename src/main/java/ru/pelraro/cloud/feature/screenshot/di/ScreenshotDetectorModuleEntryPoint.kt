/*
 * Dependency entry point that hands out the configured screenshot detector.
 */
package ru.pelraro.cloud.feature.screenshot.di

import ru.pelraro.cloud.feature.screenshot.detector.ScreenshotDetector

interface ScreenshotDetectorModuleEntryPoint {
    fun screenshotDetector(): ScreenshotDetector
}
