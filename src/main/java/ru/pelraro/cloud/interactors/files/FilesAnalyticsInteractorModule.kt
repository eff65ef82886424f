package ru.pelraro.cloud.interactors.files

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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
    ): FilesAnalyticsInteractor = FilesAnalyticsInteractor(filesAnalytics, infoApi, coroutineScope, Dispatchers.IO)
}
