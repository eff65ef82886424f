/*
 * Registers the application's notification channels as a startup step.
 */
package ru.pelraro.cloud.ui.views

internal suspend fun initAsynchronouslyLegacyStep52(application: CloudBaseApplication) {
    application.registerNotificationChannels()
}
