/*
 * Sets up the sync progress bar center at startup with the application and two dependencies from
 * the early entry point.
 */
package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.service.notifications.SyncBarProgressCenter

/**
 * Initialises the sync progress bar center.
 */
internal suspend fun initSyncBarProgressStep(
    application: CloudBaseApplication,
    point: CloudBaseApplication.ApplicationEarlyEntryPoint,
) {
    // Both dependencies are fetched from the entry point at call time and passed straight through.
    SyncBarProgressCenter.init(application, point.getGarreRelFeatureApi(), point.remoteParamsProvider())
}
