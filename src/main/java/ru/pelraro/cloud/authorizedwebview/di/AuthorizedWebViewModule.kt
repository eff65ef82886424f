package ru.pelraro.cloud.authorizedwebview.di

import dagger.MapKey
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature
import ru.pelraro.cloud.authorizedwebview.JsBridgeKey
import ru.pelraro.cloud.authorizedwebview.dependencies.AuthRepository
import ru.pelraro.cloud.authorizedwebview.dependencies.AutoUploadBonusInteractor
import ru.pelraro.cloud.authorizedwebview.dependencies.BillingWebviewAnalytics
import ru.pelraro.cloud.authorizedwebview.presentation.AuthorizedWebViewViewModel
import ru.pelraro.cloud.authorizedwebview.presentation.ViewModelFactory
import ru.pelraro.cloud.authorizedwebview.webview.AuthorizedTlsChecker
import ru.pelraro.cloud.authorizedwebview.webview.AuthorizedWebViewClient
import ru.pelraro.cloud.authorizedwebview.webview.PlainAuthorizedWebViewClient
import ru.pelraro.cloud.authorizedwebview.webview.WebViewFilesDownloader
import ru.pelraro.cloud.autouploadbonus.AutoUploadBonusHelper
import ru.pelraro.cloud.autouploadbonus.AutoUploadBonusInteractorImpl
import ru.pelraro.cloud.billing.UserPaymentStatusProvider
import ru.pelraro.cloud.billing.analytics.BillingWebviewAnalyticsImpl
import ru.pelraro.cloud.billing.interactor.IQuotaBillingInteractor
import ru.pelraro.cloud.data.api.retrofit.SwaAuthService
import ru.pelraro.cloud.feature.cloudfiles.integration.MailAttachesEventHandler
import ru.pelraro.cloud.feature.cloudfiles.integration.MailAttachesMessageParser
import ru.pelraro.cloud.feature.cloudfiles.integration.MailAttachesSource
import ru.pelraro.cloud.repositories.files.FilesRepository
import ru.pelraro.cloud.ui.menuRedesign.quotaMenu.repository.AuthRepositoryImpl
import ru.pelraro.cloud.ui.menuRedesign.quotaMenu.webview.AuthorizedTlsCheckerImpl
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.ssl.TlsChecker
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.sharing.api.analytics.SharingAnalytics
import web.bridge.AuthorizedJsBridge
import web.bridge.BridgeEventHandler

/** Selects the JS bridge / bridge event handler of a [JsBridgeKey] in the authorized web view's maps. */
@MapKey
annotation class JsBridgeMapKey(val value: JsBridgeKey)

/** The authorized web view screen and the JS bridges it can be opened with. */
@Module
@InstallIn(SingletonComponent::class)
internal object AuthorizedWebViewModule {

    @Provides
    fun provideAuthorizedWebViewFeature(): AuthorizedWebViewFeature = AuthorizedWebViewFeature()

    @Provides
    fun provideViewModelFactory(
        repository: AuthRepository,
        quotaBillingInteractor: IQuotaBillingInteractor,
        autoUploadBonusInteractor: AutoUploadBonusInteractor,
        billingWebviewAnalytics: BillingWebviewAnalytics,
    ): ViewModelFactory = object : ViewModelFactory {
        override fun create(url: String, source: AuthorizedWebViewFeature.Source): AuthorizedWebViewViewModel =
            AuthorizedWebViewViewModel(
                url,
                source,
                repository,
                quotaBillingInteractor,
                autoUploadBonusInteractor,
                billingWebviewAnalytics,
            )
    }

    @Provides
    fun provideAuthRepository(swaAuthService: SwaAuthService): AuthRepository = AuthRepositoryImpl(swaAuthService)

    @Provides
    fun provideAutoUploadBonusInteractor(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        preferences: Preferences,
    ): AutoUploadBonusInteractor = AutoUploadBonusInteractorImpl(
        remoteParamsProvider,
        AutoUploadBonusHelper(remoteParamsProvider, preferences),
    )

    @Provides
    fun provideBillingWebviewAnalytics(
        userPaymentStatusProvider: UserPaymentStatusProvider,
    ): BillingWebviewAnalytics = BillingWebviewAnalyticsImpl(userPaymentStatusProvider)

    @Provides
    fun provideAuthorizedTlsChecker(tlsChecker: TlsChecker): AuthorizedTlsChecker = AuthorizedTlsCheckerImpl(tlsChecker)

    @Provides
    fun provideWebViewFilesDownloader(): WebViewFilesDownloader = WebViewFilesDownloader()

    @Provides
    fun provideAuthorizedWebViewClient(): AuthorizedWebViewClient = PlainAuthorizedWebViewClient()

    @Provides
    @IntoMap
    @JsBridgeMapKey(JsBridgeKey.MailAttaches)
    fun provideMailAttachesBridge(
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    ): AuthorizedJsBridge = MailAttachesSource(remoteParamsProvider, MailAttachesMessageParser())

    @Provides
    @IntoMap
    @JsBridgeMapKey(JsBridgeKey.MailAttaches)
    fun provideMailAttachesEventHandler(
        filesRepository: FilesRepository,
        sharingAnalytics: SharingAnalytics,
    ): BridgeEventHandler = MailAttachesEventHandler(filesRepository, sharingAnalytics)
}
