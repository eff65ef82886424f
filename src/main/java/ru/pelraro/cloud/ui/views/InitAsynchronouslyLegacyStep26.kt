/*
 * Startup step that calls the application's analytics and monitoring initialization.
 */
package ru.pelraro.cloud.ui.views

internal suspend fun initAsynchronouslyLegacyStep26(application: CloudBaseApplication) {
    application.initAnalyticsAndMonitoring()
}
