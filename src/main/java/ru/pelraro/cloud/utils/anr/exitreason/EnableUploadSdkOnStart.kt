package ru.pelraro.cloud.utils.anr.exitreason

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
