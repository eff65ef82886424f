package ru.pelraro.cloud.ui.views

import ru.pelraro.cloud.analytics.LoginAnalyticsManager

/**
 * Initialises [LoginAnalyticsManager] with the application context.
 */
internal suspend fun initLoginAnalyticsStep(application: CloudBaseApplication) {
    // The application context is passed rather than the application instance itself.
    LoginAnalyticsManager.init(application.applicationContext)
}
