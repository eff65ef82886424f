/*
 * Contract for adding and removing listeners that are notified on each detected screenshot.
 */
package ru.pelraro.android_utils.screenshot

interface ScreenshotDetector {
    fun observe(observer: OnScreenshotTakeListener)
    fun removeObserver(observer: OnScreenshotTakeListener)

    interface OnScreenshotTakeListener {
        fun onScreenshotTake()
    }
}
