/*
 * Reads the RuStore push project ID from remote parameters and hands it to the entry point's push
 * initializer.
 */
package ru.pelraro.cloud.ui.views

internal suspend fun initRuStorePushAsync(
    point: CloudBaseApplication.ApplicationEarlyEntryPoint,
    application: CloudBaseApplication,
) {
    point.ruStorePushInitializer()
        .initializeAndAwait(application.remoteParamsProvider.invoke().getRuStorePushProjectId())
}
