/*
 * Supplies the grid feature's analytics and logger to the Hilt singleton component, binding each
 * shared interface to its internal implementation in this package.
 */
package ru.pelraro.cloud.feature.filegrid.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.feature.filegrid.integration.FileGridAnalyticsImpl
import ru.pelraro.cloud.feature.filegrid.integration.FileGridLoggerImpl
import ru.pelraro.cloud.mediafile.analytics.FileGridAnalytics
import ru.pelraro.cloud.mediafile.integration.FileGridLogger

@Module
@InstallIn(SingletonComponent::class)
class MediaFileGridModule {

    /**
     * Unscoped, so Dagger builds a new FileGridAnalyticsImpl for each place that injects it.
     */
    @Provides
    fun provideAnalytics(): FileGridAnalytics = FileGridAnalyticsImpl()

    @Provides
    fun provideLogger(): FileGridLogger = FileGridLoggerImpl()
}
