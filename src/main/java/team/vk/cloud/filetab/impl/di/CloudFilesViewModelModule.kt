package team.vk.cloud.filetab.impl.di

import android.content.Context
import app.billing6.BillingPaidStatusProvider
import app.cloudfiles.api.ApiFactoryHolder
import app.feature.StoryFeatureHost
import app.feature.StoryUiFlags
import app.filelisting.FileListingRepository
import app.filelisting.ListingSubmitter
import app.filetab.FileTabEventListener
import app.filetab.actions.FileActionDispatcher
import billing4.DismissableBanner
import billing4.EligibilityChecker
import billing4.EnabledObserver
import billing4.FeatureEnabled
import billing4.Identified
import billing4.PaidStatusProvider
import billing4.PaidStatusSource
import coroutinesdi.IoDispatcher
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import files.browser.ChangeSupplier
import files.browser.CurrentFolderObserver
import files.browser.FileSorter
import files.browser.FolderChangeStream
import files.browser.FolderObserver
import files.browser.PathAction
import files.browser.SelectionRestorer
import gridmode.GridModeStorage
import kotlinx.coroutines.CoroutineDispatcher
import retrofit2.Retrofit
import ru.pelraro.cloud.feature.cloudfiles.data.CloudFilesApi
import ru.pelraro.cloud.feature.cloudfiles.data.CloudLmdbGatewayImpl
import ru.pelraro.cloud.feature.cloudfiles.data.LmdbSelectionRepository
import ru.pelraro.cloud.feature.cloudfiles.data.LmdbSnapshotRepository
import ru.pelraro.cloud.feature.cloudfiles.integration.CloudFilesConfig
import ru.pelraro.cloud.feature.cloudfiles.integration.CloudFilesOperationEventsImpl
import ru.pelraro.cloud.feature.cloudfiles.integration.CloudFolderTypeResolver
import ru.pelraro.cloud.feature.cloudfiles.integration.FileEventAnalytics
import ru.pelraro.cloud.feature.cloudfiles.integration.FilesAnalytics2
import ru.pelraro.cloud.feature.cloudfiles.provider.CloudFilesAutoUploadStateProvider
import ru.pelraro.cloud.feature.cloudfiles.provider.CloudFilesMailAttachesProvider
import ru.pelraro.cloud.feature.cloudfiles.provider.InformerPointStateProvider
import ru.pelraro.cloud.feature.cloudfiles.provider.ManualUploadStatusProvider
import ru.pelraro.cloud.feature.cloudfiles.provider.RemoteConfigFeatureFlag
import ru.pelraro.cloud.feature.cloudfiles.provider.UserEmailProvider
import ru.pelraro.cloud.feature.cloudfiles.storage.CloudFilesGridModeStorage
import ru.pelraro.cloud.feature.cloudfiles.upload.data.ManualUploadQueueRepositoryImpl
import ru.pelraro.cloud.feature.cloudfiles.upload.data.UploadQueueStateMapper
import ru.pelraro.cloud.feature.cloudfiles.upload.domain.ObserveManualUploadStatusUseCase
import ru.pelraro.cloud.feature.cloudfiles.upload.domain.UploadStatusRepository
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.feature.upload.uploadsdk.IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase
import ru.pelraro.cloud.promotion.informerpoint.InformerPointInteractor
import ru.pelraro.cloud.remoteconfig.RemoteConfig
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.synolio.services.billing.BillingInterface
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.filetab.impl.domain.GetCloudItemListUseCaseImpl
import team.vk.cloud.filetab.impl.domain.ObserveAccountInfoUseCaseImpl
import team.vk.cloud.filetab.impl.domain.ObserveCurrentFolderUseCaseImpl
import team.vk.cloud.filetab.impl.domain.RefreshCloudItemListUseCaseImpl
import team.vk.cloud.filetab.impl.domain.SaveSelectionUseCaseImpl
import team.vk.cloud.filetab.impl.domain.SetFolderSortUseCaseImpl
import team.vk.cloud.filetab.impl.domain.emulation.EmulationRootResolver
import team.vk.cloud.filetab.impl.domain.emulation.MailAttachesPresence
import team.vk.cloud.installer.InstallerRepository
import team.vk.cloud.vpn.detect.api.data.VpnRepository

/**
 * Builds the collaborators of the files tab's view model from the classes that implement them.
 */
@Module
@InstallIn(ViewModelComponent::class)
internal object CloudFilesViewModelModule {

    @Provides
    fun provideFileListingRepository(@IoDispatcher ioDispatcher: CoroutineDispatcher): FileListingRepository =
        LmdbSnapshotRepository(ioDispatcher, CloudLmdbGatewayImpl())

    @Provides
    fun provideFolderObserver(
        repository: FileListingRepository,
        emulationRootResolver: EmulationRootResolver,
        mailAttachesPresence: MailAttachesPresence,
    ): FolderObserver = GetCloudItemListUseCaseImpl(repository, emulationRootResolver, mailAttachesPresence)

    @Provides
    fun provideFileSorter(repository: FileListingRepository): FileSorter = SetFolderSortUseCaseImpl(repository)

    @Provides
    fun providePathAction(
        repository: FileListingRepository,
        emulationRootResolver: EmulationRootResolver,
    ): PathAction = RefreshCloudItemListUseCaseImpl(repository, emulationRootResolver)

    @Provides
    fun provideSelectionRestorer(repository: ListingSubmitter): SelectionRestorer = SaveSelectionUseCaseImpl(repository)

    @Provides
    fun provideListingSubmitter(@IoDispatcher ioDispatcher: CoroutineDispatcher): ListingSubmitter =
        LmdbSelectionRepository(ioDispatcher)

    @Provides
    fun provideCurrentFolderObserver(folderObserver: FolderObserver): CurrentFolderObserver =
        ObserveCurrentFolderUseCaseImpl(folderObserver)

    @Provides
    fun provideGridModeStorage(preferences: Preferences): GridModeStorage = CloudFilesGridModeStorage(preferences)

    @Provides
    fun provideFolderChangeStream(): FolderChangeStream = CloudFilesOperationEventsImpl()

    @Provides
    fun provideFileActionDispatcher(listener: FileTabEventListener): FileActionDispatcher =
        FileActionDispatcher(listener)

    @Provides
    fun provideFileTabEventListener(
        vpnRepository: VpnRepository,
        installerRepository: InstallerRepository,
    ): FileTabEventListener =
        FileEventAnalytics(vpnRepository, installerRepository, CloudFolderTypeResolver(), FilesAnalytics2())

    @Provides
    fun provideDismissableBanner(observeManualUploadStatus: ObserveManualUploadStatusUseCase): DismissableBanner =
        ManualUploadStatusProvider(observeManualUploadStatus)

    @Provides
    fun provideObserveManualUploadStatusUseCase(repository: UploadStatusRepository): ObserveManualUploadStatusUseCase =
        ObserveManualUploadStatusUseCase(repository)

    @Provides
    fun provideUploadStatusRepository(
        context: Context,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
    ): UploadStatusRepository = ManualUploadQueueRepositoryImpl(context, preferencesProvider, UploadQueueStateMapper())

    @Provides
    fun provideStoryUiFlags(remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>): StoryUiFlags =
        CloudFilesConfig(remoteParamsProvider)

    @Provides
    fun provideEmulationRootResolver(
        dependencies: StoryFeatureHost,
        remoteParamsDependencies: StoryUiFlags,
    ): EmulationRootResolver = EmulationRootResolver(dependencies, remoteParamsDependencies)

    @Provides
    fun provideMailAttachesPresence(
        dependencies: StoryFeatureHost,
        eligibilityChecker: EligibilityChecker,
    ): MailAttachesPresence = MailAttachesPresence(dependencies, eligibilityChecker)

    @Provides
    fun provideEligibilityChecker(
        api: CloudFilesApi,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
    ): EligibilityChecker = CloudFilesMailAttachesProvider(api, preferencesProvider)

    @Provides
    fun provideCloudFilesApi(retrofit: Retrofit): CloudFilesApi = ApiFactoryHolder.createCloudFilesApi(retrofit)

    @Provides
    fun provideChangeSupplier(
        avatarUrlProvider: Identified,
        paidStatusProvider: PaidStatusProvider,
        promoInformerProvider: PaidStatusSource,
        autoUploadStateProvider: EnabledObserver,
        accountDeletionProvider: FeatureEnabled,
    ): ChangeSupplier = ObserveAccountInfoUseCaseImpl(
        avatarUrlProvider,
        paidStatusProvider,
        promoInformerProvider,
        autoUploadStateProvider,
        accountDeletionProvider,
    )

    @Provides
    fun provideIdentified(preferencesProvider: @JvmSuppressWildcards Provider<Preferences>): Identified =
        UserEmailProvider(preferencesProvider)

    @Provides
    fun providePaidStatusProvider(
        billingInterfaceProvider: @JvmSuppressWildcards Provider<BillingInterface>,
    ): PaidStatusProvider = BillingPaidStatusProvider(billingInterfaceProvider)

    @Provides
    fun providePaidStatusSource(informerPointInteractor: InformerPointInteractor): PaidStatusSource =
        InformerPointStateProvider(informerPointInteractor)

    @Provides
    fun provideEnabledObserver(
        autoUploadSettingsRepository: AutoUploadSettingsRepository,
        isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase: IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase,
    ): EnabledObserver =
        CloudFilesAutoUploadStateProvider(autoUploadSettingsRepository, isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase)

    @Provides
    fun provideFeatureEnabled(remoteConfig: RemoteConfig): FeatureEnabled = RemoteConfigFeatureFlag(remoteConfig)
}
