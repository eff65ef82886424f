/*
 * Wires the billing feature at startup through static state rather than a return value.
 * BillingAnalyticsReporter gets the shared Analytics instance as its delegate. BillingDependencies
 * then gets the application and a BillingFeatureDependenciesImpl built from the store billing
 * helpers, offer analytics and remote params.
 */
package ru.pelraro.cloud.ui.views

import billing.BillingDependencies
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.billing.listeners.BillingAnalyticsReporter
import ru.pelraro.cloud.integration.BillingFeatureDependenciesImpl

class BillingStartup(
    private val application: CloudBaseApplication,
    private val point: CloudBaseApplication.ApplicationEarlyEntryPoint,
) {
    fun execute() {
        BillingAnalyticsReporter.setDelegate(Analytics.getInstance())
        // The entry point supplies only the update-user-info use case and the preferences
        // provider; every other collaborator is read from the application.
        BillingDependencies.setDependencies(
            application,
            BillingFeatureDependenciesImpl(
                offerAnalytics = application.offerAnalytics,
                rustoreBillingHelper = application.rustoreBillingHelper,
                googleBillingHelper = application.googleBillingHelper,
                huaweiBillingHelper = application.huaweiBillingHelper,
                remoteParamsProvider = application.remoteParamsProvider,
                updateUserInfoUseCase = point.updateUserInfoUseCase,
                preferencesProvider = point.preferencesProvider()
            )
        )
    }
}
