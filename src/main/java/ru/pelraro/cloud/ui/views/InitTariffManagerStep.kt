package ru.pelraro.cloud.ui.views

/**
 * Initialises tariff manager data.
 */
internal suspend fun initTariffManagerStep(application: CloudBaseApplication) {
    // Delegates to the application; this step adds no logic of its own.
    application.initTariffManager()
}
