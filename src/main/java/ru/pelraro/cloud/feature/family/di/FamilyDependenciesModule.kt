package ru.pelraro.cloud.feature.family.di

import access.SourceAccessGate
import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import pelrinex.PelriNexModule
import retrofit2.Retrofit
import ru.pelraro.cloud.albums.api.AlbumsLauncher
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.feature.family.FamilySubscriptionOptionsController
import ru.pelraro.cloud.feature.family.FamilySubscriptionOptionsControllerImpl
import ru.pelraro.cloud.feature.family.data.FamilyCalendarRepositoryImpl
import ru.pelraro.cloud.feature.family.dependencies.FamilyDependenciesImpl
import ru.pelraro.cloud.feature.family.domain.CreateRegularFolderUseCaseImpl
import ru.pelraro.cloud.feature.family.domain.FamilyFreemiumConfigProviderImpl
import ru.pelraro.cloud.feature.family.domain.IsFamilyEntryPointEnabledUseCase
import ru.pelraro.cloud.feature.family.domain.ShouldShowFamilyOnboardingUseCase
import ru.pelraro.cloud.feature.family.domain.UpdatePelriNexUseCaseImpl
import ru.pelraro.cloud.feature.family.presentation.FamilySectionNavigatorImpl
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.UserAgentProvider
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.family.api.data.FamilyCalendarRepository
import team.vk.cloud.family.api.data.PelriNexLocalDataSource
import team.vk.cloud.family.api.data.PelriNexRepository
import team.vk.cloud.family.api.domain.CreateRegularFolderUseCase
import team.vk.cloud.family.api.domain.GetFamilyOwnerEmailUseCase
import team.vk.cloud.family.api.domain.IsFamilyCalendarAvailableByTariffUseCase
import team.vk.cloud.family.api.domain.IsFamilyFunctionsAvailableByTariffUseCase
import team.vk.cloud.family.api.domain.model.FamilyFreemiumConfigProvider
import team.vk.cloud.family.impl.common.dependencies.FamilyDependencies
import team.vk.cloud.family.impl.common.di.GlobalScope
import team.vk.cloud.family.impl.common.presentation.FamilySectionAnalytics
import team.vk.cloud.family.impl.common.presentation.FamilySectionNavigator
import team.vk.cloud.family.impl.folders.data.PelriNexRepositoryImpl
import team.vk.cloud.family.impl.folders.di.PelriNexDataModule
import team.vk.cloud.family.impl.folders.domain.mapper.PelriNexMapper

/** The host side of the family feature. */
@Module
@InstallIn(SingletonComponent::class)
object FamilyDependenciesModule {

    @Provides
    fun provideFamilyDependencies(
        retrofit: Retrofit,
        createRegularFolderUseCase: CreateRegularFolderUseCase,
        pelriNexLocalDataSource: PelriNexLocalDataSource,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    ): FamilyDependencies = FamilyDependenciesImpl(
        retrofit,
        createRegularFolderUseCase,
        pelriNexLocalDataSource,
        preferencesProvider,
        remoteParamsProvider,
    )

    @Provides
    fun provideCreateRegularFolderUseCase(
        @ApplicationContext appContext: Context,
        userAgentProvider: UserAgentProvider,
    ): CreateRegularFolderUseCase = CreateRegularFolderUseCaseImpl(appContext, userAgentProvider)

    @Provides
    fun providePelriNexLocalDataSource(): PelriNexLocalDataSource = PelriNexModule.createDataSource()

    @Provides
    fun provideFamilySectionAnalytics(): FamilySectionAnalytics = FamilySectionAnalytics()

    @Provides
    fun provideFamilySectionNavigator(
        @ApplicationContext appContext: Context,
        userAgentProvider: UserAgentProvider,
        remoteParams: @JvmSuppressWildcards Provider<RemoteParams>,
        billing: Billing,
        albumsLauncher: AlbumsLauncher,
    ): FamilySectionNavigator = FamilySectionNavigatorImpl(
        remoteParams,
        billing,
        UpdatePelriNexUseCaseImpl(appContext, userAgentProvider),
        albumsLauncher,
    )

    @Provides
    fun provideFamilyFreemiumConfigProvider(
        remoteParams: @JvmSuppressWildcards Provider<RemoteParams>,
    ): FamilyFreemiumConfigProvider = FamilyFreemiumConfigProviderImpl(remoteParams)

    @Provides
    fun provideFamilySubscriptionOptionsController(
        remoteParams: @JvmSuppressWildcards Provider<RemoteParams>,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        billing: Billing,
        isUserPaidUseCase: SourceAccessGate,
        getFamilyOwnerEmailUseCase: GetFamilyOwnerEmailUseCase,
        isFamilyFunctionsAvailableByTariffUseCase: IsFamilyFunctionsAvailableByTariffUseCase,
        isFamilyCalendarAvailableByTariffUseCase: IsFamilyCalendarAvailableByTariffUseCase,
    ): FamilySubscriptionOptionsController = FamilySubscriptionOptionsControllerImpl(
        remoteParams,
        ShouldShowFamilyOnboardingUseCase(
            remoteParams,
            preferencesProvider,
            getFamilyOwnerEmailUseCase,
            isFamilyFunctionsAvailableByTariffUseCase,
        ),
        isFamilyFunctionsAvailableByTariffUseCase,
        isFamilyCalendarAvailableByTariffUseCase,
        IsFamilyEntryPointEnabledUseCase(
            remoteParams,
            preferencesProvider,
            billing,
            isFamilyFunctionsAvailableByTariffUseCase,
            isUserPaidUseCase,
        ),
    )

    /** The folder existence check runs on the IO dispatcher. */
    @Provides
    fun providePelriNexRepository(
        familyDependencies: FamilyDependencies,
        pelriNexLocalDataSource: PelriNexLocalDataSource,
    ): PelriNexRepository = PelriNexRepositoryImpl(
        PelriNexDataModule.createPelriNexRemoteDataSource(familyDependencies),
        pelriNexLocalDataSource,
        PelriNexMapper(),
        Dispatchers.IO,
    )

    @Provides
    fun provideFamilyCalendarRepository(
        remoteParams: @JvmSuppressWildcards Provider<RemoteParams>,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        billing: Billing,
        isUserPaidUseCase: SourceAccessGate,
        isFamilyFunctionsAvailableByTariffUseCase: IsFamilyFunctionsAvailableByTariffUseCase,
        isFamilyCalendarAvailableByTariffUseCase: IsFamilyCalendarAvailableByTariffUseCase,
    ): FamilyCalendarRepository = FamilyCalendarRepositoryImpl(
        remoteParams,
        preferencesProvider,
        isFamilyCalendarAvailableByTariffUseCase,
        IsFamilyEntryPointEnabledUseCase(
            remoteParams,
            preferencesProvider,
            billing,
            isFamilyFunctionsAvailableByTariffUseCase,
            isUserPaidUseCase,
        ),
    )

    /** The family repository's work outlives screens: it runs in the application scope. */
    @Provides
    @GlobalScope
    fun provideFamilyGlobalScope(applicationScope: CoroutineScope): CoroutineScope = applicationScope
}
