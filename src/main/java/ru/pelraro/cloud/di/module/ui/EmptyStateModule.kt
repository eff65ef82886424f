/*
 * Binds EmptyStateUseCase to an EmptyStateUseCaseImpl built over the object returned by
 * CloudSdk.getInstance(). That object is fetched at each provision rather than injected from the
 * graph.
 */
package ru.pelraro.cloud.di.module.ui

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.lmdb.CloudSdk
import ru.pelraro.cloud.ui.emptystate.usecase.EmptyStateUseCase
import ru.pelraro.cloud.ui.emptystate.usecase.EmptyStateUseCaseImpl

@Module
@InstallIn(SingletonComponent::class)
class EmptyStateModule {
    @Provides
    fun provideEmptyStateUseCase(): EmptyStateUseCase = EmptyStateUseCaseImpl(CloudSdk.getInstance())
}
