/*
 * Prepares sync dependencies, then asks the scheduler to ensure sync is scheduled.
 */
package ru.pelraro.cloud.ui.views

import app.sync.SyncScheduler

internal suspend fun initAsynchronouslyLegacyStep31(application: CloudBaseApplication) {
    application.initSyncDependencies()
    SyncScheduler.ensureSyncScheduled(application)
}
