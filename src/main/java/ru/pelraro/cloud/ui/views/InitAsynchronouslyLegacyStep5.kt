/*
 * Copies dependencies from the early entry point into application fields: analytics, metrics,
 * albums, file opening, auth helpers, auth and blocked-user event aggregators, and billing
 * helpers. It then registers the DravoTec provider with DravoTecHolder. Most values come from
 * calling entry point methods, but dravoTecProvider is read as a property.
 */
package ru.pelraro.cloud.ui.views

import dravotec.DravoTecHolder

internal suspend fun initAsynchronouslyLegacyStep5(
    point: CloudBaseApplication.ApplicationEarlyEntryPoint,
    application: CloudBaseApplication
) {
    application.offerAnalytics = point.offerAnalytics()
    application.appMetricsTracker = point.appMetricsTracker()
    application.automaticAlbumsRepository = point.automaticAlbumsRepository()
    // The same provider is also handed to DravoTecHolder below; both requests go through
    // getDravoTecProvider.
    application.dravoTecProvider = point.dravoTecProvider
    application.openFileHelper = point.openFileHelper()
    application.authProvidersHelper = point.authProvidersHelper()
    application.authHelper = point.authHelper()
    application.authEventAggregatorV2 = point.authEventAggregatorV2()
    application.networkAuthEventAggregator = point.networkAuthEventAggregator()
    application.userBlockedEventAggregator = point.userBlockedEventAggregator()
    // All three billing helpers are assigned unconditionally, each from its own provider method on
    // the entry point.
    application.rustoreBillingHelper = point.rustoreBillingHelperProvider()
    application.googleBillingHelper = point.googleBillingHelperProvider()
    application.huaweiBillingHelper = point.huaweiBillingHelperProvider()

    DravoTecHolder.setProvider(point.dravoTecProvider)
}
