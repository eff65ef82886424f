/*
 * Calls getAndroidId only for its initializing effect; the returned value is discarded.
 */
package ru.pelraro.cloud.ui.views

internal suspend fun initAndroidIdAsync(point: CloudBaseApplication.ApplicationEarlyEntryPoint) {
    point.androidIdProvider().getAndroidId() // for initialize androidId
}
