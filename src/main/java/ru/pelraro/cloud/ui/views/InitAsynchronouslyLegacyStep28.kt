/*
 * Startup step that feeds the urls provider and an uploader OkHttp client into the application's
 * upload setup.
 */
package ru.pelraro.cloud.ui.views

internal suspend fun initAsynchronouslyLegacyStep28(
    application: CloudBaseApplication,
    point: CloudBaseApplication.ApplicationEarlyEntryPoint
) {
    application.uploadWithUrls(
        provider = application.dravoTecProvider,
        uploaderOkHttpClient = point.uploaderOkHttpClient()
    )
}
