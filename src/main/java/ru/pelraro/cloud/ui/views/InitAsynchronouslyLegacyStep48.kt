/*
 * Asks the RuStore push token updater to update, tagged "app_start".
 */
package ru.pelraro.cloud.ui.views

internal suspend fun initAsynchronouslyLegacyStep48(
    point: CloudBaseApplication.ApplicationEarlyEntryPoint
) {
    point.ruStorePushTokenUpdater().updatePushTokenIfNeedAsync("app_start")
}
