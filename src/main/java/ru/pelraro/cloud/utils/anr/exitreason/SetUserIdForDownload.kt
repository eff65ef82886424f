/*
 * Suspends while the entry point's download use case stores the given user id.
 */
package ru.pelraro.cloud.utils.anr.exitreason

import ru.pelraro.cloud.ui.views.CloudBaseApplication.ApplicationEarlyEntryPoint

suspend fun setUserIdForDownload(
    earlyEntryPoint: ApplicationEarlyEntryPoint,
    userId: String
) {
    earlyEntryPoint.getSetUserIdForDownloadUseCase().setUserId(userId)
}
