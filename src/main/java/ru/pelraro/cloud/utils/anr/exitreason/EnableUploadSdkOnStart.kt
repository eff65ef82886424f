package ru.pelraro.cloud.utils.anr.exitreason

import app.upload.settings.UploadSdkDependencies
import dagger.hilt.EntryPoints
import ru.pelraro.cloud.ui.views.CloudBaseApplication.ApplicationEarlyEntryPoint
import vk.team.cloud.logger.facade.CloudLogger

suspend fun enableUploadSdkOnStart(
    earlyEntryPoint: ApplicationEarlyEntryPoint
) {
    // Updates the upload SDK state before running its initializer, so the initializer sees the
    // current conditions.
    earlyEntryPoint.updateUploadSdkStateOnConditionsUpdateUseCase().updateUploadSdkState()
    CloudLogger.logKeyValue("autoUploadSdkEnabled", "true")
    earlyEntryPoint.getUploadSdkInitializer().invoke()
}

/**
 * Builds the upload SDK now instead of on its first use; building it runs the SDK's own initializer.
 * The entry point is the application component, which also serves the upload SDK's dependencies.
 */
private fun ApplicationEarlyEntryPoint.getUploadSdkInitializer(): () -> Unit = {
    EntryPoints.get(this, UploadSdkDependencies::class.java).uploadSdkProvider.provide()
}
