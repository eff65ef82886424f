package ru.pelraro.cloud.di.module.sessionmetrics

import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import app.hilt.entry.a_2
import ru.pelraro.appmetricstracker.api.AppMetricsTracker

/**
 * Lets code outside Hilt injection reach the singleton tracker.
 */
@a_2
@InstallIn(SingletonComponent::class)
interface AppMetricsTrackerEntryPoint {
    fun provideAppMetricsTracker(): AppMetricsTracker
}
