/*
 * Starts the background refresh token updater with the application context, passing the
 * application's coroutine scope for it to use.
 */
package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.service.refreshtoken.RefreshTokenBackgroundUpdater

internal suspend fun initAsynchronouslyLegacyStep50(application: CloudBaseApplication) {
    val applicationContext = application.applicationContext
    RefreshTokenBackgroundUpdater.start(applicationContext, application.applicationScope)
}
