/*
 * Initializes the screen face-down blocker with the application, then runs a base auth request
 * built around a NoOpBindingHook.
 */
package ru.pelraro.cloud.ui.views

import auth.AuthRequests
import auth.BaseAuthRequest
import ru.pelraro.cloud.feature.protectionandsecurity.ScreenFaceDownBlocker

internal suspend fun initAsynchronouslyLegacyStep32(application: CloudBaseApplication) {
    ScreenFaceDownBlocker.init(application)
    AuthRequests.run(BaseAuthRequest(NoOpBindingHook()))
}
