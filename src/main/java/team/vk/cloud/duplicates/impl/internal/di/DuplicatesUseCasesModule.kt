package team.vk.cloud.duplicates.impl.internal.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import team.vk.cloud.duplicates.api.GetDuplicatesEntryPointInfoBlockConfigUseCase
import team.vk.cloud.duplicates.api.GetDuplicatesEntryPointInfoBlockDataUseCase
import team.vk.cloud.duplicates.api.GetDuplicatesGroupsCountUseCase
import team.vk.cloud.duplicates.api.GetDuplicatesNodeIdsByGroupIdUseCase
import team.vk.cloud.duplicates.impl.internal.domain.GetDuplicatesEntryPointInfoBlockConfigUseCaseImpl
import team.vk.cloud.duplicates.impl.internal.domain.GetDuplicatesEntryPointInfoBlockDataUseCaseImpl
import team.vk.cloud.duplicates.impl.internal.domain.GetDuplicatesGroupsCountUseCaseImpl
import team.vk.cloud.duplicates.impl.internal.domain.GetDuplicatesNodeIdsByGroupIdUseCaseImpl

/** Binds the use cases the feature offers the app to their implementations. */
@Module
@InstallIn(SingletonComponent::class)
internal interface DuplicatesUseCasesModule {

    @Binds
    fun bindEntryPointInfoBlockConfigUseCase(
        impl: GetDuplicatesEntryPointInfoBlockConfigUseCaseImpl,
    ): GetDuplicatesEntryPointInfoBlockConfigUseCase

    @Binds
    fun bindEntryPointInfoBlockDataUseCase(
        impl: GetDuplicatesEntryPointInfoBlockDataUseCaseImpl,
    ): GetDuplicatesEntryPointInfoBlockDataUseCase

    @Binds
    fun bindGroupsCountUseCase(impl: GetDuplicatesGroupsCountUseCaseImpl): GetDuplicatesGroupsCountUseCase

    @Binds
    fun bindNodeIdsByGroupIdUseCase(impl: GetDuplicatesNodeIdsByGroupIdUseCaseImpl): GetDuplicatesNodeIdsByGroupIdUseCase
}
