/*
 * Wraps the application's runStartCloudService call as a suspend function.
 */
package ru.pelraro.cloud.ui.views

internal suspend fun runStartCloudServiceAsync(application: CloudBaseApplication) {
    application.runStartCloudService()
}
