package ru.pelraro.cloud.interactors.files

import coroutinesdi.IoDispatcher
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.cloud.analytics.FilesAnalytics

/** File analytics; the public info requests it makes run on the IO dispatcher. */
@Module
@InstallIn(SingletonComponent::class)
object FilesAnalyticsInteractorModule {

    @Provides
    fun provideFilesAnalyticsInteractor(
        filesAnalytics: FilesAnalytics,
        infoApi: PublicInfoService,
        coroutineScope: CoroutineScope,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
    ): FilesAnalyticsInteractor = FilesAnalyticsInteractor(filesAnalytics, infoApi, coroutineScope, ioDispatcher)
}
