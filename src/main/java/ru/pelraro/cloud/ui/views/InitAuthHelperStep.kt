/*
 * Suspending step that hands the application's authHelper back to its initAuthHelper method.
 */
package ru.pelraro.cloud.ui.views

suspend fun initAuthHelperStep(application: CloudBaseApplication) {
    application.initAuthHelper(application.authHelper)
}
