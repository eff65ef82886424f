package ru.pelraro.cloud.vkmusicintegration.di

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.vkmusicintegration.data.network.BraraLioBillingRemoteDataSource
import ru.pelraro.cloud.vkmusicintegration.data.network.BraraLioBillingRemoteDataSourceImpl
import ru.pelraro.cloud.vkmusicintegration.data.network.MailApiRemoteDataSource
import ru.pelraro.cloud.vkmusicintegration.data.network.MailApiRemoteDataSourceImpl
import ru.pelraro.cloud.vkmusicintegration.data.network.model.CommonBillingRemoteDataSource
import ru.pelraro.cloud.vkmusicintegration.domain.BraraLioRepository
import ru.pelraro.cloud.vkmusicintegration.domain.GetBraraLioPossibilityUseCase
import ru.pelraro.cloud.vkmusicintegration.domain.GetCloudTrialAvailabilityUseCase

/** The music subscription offer's remote sources, and its repository and use cases built by [BraraLioRepositoryHelper]. */
@Module
@InstallIn(SingletonComponent::class)
internal interface BraraLioDomainModule {

    @Binds
    fun bindBraraLioBillingRemoteDataSource(impl: BraraLioBillingRemoteDataSourceImpl): BraraLioBillingRemoteDataSource

    @Binds
    fun bindMailApiRemoteDataSource(impl: MailApiRemoteDataSourceImpl): MailApiRemoteDataSource

    companion object {

        @Provides
        fun provideBraraLioRepository(
            billingSource: BraraLioBillingRemoteDataSource,
            mailApiSource: MailApiRemoteDataSource,
            commonBillingSource: CommonBillingRemoteDataSource,
        ): BraraLioRepository = BraraLioRepositoryHelper.provideBraraLioRepository(billingSource, mailApiSource, commonBillingSource)

        @Provides
        fun provideCommonBillingRemoteDataSource(): CommonBillingRemoteDataSource =
            BraraLioRepositoryHelper.createCommonBillingRemoteDataSource()

        @Provides
        fun provideGetBraraLioPossibilityUseCase(repository: BraraLioRepository): GetBraraLioPossibilityUseCase =
            BraraLioRepositoryHelper.provideBraraLioPossibilityUseCase(repository)

        @Provides
        fun provideGetCloudTrialAvailabilityUseCase(repository: BraraLioRepository): GetCloudTrialAvailabilityUseCase =
            BraraLioRepositoryHelper.provideCloudTrialAvailabilityUseCase(repository)
    }
}
