/*
 * Assembles deep-link handling. DeepLinkViewModelState.Factory and DeepLinkManager both receive
 * the Application, and the factory also receives a DeepLinkRepository that is taken from
 * RepositoryInjection rather than built here. DeepLinkManager gathers billing, promo, search,
 * documents, cleanup, duplicates, AI image, web view, auto-upload and sharing collaborators, among
 * others, in one constructor call. Several are requested as team.vk Provider wrappers, which
 * Dagger treats as ordinary types, so each wrapper needs its own binding elsewhere in the graph.
 */
package ru.pelraro.cloud.di.module.deeplink

import dagger.hilt.InstallIn
import dagger.Module
import dagger.Provides
import dagger.hilt.components.SingletonComponent
import access.SourceAccessGate
import android.app.Application
import app.cleanup3.CleanupRouter
import app.config4.MountPointResolver
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.documents.domain.DocumentsProcessor
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.presentation.deeplink.DeepLinkViewModelState
import ru.pelraro.cloud.promo.trial.TouchTrialScreenAvailabilityHelper
import ru.pelraro.cloud.repositories.RepositoryInjection
import ru.pelraro.cloud.repositories.deeplink.DeepLinkRepository
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import ru.pelraro.cloud.ui.billing.BillingBoot
import ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkManager
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.ai.image.generation.api.presentation.AiImageGenerationNavigator
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.duplicates.api.DuplicatesFeatureApi
import team.vk.cloud.elletec.api.domain.ElleTecConfigRepository
import team.vk.sharing.api.analytics.SharingAnalytics

@Module
@InstallIn(SingletonComponent::class)
class DeepLinkModule {

    /**
     * The factory receives its repository from providesDeepLinkRepository below.
     */
    @Provides
    fun provideDeepLinkViewModelStateFactory(
        application: Application,
        deepLinkRepository: DeepLinkRepository,
    ): DeepLinkViewModelState.Factory {
        return DeepLinkViewModelState.Factory(application, deepLinkRepository)
    }

    /**
     * Hands out whatever RepositoryInjection.getDeepLinkRepository() returns, so which instance
     * callers share is decided there, not by Dagger.
     */
    @Provides
    fun providesDeepLinkRepository(): DeepLinkRepository = RepositoryInjection.getDeepLinkRepository()

    @Provides
    fun provideDeepLinkManager(
        application: Application,
        billing: Billing,
        billingBoot: BillingBoot,
        promoTariffsManagerProvider: Provider<PromoTariffsManager>,
        touchTrialHelper: TouchTrialScreenAvailabilityHelper,
        searchFeatureInjectorProvider: @JvmSuppressWildcards Provider<SearchFeatureInjector>,
        remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>,
        preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
        documentsProcessor: DocumentsProcessor,
        cleanupNavigator: CleanupRouter,
        overquotaHelper: OverquotaHelper,
        duplicatesFeatureApi: DuplicatesFeatureApi,
        aiImageGenerationNavigator: AiImageGenerationNavigator,
        authorizedWebViewFeature: AuthorizedWebViewFeature,
        synolioMountPointsProvider: @JvmSuppressWildcards Provider<MountPointResolver>,
        autoUploadSettingsRepository: AutoUploadSettingsRepository,
        elleTecConfigRepository: ElleTecConfigRepository,
        sharingAnalytics: SharingAnalytics,
        isUserPaidUseCase: SourceAccessGate,
    ): DeepLinkManager {
        // Arguments are positional, so their order follows the DeepLinkManager constructor rather
        // than this method's parameter list: remoteParamsProvider is passed before
        // searchFeatureInjectorProvider. Changing either order without the other shifts values
        // into the wrong slots.
        return DeepLinkManager(
            application,
            billing,
            billingBoot,
            promoTariffsManagerProvider,
            touchTrialHelper,
            remoteParamsProvider,
            searchFeatureInjectorProvider,
            preferencesProvider,
            documentsProcessor,
            cleanupNavigator,
            overquotaHelper,
            duplicatesFeatureApi,
            aiImageGenerationNavigator,
            authorizedWebViewFeature,
            synolioMountPointsProvider,
            autoUploadSettingsRepository,
            elleTecConfigRepository,
            sharingAnalytics,
            isUserPaidUseCase,
        )
    }
}
