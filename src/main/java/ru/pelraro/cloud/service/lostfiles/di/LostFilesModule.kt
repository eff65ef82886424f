package ru.pelraro.cloud.service.lostfiles.di

import ru.pelraro.cloud.service.lostfiles.interactor.LocalMediaProvider
import ru.pelraro.cloud.service.lostfiles.interactor.LostFilesEventsFlowSource
import ru.pelraro.cloud.service.lostfiles.interactor.LostFilesEventsSource
import ru.pelraro.cloud.service.lostfiles.interactor.LostFilesInteractor
import ru.pelraro.cloud.service.lostfiles.interactor.LostFilesInteractorImpl
import ru.pelraro.cloud.service.lostfiles.repository.LostFilesApi

class LostFilesModule {

    fun createLocalMediaProvider() = LocalMediaProvider()
    /**
     * Returns a new flow source on every call, so a caller that emits and one that collects must
     * share the same instance to see each other's events.
     */
    fun createLostFilesEventsSource(): LostFilesEventsSource = LostFilesEventsFlowSource()
    fun createLostFilesInteractor(
        lostFilesApi: LostFilesApi
    ): LostFilesInteractor {
        return LostFilesInteractorImpl(lostFilesApi = lostFilesApi)
    }
}
