package ru.pelraro.cloud.ui.views

import ru.pelraro.auth.sdk.AuthSdk

/**
 * Initialises the auth sdk component with the application.
 */
internal suspend fun initAnimationTrackStep(application: CloudBaseApplication) {
    // Only the application is passed; no entry point dependency is needed here.
    AuthSdk.init(application)
}
