/*
 * Hands the entry point's user agent provider to the application's service setup.
 */
package ru.pelraro.cloud.ui.views

internal suspend fun initAsynchronouslyLegacyStep27(
    application: CloudBaseApplication,
    point: CloudBaseApplication.ApplicationEarlyEntryPoint
) {
    application.initServices(point.userAgentProvider())
}
