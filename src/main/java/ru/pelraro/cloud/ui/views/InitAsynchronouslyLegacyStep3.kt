/*
 * Runs the startup initializer with the application as its context.
 */
package ru.pelraro.cloud.ui.views

import startup.StartupInitializer

internal suspend fun initAsynchronouslyLegacyStep3(application: CloudBaseApplication) {
    StartupInitializer.initialize(application)
}
