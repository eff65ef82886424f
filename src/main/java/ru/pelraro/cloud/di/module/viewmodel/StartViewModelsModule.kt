package ru.pelraro.cloud.di.module.viewmodel

import android.content.Context
import billing.api.BillingProductsApi
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import ru.pelraro.cloud.beta.BetaInfoHelper
import ru.pelraro.cloud.beta.BetaTransitionConfigProvider
import ru.pelraro.cloud.beta.BetaTransitionInteractor
import ru.pelraro.cloud.beta.WebBetaProvider
import ru.pelraro.cloud.billing.repository.info.BillingInfoRepository
import ru.pelraro.cloud.billing.webview.data.WebBillingRepository
import ru.pelraro.cloud.csat.data.api.CSATApi
import ru.pelraro.cloud.csat.data.db.dao.SurveyDao
import ru.pelraro.cloud.csat.data.repository.CSATRepositoryImpl
import ru.pelraro.cloud.csat.domain.repository.CSATRepository
import ru.pelraro.cloud.csat.domain.usecase.SurveyUseCase
import ru.pelraro.cloud.data.api.retrofit.RecommendationService
import ru.pelraro.cloud.data.api.retrofit.WebBillingService
import ru.pelraro.cloud.data.dbs.cloud.db.PerUserCloudDB
import ru.pelraro.cloud.downloadadapter.ObserveAllInProgressDownloads
import ru.pelraro.cloud.feature.autouploadSynolioSplash.domain.DisableAutouploadUseCase
import ru.pelraro.cloud.feature.autouploadSynolioSplash.domain.DisableAutouploadUseCaseImpl
import ru.pelraro.cloud.feature.autouploadSynolioSplash.domain.EnableAutouploadUseCase
import ru.pelraro.cloud.feature.autouploadSynolioSplash.domain.EnableAutouploadUseCaseImpl
import ru.pelraro.cloud.feature.license.data.LicenseAgreementRepository
import ru.pelraro.cloud.feature.license.data.datasource.LicenseAgreeDataSource
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.offer.model.RecommendationRepo
import ru.pelraro.cloud.offer.model.RecommendationRepoImpl
import ru.pelraro.cloud.promotion.informerpoint.InformerPointInteractor
import ru.pelraro.cloud.ui.billing.common_promo.PelsaTecManager
import ru.pelraro.cloud.ui.mrim.data.UserSecurityInfoApi
import ru.pelraro.cloud.ui.mrim.domain.MrimBlockInteractor
import ru.pelraro.cloud.utils.BillingPreferences
import ru.pelraro.cloud.utils.BillingPreferencesImpl
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.UrlUtils
import ru.pelraro.cloud.utils.googleplayservice.GooglePlayServicesAvailabilityProvider
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import vk.team.cloud.download.api.progress.observe.ObserveDownloadObjectQueueProgressUseCase

/**
 * Builds the collaborators of the view models the app's start creates through Hilt (splash, main
 * screen, files list) from the classes that stand for them.
 */
@Module
@InstallIn(ViewModelComponent::class)
object StartViewModelsModule {

    fun provideLicenseAgreementRepository(dataSource: LicenseAgreeDataSource): LicenseAgreementRepository =
        LicenseAgreementRepository(dataSource)

    @Provides
    fun provideBetaTransitionInteractor(
        configProvider: BetaTransitionConfigProvider,
        playServicesAvailability: GooglePlayServicesAvailabilityProvider,
        betaInfo: BetaInfoHelper,
        preferences: Preferences,
        webBetaProvider: WebBetaProvider,
    ): BetaTransitionInteractor =
        BetaTransitionInteractor(configProvider, playServicesAvailability, betaInfo, preferences, UrlUtils(), webBetaProvider)

    @Provides
    fun provideWebBillingRepository(
        api: WebBillingService,
        gson: Gson,
        productsApi: BillingProductsApi,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    ): WebBillingRepository = WebBillingRepository(api, gson, productsApi, remoteParamsProvider)

    @Provides
    fun provideMrimBlockInteractor(userSecurityInfoApi: UserSecurityInfoApi): MrimBlockInteractor =
        MrimBlockInteractor(userSecurityInfoApi)

    @Provides
    fun provideSurveyUseCase(csatRepository: CSATRepository): SurveyUseCase = SurveyUseCase(csatRepository)

    @Provides
    fun provideEnableAutouploadUseCase(
        preferences: @JvmSuppressWildcards Provider<Preferences>,
        autoUploadSettingsRepository: AutoUploadSettingsRepository,
    ): EnableAutouploadUseCase = EnableAutouploadUseCaseImpl(preferences, autoUploadSettingsRepository)

    @Provides
    fun provideDisableAutouploadUseCase(autoUploadSettingsRepository: AutoUploadSettingsRepository): DisableAutouploadUseCase =
        DisableAutouploadUseCaseImpl(autoUploadSettingsRepository)

    @Provides
    fun provideRecommendationRepo(recommendationService: RecommendationService): RecommendationRepo =
        RecommendationRepoImpl(recommendationService)

    @Provides
    fun provideBillingPreferences(preferences: Preferences): BillingPreferences = BillingPreferencesImpl(preferences)

    @Provides
    fun provideInformerPointInteractor(
        billingInfoRepository: BillingInfoRepository,
        preferences: Preferences,
        pelsaTecManager: PelsaTecManager,
    ): InformerPointInteractor = InformerPointInteractor(billingInfoRepository, preferences, pelsaTecManager)

    @Provides
    fun provideObserveAllInProgressDownloads(
        observeDownloadObjectQueueProgressUseCase: ObserveDownloadObjectQueueProgressUseCase,
    ): ObserveAllInProgressDownloads = ObserveAllInProgressDownloads(observeDownloadObjectQueueProgressUseCase)

    @Provides
    fun provideCSATRepository(
        csatApi: CSATApi,
        surveyDao: SurveyDao,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
    ): CSATRepository = CSATRepositoryImpl(csatApi, surveyDao, remoteParamsProvider)

    @Provides
    fun providePerUserCloudDbProvider(context: Context): @JvmSuppressWildcards Provider<PerUserCloudDB> =
        Provider { PerUserCloudDB.getInstance(context) }
}
