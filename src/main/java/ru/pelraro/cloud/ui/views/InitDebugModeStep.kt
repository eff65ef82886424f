/*
 * Suspending step that only delegates to the application's initDebugMode method.
 */
package ru.pelraro.cloud.ui.views

suspend fun initDebugModeStep(application: CloudBaseApplication) {
    application.initDebugMode()
}
