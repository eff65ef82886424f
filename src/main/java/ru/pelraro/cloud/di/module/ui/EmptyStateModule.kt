package ru.pelraro.cloud.di.module.ui

import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.ui.emptystate.usecase.EmptyStateUseCase
import ru.pelraro.cloud.ui.emptystate.usecase.EmptyStateUseCaseImpl

class EmptyStateModule {
    /**
     * Takes the CloudSdk singleton at call time instead of as a parameter, so the SDK must be
     * ready before this runs.
     */
    fun provideEmptyStateUseCase(): EmptyStateUseCase = EmptyStateUseCaseImpl(CloudSdk.getInstance())
}
