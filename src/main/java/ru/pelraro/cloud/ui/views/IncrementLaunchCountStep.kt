/*
 * Suspending step that delegates to the application's incrementLaunchCount, adding nothing else.
 */
package ru.pelraro.cloud.ui.views

suspend fun incrementLaunchCountStep(application: CloudBaseApplication) {
    application.incrementLaunchCount()
}
