/*
 * Suspending step that delegates to the application's trackGalleryAsync method.
 */
package ru.pelraro.cloud.ui.views

suspend fun trackGalleryStep(application: CloudBaseApplication) {
    application.trackGalleryAsync()
}
