package ru.pelraro.cloud.feature.filegrid.di

import ru.pelraro.cloud.feature.filegrid.integration.FileGridAnalyticsImpl
import ru.pelraro.cloud.feature.filegrid.integration.FileGridLoggerImpl
import ru.pelraro.cloud.mediafile.analytics.FileGridAnalytics
import ru.pelraro.cloud.mediafile.integration.FileGridLogger

/**
 * Each call builds a new instance, so callers that need one shared analytics or logger must hold
 * on to the result.
 */
class MediaFileGridModule {

    fun fileGridAnalytics(): FileGridAnalytics = FileGridAnalyticsImpl()

    fun fileGridLogger(): FileGridLogger = FileGridLoggerImpl()
}
