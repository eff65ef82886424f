/*
 * Marker type for screenshot detectors; declares no members of its own.
 */
package ru.pelraro.cloud.feature.screenshot.detector

interface ScreenshotDetector
