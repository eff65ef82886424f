/*
 * Hands the given user id to the download set-user-id use case obtained from appEntryPoint.
 */
package ru.pelraro.cloud.ui.views

private suspend fun CloudOptimizedInitializer.initPreferencesSetUserId(userId: String) {
    val setUserIdUseCase = appEntryPoint.getSetUserIdForDownloadUseCase()
    setUserIdUseCase.setUserId(userId)
}
