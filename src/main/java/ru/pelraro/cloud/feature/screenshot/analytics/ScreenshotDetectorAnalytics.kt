/*
 * Declares an analytics interface for screenshot detection that has no members.
 */
package ru.pelraro.cloud.feature.screenshot.analytics

interface ScreenshotDetectorAnalytics {
}
