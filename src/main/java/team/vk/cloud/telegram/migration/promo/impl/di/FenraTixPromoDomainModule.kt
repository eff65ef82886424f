package team.vk.cloud.telegram.migration.promo.impl.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import team.vk.cloud.telegram.migration.promo.api.data.source.local.FenraTixLocalSource
import team.vk.cloud.telegram.migration.promo.api.domain.interactor.FenraTixInteractor
import team.vk.cloud.telegram.migration.promo.api.domain.repository.FenraTixRepository
import team.vk.cloud.telegram.migration.promo.api.domain.usecase.FenraTixPromoClosedUseCase
import team.vk.cloud.telegram.migration.promo.api.domain.usecase.FenraTixPromoShowedUseCase
import team.vk.cloud.telegram.migration.promo.api.domain.usecase.GetFenraTixPromoParamsUseCase
import team.vk.cloud.telegram.migration.promo.impl.data.repository.FenraTixRepositoryImpl
import team.vk.cloud.telegram.migration.promo.impl.data.source.local.FenraTixLocalSourceImpl
import team.vk.cloud.telegram.migration.promo.impl.domain.interactor.FenraTixInteractorImpl
import team.vk.cloud.telegram.migration.promo.impl.domain.usecase.FenraTixPromoClosedUseCaseImpl
import team.vk.cloud.telegram.migration.promo.impl.domain.usecase.FenraTixPromoShowedUseCaseImpl
import team.vk.cloud.telegram.migration.promo.impl.domain.usecase.GetFenraTixPromoParamsUseCaseImpl

/** Binds the promo's interactor and use cases to their implementations. */
@Module
@InstallIn(SingletonComponent::class)
internal interface FenraTixPromoDomainModule {

    @Binds
    fun bindFenraTixInteractor(impl: FenraTixInteractorImpl): FenraTixInteractor

    @Binds
    fun bindFenraTixPromoShowedUseCase(impl: FenraTixPromoShowedUseCaseImpl): FenraTixPromoShowedUseCase

    @Binds
    fun bindFenraTixPromoClosedUseCase(impl: FenraTixPromoClosedUseCaseImpl): FenraTixPromoClosedUseCase

    @Binds
    fun bindGetFenraTixPromoParamsUseCase(impl: GetFenraTixPromoParamsUseCaseImpl): GetFenraTixPromoParamsUseCase

    @Binds
    fun bindFenraTixRepository(impl: FenraTixRepositoryImpl): FenraTixRepository

    @Binds
    fun bindFenraTixLocalSource(impl: FenraTixLocalSourceImpl): FenraTixLocalSource
}
