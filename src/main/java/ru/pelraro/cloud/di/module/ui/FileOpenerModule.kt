package ru.pelraro.cloud.di.module.ui

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.pelraro.cloud.ui.fileopener.OpenFileHelperNew
import ru.pelraro.cloud.ui.fileopener.OpenFileHelperOld
import ru.pelraro.cloud.ui.fileopener.OpenFileHelperWrapper
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialogHelper
import ru.pelraro.cloud.ui.fileopener.home.HomeFileOpenManager
import ru.pelraro.cloud.ui.fileopener.home.openers.R7FileOpener
import ru.pelraro.cloud.utils.DirsProvider
import ru.pelraro.cloud.utils.ovidius.OvidiusStateHolder
import ru.pelraro.cloud.utils.ovidius.PathResolver
import ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider
import team.vk.viewer.core.api.FileViewer
import ru.pelraro.cloud.ui.fileopener.home.openers.ArchiveFileOpener
import ru.pelraro.cloud.ui.fileopener.home.openers.BillingHelper
import ru.pelraro.cloud.ui.fileopener.home.openers.CloudHomeViewerOpener
import ru.pelraro.cloud.ui.fileopener.home.openers.EpubFileOpener
import ru.pelraro.cloud.ui.fileopener.home.openers.OvidiusFileOpener
import ru.pelraro.cloud.ui.fileopener.home.openers.TextFileOpener
import team.vk.cloud.r7office.domain.feature.IR7OfficeFeatureApi
import userpayment.UserBillingStatus
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.saas.billing.domain.usecases.GetSaasBillingInfoUseCase

/**
 * Opening files in the viewers.
 */
@Module
@InstallIn(SingletonComponent::class)
class FileOpenerModule {

    @Provides
    fun provideOpenFileHelperWrapper(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        openFileHelperOld: OpenFileHelperOld,
        openFileHelperNew: OpenFileHelperNew
    ): OpenFileHelperWrapper = OpenFileHelperWrapper(remoteParamsProvider, openFileHelperOld, openFileHelperNew)

    @Provides
    fun provideOpenFileHelperOld(
        viewerConfigProvider: ViewerConfigProvider,
        ovidiusStateHolderProvider: Provider<OvidiusStateHolder>,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        pathResolver: PathResolver,
        coroutineDispatcher: CoroutineDispatcher,
        overQuotaDialogHelper: OverQuotaDialogHelper,
        r7FileOpener: R7FileOpener,
        dirsProvider: DirsProvider,
        fileViewerProvider: Provider<FileViewer>
    ): OpenFileHelperOld = OpenFileHelperOld(viewerConfigProvider, ovidiusStateHolderProvider, remoteParamsProvider, pathResolver, coroutineDispatcher, overQuotaDialogHelper, r7FileOpener, dirsProvider, fileViewerProvider)

    @Provides
    fun provideOpenFileHelperNew(
        viewerConfigProvider: ViewerConfigProvider,
        homeFileOpenManager: HomeFileOpenManager,
        coroutineDispatcher: CoroutineDispatcher,
        overQuotaDialogHelper: OverQuotaDialogHelper
    ): OpenFileHelperNew = OpenFileHelperNew(viewerConfigProvider, homeFileOpenManager, coroutineDispatcher, overQuotaDialogHelper)

    @Provides
    fun provideHomeFileOpenManager(
        ovidiusFileOpener: OvidiusFileOpener,
        cloudHomeViewerOpener: CloudHomeViewerOpener,
        archiveFileOpener: ArchiveFileOpener,
        textFileOpener: TextFileOpener,
        epubFileOpener: EpubFileOpener,
        r7FileOpener: R7FileOpener,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        viewerConfigProvider: ViewerConfigProvider
    ): HomeFileOpenManager = HomeFileOpenManager(ovidiusFileOpener, cloudHomeViewerOpener, archiveFileOpener, textFileOpener, epubFileOpener, r7FileOpener, remoteParamsProvider, viewerConfigProvider)

    @Provides
    fun provideR7FileOpener(
        viewerConfigProvider: ViewerConfigProvider,
        iR7OfficeFeatureApi: IR7OfficeFeatureApi,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        billingHelper: BillingHelper,
        userBillingStatus: UserBillingStatus
    ): R7FileOpener = R7FileOpener(viewerConfigProvider, iR7OfficeFeatureApi, remoteParamsProvider, billingHelper, userBillingStatus)

    @Provides
    fun provideBillingHelper(
        getSaasBillingInfoUseCase: GetSaasBillingInfoUseCase,
        viewerConfigProvider: ViewerConfigProvider,
        preferences: Preferences
    ): BillingHelper = BillingHelper(getSaasBillingInfoUseCase, viewerConfigProvider, preferences)

    @Provides
    fun provideOvidiusFileOpener(
        viewerConfigProvider: ViewerConfigProvider,
        ovidiusStateHolderProvider: Provider<OvidiusStateHolder>,
        pathResolver: PathResolver
    ): OvidiusFileOpener = OvidiusFileOpener(viewerConfigProvider, ovidiusStateHolderProvider, pathResolver)

    @Provides
    fun provideCloudHomeViewerOpener(remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>): CloudHomeViewerOpener = CloudHomeViewerOpener(remoteParamsProvider)

    @Provides
    fun provideArchiveFileOpener(remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>): ArchiveFileOpener = ArchiveFileOpener(remoteParamsProvider)

    @Provides
    fun provideTextFileOpener(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        viewerConfigProvider: ViewerConfigProvider
    ): TextFileOpener = TextFileOpener(remoteParamsProvider, viewerConfigProvider)

    @Provides
    fun provideEpubFileOpener(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        dirsProvider: DirsProvider,
        fileViewerProvider: Provider<FileViewer>
    ): EpubFileOpener = EpubFileOpener(remoteParamsProvider, dirsProvider, fileViewerProvider)
}
