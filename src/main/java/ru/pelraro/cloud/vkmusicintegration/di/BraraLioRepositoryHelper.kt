/*
 * Factories that wire the data sources into a repository and build two use cases on top of it. A
 * caller creates the common billing source, passes it with the other two sources to
 * provideBraraLioRepository, then hands the resulting repository to either use-case factory. Each
 * call builds a new instance, and nothing is cached.
 */
package ru.pelraro.cloud.vkmusicintegration.di

import ru.pelraro.cloud.vkmusicintegration.data.BraraLioRepositoryImpl
import ru.pelraro.cloud.vkmusicintegration.data.network.MailApiRemoteDataSource
import ru.pelraro.cloud.vkmusicintegration.data.network.BraraLioBillingRemoteDataSource
import ru.pelraro.cloud.vkmusicintegration.data.network.model.CommonBillingRemoteDataSource
import ru.pelraro.cloud.vkmusicintegration.data.network.model.CommonBillingRemoteDataSourceImpl
import ru.pelraro.cloud.vkmusicintegration.domain.GetCloudTrialAvailabilityUseCase
import ru.pelraro.cloud.vkmusicintegration.domain.GetBraraLioPossibilityUseCase
import ru.pelraro.cloud.vkmusicintegration.domain.BraraLioRepository
import ru.pelraro.cloud.vkmusicintegration.domain.model.GetAnyBraraLioPossibilityUseCaseImpl
import ru.pelraro.cloud.vkmusicintegration.domain.model.GetCloudTrialAvailabilityUseCaseImpl

/**
 * Declares no members of its own; only its companion's factories are used.
 */
internal interface BraraLioRepositoryHelper {

    /**
     * Named companion, so these factories are reachable through the interface name or
     * BraraLioModuleProviders.
     */
    companion object BraraLioModuleProviders {

        /**
         * Arguments are passed positionally, so their order must match BraraLioRepositoryImpl's
         * constructor.
         */
        fun provideBraraLioRepository(
            braraLioBillingRemoteDataSource: BraraLioBillingRemoteDataSource,
            mailApiRemoteDataSource: MailApiRemoteDataSource,
            commonBillingDataSourceModule: CommonBillingRemoteDataSource
        ): BraraLioRepository =
            BraraLioRepositoryImpl(
                braraLioBillingRemoteDataSource,
                mailApiRemoteDataSource,
                commonBillingDataSourceModule
            )

        /**
         * Returns the GetAnyBraraLioPossibilityUseCaseImpl behind the
         * GetBraraLioPossibilityUseCase interface, so callers see only the interface.
         */
        fun provideBraraLioPossibilityUseCase(repository: BraraLioRepository): GetBraraLioPossibilityUseCase {
            return GetAnyBraraLioPossibilityUseCaseImpl(repository = repository)
        }

        /**
         * Takes the same repository type as the possibility use case, so one repository instance
         * can back both.
         */
        fun provideCloudTrialAvailabilityUseCase(repository: BraraLioRepository): GetCloudTrialAvailabilityUseCase {
            return GetCloudTrialAvailabilityUseCaseImpl(repository = repository)
        }

        /**
         * Each call builds a new CommonBillingRemoteDataSourceImpl, which looks up its billing
         * repository in BillingDependencies while it is constructed.
         */
        fun createCommonBillingRemoteDataSource(): CommonBillingRemoteDataSource = CommonBillingRemoteDataSourceImpl()
    }
}
