/*
 * Takes the auto upload use case from the entry point and asks it to enable auto upload if
 * eligible, passing the shared Preferences instance.
 */
package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.utils.Preferences

internal suspend fun initAsynchronouslyLegacyStep54(
    point: CloudBaseApplication.ApplicationEarlyEntryPoint
) {
    val enableAutoUploadUseCase = point.enableAutoUploadAugustIncUseCase()
    val preferences = Preferences.getInstance()

    enableAutoUploadUseCase.enableAutoUploadIfEligible(preferences = preferences)
}
