/*
 * Wires the family feature into Hilt's singleton graph. Abstract @Binds methods map domain
 * interfaces to implementations, and the companion object's @Provides methods build the rest. The
 * Retrofit held by FamilyDependencies creates the remote data source. That data source feeds
 * FamilyRepositoryImpl, which backs most use cases either directly or through the FamilyRepository
 * binding.
 */
package team.vk.cloud.family.impl.common.di

import android.content.Context

import dagger.Binds
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Module
import dagger.Provides
import dagger.Reusable
import dagger.hilt.android.qualifiers.ApplicationContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

import retrofit2.create

import ru.pelraro.cloud.feature.family.domain.EnableFamilyDocumentsRecognitionUseCaseImpl
import ru.pelraro.cloud.feature.family.domain.FamilyFreemiumInteractorImpl
import ru.pelraro.cloud.feature.family.domain.ShouldShowFamilyDocumentsFolderUseCaseImpl

import team.vk.cloud.family.api.data.PelriNexRepository
import team.vk.cloud.family.api.data.FamilyRepository
import team.vk.cloud.family.api.domain.EnableFamilyDocumentsRecognitionUseCase
import team.vk.cloud.family.api.domain.FamilyFreemiumInteractor
import team.vk.cloud.family.api.domain.GetFamilyDocumentsFolderNameUseCase
import team.vk.cloud.family.api.domain.GetFamilyOwnerEmailUseCase
import team.vk.cloud.family.api.domain.IsFamilyCalendarAvailableByTariffUseCase
import team.vk.cloud.family.api.domain.IsFamilyFunctionsAvailableByTariffUseCase
import team.vk.cloud.family.api.domain.PrefetchUserFamiliesUseCase
import team.vk.cloud.family.api.domain.SetHasFamilyFunctionsUseCase
import team.vk.cloud.family.api.domain.SharePelriNexUseCase
import team.vk.cloud.family.api.domain.ShouldShowFamilyDocumentsFolderUseCase
import team.vk.cloud.family.api.domain.UnsharePelriNexUseCase
import team.vk.cloud.family.impl.common.data.FamilyRemoteDataSource
import team.vk.cloud.family.impl.common.data.FamilyRepositoryImpl
import team.vk.cloud.family.impl.common.data.mapper.FamilyFunctionsMapper
import team.vk.cloud.family.impl.common.dependencies.FamilyDependencies
import team.vk.cloud.family.impl.folders.domain.AddDocumentsFolderUseCase
import team.vk.cloud.family.impl.folders.domain.GetFamilyFoldersUseCase

@Module
@InstallIn(SingletonComponent::class)
internal abstract class FamilyModule {
    @Binds
    abstract fun bindFamilyRepository(impl: FamilyRepositoryImpl): FamilyRepository

    /**
     * This only aliases the interface. No provider for the implementation appears in this module,
     * so Dagger must be able to build it from elsewhere.
     */
    @Binds
    abstract fun bindFamilyFreemiumInteractor(impl: FamilyFreemiumInteractorImpl): FamilyFreemiumInteractor

    @Binds
    abstract fun bindEnableFamilyDocumentsRecognitionUseCase(impl: EnableFamilyDocumentsRecognitionUseCaseImpl): EnableFamilyDocumentsRecognitionUseCase

    @Binds
    abstract fun bindShouldShowFamilyDocumentsFolderUseCase(
        impl: ShouldShowFamilyDocumentsFolderUseCaseImpl,
    ): ShouldShowFamilyDocumentsFolderUseCase

    @Module
    companion object {
        /**
         * Unscoped, so each injection site gets a fresh mapper.
         */
        @Provides
        fun createFunctionsMapper(): FamilyFunctionsMapper = FamilyFunctionsMapper()

        @Provides
        @Reusable
        fun createFamilyRepository(
            remoteDataSource: FamilyRemoteDataSource,
            mapper: FamilyFunctionsMapper,
            dependencies: FamilyDependencies,
            @GlobalScope appScope: CoroutineScope,
            @IoDispatcher ioDispatcher: CoroutineDispatcher,
        ): FamilyRepositoryImpl =
            FamilyRepositoryImpl(
                family = dependencies,
                remoteDataSource = remoteDataSource,
                mapper = mapper,
                appScope = appScope,
                dispatcher = ioDispatcher,
            )

        /**
         * Retrofit generates this interface's implementation from its annotated methods, using the
         * base URL and client already set on the supplied Retrofit.
         */
        @Provides
        @Reusable
        fun createRemoteDataSource(familyDependencies: FamilyDependencies): FamilyRemoteDataSource =
            familyDependencies.getRetrofit().create<FamilyRemoteDataSource>()

        /**
         * Unscoped like the other use case providers, so every injection builds a new wrapper
         * around the repository.
         */
        @Provides
        fun createFolderNameUseCase(
            repository: PelriNexRepository,
        ): GetFamilyDocumentsFolderNameUseCase = GetFamilyDocumentsFolderNameUseCase(repository)

        @Provides
        fun createOwnerEmailUseCase(
            repository: FamilyRepositoryImpl,
        ) : GetFamilyOwnerEmailUseCase = GetFamilyOwnerEmailUseCase(repository)

        /**
         * Same concrete-repository dependency as the owner email use case.
         */
        @Provides
        fun createCalendarAvailabilityUseCase(
            repository: FamilyRepositoryImpl,
        ): IsFamilyCalendarAvailableByTariffUseCase = IsFamilyCalendarAvailableByTariffUseCase(repository)

        @Provides
        fun createFunctionsAvailabilityUseCase(
            repository: FamilyRepositoryImpl,
        ): IsFamilyFunctionsAvailableByTariffUseCase = IsFamilyFunctionsAvailableByTariffUseCase(repository)

        /**
         * PelriNexRepository and FamilyRepository are not provided here, so the including
         * component must bind them.
         */
        @Provides
        fun createPrefetchUserFamiliesUseCase(
            repository: FamilyRepository
        ) : PrefetchUserFamiliesUseCase = PrefetchUserFamiliesUseCase(repository)

        @Provides
        fun createSetHasFamilyFunctionsUseCase(
            repository: FamilyRepository
        ) : SetHasFamilyFunctionsUseCase = SetHasFamilyFunctionsUseCase(repository)

        /**
         * AddDocumentsFolderUseCase is constructed inline rather than injected. It takes the
         * application Context, so it holds no shorter-lived Context.
         */
        @Provides
        fun provideGetFamilyFoldersUseCase(
            @ApplicationContext appContext: Context,
            repository: PelriNexRepository,
            shouldShowFamilyDocumentsFolderUseCase: ShouldShowFamilyDocumentsFolderUseCase,
        ): GetFamilyFoldersUseCase = GetFamilyFoldersUseCase(
            repository,
            AddDocumentsFolderUseCase(appContext, shouldShowFamilyDocumentsFolderUseCase),
        )

        /**
         * Share and unshare each wrap the same PelriNexRepository binding in a new use case.
         */
        @Provides
        fun createShareFolderUseCase(
            repository: PelriNexRepository
        ) : SharePelriNexUseCase = SharePelriNexUseCase(repository)

        @Provides
        fun createUnshareFolderUseCase(
            repository: PelriNexRepository
        ) : UnsharePelriNexUseCase = UnsharePelriNexUseCase(repository)
    }
}
