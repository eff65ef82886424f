/*
 * Exposes the singleton AppMetricsTracker through a Hilt entry point, so code that cannot be
 * injected can fetch it from the singleton component.
 */
package ru.pelraro.cloud.di.module.sessionmetrics

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.hilt.EntryPoint
import ru.pelraro.appmetricstracker.api.AppMetricsTracker

@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppMetricsTrackerEntryPoint {
    fun provideAppMetricsTracker(): AppMetricsTracker
}
