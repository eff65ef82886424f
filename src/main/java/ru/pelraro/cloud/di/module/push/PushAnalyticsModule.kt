package ru.pelraro.cloud.di.module.push

import coroutinesdi.IoDispatcher
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.cloud.analytics.AnalyticEventSender
import ru.pelraro.cloud.pushes.PushAnalyticSender
import ru.pelraro.cloud.pushes.analytics.PushAnalyticsRepository
import ru.pelraro.cloud.pushes.analytics.PushService

/** Push ack / open analytics, sent in the application scope on the IO dispatcher. */
@Module
@InstallIn(SingletonComponent::class)
object PushAnalyticsModule {

    @Provides
    fun providePushAnalyticsRepository(
        applicationScope: CoroutineScope,
        pushService: PushService,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
    ): PushAnalyticsRepository = PushAnalyticsRepository(applicationScope, ioDispatcher, pushService)

    @Provides
    fun providePushAnalyticSender(
        analyticEventSender: AnalyticEventSender,
        pushAnalyticsRepository: PushAnalyticsRepository,
    ): PushAnalyticSender = PushAnalyticSender(analyticEventSender, pushAnalyticsRepository)
}
