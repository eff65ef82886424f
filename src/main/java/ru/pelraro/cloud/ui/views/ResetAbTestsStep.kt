/*
 * Suspending step that only delegates to the application's resetAbTests method.
 */
package ru.pelraro.cloud.ui.views

suspend fun resetAbTestsStep(application: CloudBaseApplication) {
    application.resetAbTests()
}
