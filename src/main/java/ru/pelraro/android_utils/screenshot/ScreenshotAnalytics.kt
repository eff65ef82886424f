/*
 * Callback invoked when querying a changed media file's info throws an exception.
 */
package ru.pelraro.android_utils.screenshot

interface ScreenshotAnalytics {
    fun errorWhenQueryFileInfo()
}
