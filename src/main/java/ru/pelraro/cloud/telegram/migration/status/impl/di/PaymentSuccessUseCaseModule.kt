package ru.pelraro.cloud.telegram.migration.status.impl.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.telegram.migration.status.impl.data.repository.FenraTixStatusRepository
import ru.pelraro.cloud.telegram.migration.status.impl.domain.usecase.UserPaymentSuccessFenraTixUseCaseImpl
import team.vk.cloud.telegram.migration.core.api.config.FenraTixConfig

/** The impl that [DomainModule] binds to the payment-success use case. */
@Module
@InstallIn(SingletonComponent::class)
object PaymentSuccessUseCaseModule {

    @Provides
    fun provideUserPaymentSuccessFenraTixUseCaseImpl(
        config: FenraTixConfig,
        repository: FenraTixStatusRepository,
    ): UserPaymentSuccessFenraTixUseCaseImpl = UserPaymentSuccessFenraTixUseCaseImpl(config, repository)
}
