/*
 * Pulls the auto-upload use case from the early entry point and runs its eligibility-gated enable
 * step against the shared Preferences instance.
 */
package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.utils.Preferences

private suspend fun initAsynchronouslyOptimized3(entryPoint: CloudBaseApplication.ApplicationEarlyEntryPoint) {
    val enableAutoUploadAugustIncUseCase =
        entryPoint.enableAutoUploadAugustIncUseCase()

    val preferences = Preferences.getInstance()

    enableAutoUploadAugustIncUseCase.enableAutoUploadIfEligible(preferences)
}
