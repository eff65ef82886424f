package ru.pelraro.cloud.feature.duplicates.di

import access.SourceAccessGate
import coroutinesdi.IoDispatcher
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import retrofit2.Retrofit
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.UserPaymentStatusProvider
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.feature.duplicates.DuplicatesAlbumsDependenciesImpl
import ru.pelraro.cloud.feature.duplicates.DuplicatesBillingDependenciesImpl
import ru.pelraro.cloud.feature.duplicates.DuplicatesDependenciesImpl
import ru.pelraro.cloud.feature.duplicates.DuplicatesEvsaNixViewProviderImpl
import ru.pelraro.cloud.feature.duplicates.DuplicatesLoggerImpl
import ru.pelraro.cloud.feature.duplicates.DuplicatesPromoDependenciesImpl
import ru.pelraro.cloud.feature.duplicates.DuplicatesTimeProviderImpl
import ru.pelraro.cloud.feature.duplicates.DuplicatesTrashDependenciesImpl
import ru.pelraro.cloud.feature.duplicates.DuplicatesViewerDependenciesImpl
import ru.pelraro.cloud.feature.duplicates.SnapshotFilterImpl
import ru.pelraro.cloud.feature.duplicates.analytics.DuplicatesProductAnalyticsImpl
import ru.pelraro.cloud.feature.duplicates.analytics.DuplicatesTechAnalyticsImpl
import ru.pelraro.cloud.feature.duplicates.infoblock.DuplicatesInfoBlockDependenciesImpl
import ru.pelraro.cloud.feature.duplicates.infoblock.DuplicatesPaidInfoBlockDependenciesImpl
import ru.pelraro.cloud.feature.duplicates.infoblock.DuplicatesUnPaidInfoBlockDependenciesImpl
import ru.pelraro.cloud.feature.duplicates.userdata.DuplicatesCounterDataRepositoryImpl
import ru.pelraro.cloud.feature.filegrid.data.FileOperationsRepository
import ru.pelraro.cloud.gallery.v2.repo.GallerySnapshot
import ru.pelraro.cloud.lmdb.helpers.CloudEventsFlowProvider
import ru.pelraro.cloud.lmdb.helpers.FileListRemover
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialogHelper
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.duplicates.api.DuplicatesFeatureApi
import team.vk.cloud.duplicates.impl.api.DuplicatesDependencies
import team.vk.cloud.duplicates.impl.internal.DuplicatesFeatureApiImpl
import team.vk.cloud.vpn.detect.api.data.VpnRepository
import trial.TrialAccessChecker

/**
 * Provides the duplicates feature API and the app-side dependencies it is built on.
 */
@Module
@InstallIn(SingletonComponent::class)
object DuplicatesSingletonModule {

    @Provides
    fun provideDuplicatesFeatureApi(featureApi: DuplicatesFeatureApiImpl): DuplicatesFeatureApi = featureApi

    @Provides
    fun provideFileListRemover(
        fileRepository: FileOperationsRepository,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
    ): FileListRemover = FileListRemover(fileRepository, ioDispatcher)

    @Provides
    fun provideCloudEventsFlowProvider(): CloudEventsFlowProvider = CloudEventsFlowProvider()

    @Provides
    fun provideDuplicatesDependencies(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        gallerySnapshotProvider: @JvmSuppressWildcards Provider<GallerySnapshot>,
        fileListRemover: FileListRemover,
        overQuotaDialogHelper: OverQuotaDialogHelper,
        cloudEventsFlowProvider: CloudEventsFlowProvider,
        billing: Billing,
        userPaymentStatusProvider: UserPaymentStatusProvider,
        isUserPaidUseCase: SourceAccessGate,
        cloudEvsaNixCloudHelper: EvsaNixCloudHelper,
        scope: CoroutineScope,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
        albumsRetrofit: Retrofit,
        vpnRepository: VpnRepository,
        billingBasicInteractor: TrialAccessChecker,
    ): DuplicatesDependencies = DuplicatesDependenciesImpl(
        DuplicatesLoggerImpl(),
        DuplicatesTechAnalyticsImpl(),
        DuplicatesProductAnalyticsImpl(vpnRepository),
        DuplicatesTrashDependenciesImpl(fileListRemover, gallerySnapshotProvider),
        DuplicatesViewerDependenciesImpl(overQuotaDialogHelper, cloudEventsFlowProvider, gallerySnapshotProvider),
        DuplicatesAlbumsDependenciesImpl(),
        DuplicatesBillingDependenciesImpl(billing),
        DuplicatesPromoDependenciesImpl(
            remoteParamsProvider,
            preferencesProvider,
            billing,
            userPaymentStatusProvider,
            isUserPaidUseCase,
        ),
        DuplicatesEvsaNixViewProviderImpl(cloudEvsaNixCloudHelper, billing, scope),
        albumsRetrofit,
        SnapshotFilterImpl(gallerySnapshotProvider, ioDispatcher),
        DuplicatesTimeProviderImpl(),
        preferencesProvider,
        ioDispatcher,
        DuplicatesCounterDataRepositoryImpl(remoteParamsProvider),
        DuplicatesInfoBlockDependenciesImpl(
            DuplicatesPaidInfoBlockDependenciesImpl(remoteParamsProvider, preferencesProvider),
            DuplicatesUnPaidInfoBlockDependenciesImpl(remoteParamsProvider, preferencesProvider),
        ),
        userPaymentStatusProvider,
        vpnRepository,
        billingBasicInteractor,
    )
}
