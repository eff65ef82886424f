package ru.pelraro.cloud.service.lostfiles.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.service.lostfiles.interactor.LocalMediaProvider
import ru.pelraro.cloud.service.lostfiles.interactor.LostFilesEventsFlowSource
import ru.pelraro.cloud.service.lostfiles.interactor.LostFilesEventsSource
import ru.pelraro.cloud.service.lostfiles.interactor.LostFilesInteractor
import ru.pelraro.cloud.service.lostfiles.interactor.LostFilesInteractorImpl
import ru.pelraro.cloud.service.lostfiles.repository.LostFilesApi
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class LostFilesModule {

    @Provides
    fun createLocalMediaProvider() = LocalMediaProvider()
    /**
     * Returns one shared flow source, since a caller that emits and one that collects must
     * share the same instance to see each other's events.
     */
    @Provides
    @Singleton
    fun createLostFilesEventsSource(): LostFilesEventsSource = LostFilesEventsFlowSource()
    @Provides
    fun createLostFilesInteractor(
        lostFilesApi: LostFilesApi
    ): LostFilesInteractor {
        return LostFilesInteractorImpl(lostFilesApi = lostFilesApi)
    }
}
