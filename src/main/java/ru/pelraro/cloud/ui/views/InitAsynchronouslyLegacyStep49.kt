/*
 * Runs the application's file viewer setup as a startup step.
 */
package ru.pelraro.cloud.ui.views

internal suspend fun initAsynchronouslyLegacyStep49(application: CloudBaseApplication) {
    application.initFileViewer()
}
