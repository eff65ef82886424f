/*
 * Refreshes the push token at app start with the tag "app_start". When the remote flag
 * isSyncPushTokenUpdateEnabled is on, it calls updatePushTokenIfNeedAsync directly. Otherwise it
 * launches the suspending updatePushTokenIfNeed in the application scope and returns without
 * waiting for it.
 */
package ru.pelraro.cloud.ui.views

import kotlinx.coroutines.launch

internal suspend fun initAsynchronouslyLegacyStep47(
    application: CloudBaseApplication,
    point: CloudBaseApplication.ApplicationEarlyEntryPoint
) {
    if (application.remoteParamsProvider().isSyncPushTokenUpdateEnabled()) {
        point.pushTokenUpdater().updatePushTokenIfNeedAsync("app_start")
    } else {
        application.applicationScope.launch {
            initAsynchronouslyLegacyStep47Inner(point)
        }
    }
}

private suspend fun initAsynchronouslyLegacyStep47Inner(point: CloudBaseApplication.ApplicationEarlyEntryPoint) {
    point.pushTokenUpdater().updatePushTokenIfNeed("app_start")
}
