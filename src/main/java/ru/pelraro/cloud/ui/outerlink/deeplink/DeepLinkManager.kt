/*
 * Routes incoming links to the app's link handlers: a URI, an Intent or a URL string is offered to
 * each handler of one fixed list in turn, and the first handler that accepts it ends the search.
 * The list is built lazily from the constructor's dependencies on first use, so all three entry
 * points share the same handler instances and the same priority order. Each entry point logs the
 * match and tells its caller only whether some handler accepted the input.
 */
package ru.pelraro.cloud.ui.outerlink.deeplink

import access.SourceAccessGate
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.cleanup3.CleanupRouter
import app.config4.MountPointResolver
import promo.TariffsPromoLinkHandler
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.documents.domain.DocumentsProcessor
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.promo.trial.TouchTrialScreenAvailabilityHelper
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import ru.pelraro.cloud.service.pushes.PublicDownloadLimitPush
import ru.pelraro.cloud.ui.billing.BillingBoot
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.ai.image.generation.api.presentation.AiImageGenerationNavigator
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.duplicates.api.DuplicatesFeatureApi
import team.vk.cloud.elletec.api.domain.ElleTecConfigRepository
import team.vk.sharing.api.analytics.SharingAnalytics
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Takes every dependency that any handler needs; the parameters are not stored as properties but
 * are captured by the lazy initializer below, so they are reachable only through the handler list.
 */
class DeepLinkManager(
    application: Application,
    billing: Billing,
    billingBoot: BillingBoot,
    promoTariffsManagerProvider: Provider<PromoTariffsManager>,
    touchTrialHelper: TouchTrialScreenAvailabilityHelper,
    remoteParamsProvider: Provider<RemoteParams>,
    searchFeatureInjectorProvider: Provider<SearchFeatureInjector>,
    preferencesProvider: Provider<Preferences>,
    documentsProcessor: DocumentsProcessor,
    cleanupNavigator: CleanupRouter,
    overquotaHelper: OverquotaHelper,
    duplicatesFeatureApi: DuplicatesFeatureApi,
    aiImageGenerationNavigator: AiImageGenerationNavigator,
    authorizedWebViewFeature: AuthorizedWebViewFeature,
    synolioMountPointsProvider: Provider<MountPointResolver>,
    autoUploadSettingsRepository: AutoUploadSettingsRepository,
    elleTecConfigRepository: ElleTecConfigRepository,
    sharingAnalytics: SharingAnalytics,
    isUserPaidUseCase: SourceAccessGate
) {

    /**
     * Built on the first call to any process method rather than at construction, so creating the
     * manager does not construct the handlers; the default lazy mode synchronizes that first
     * build, and every later call reuses the same list and handler objects.
     */
    private val deepLinks: List<DeepLinkHandler> by lazy {
        // Arguments are positional in the order createDeepLinks declares them, which differs from
        // the constructor's order; the Provider arguments for RemoteParams and Preferences are
        // told apart by their type arguments.
        createDeepLinks(
            application,
            remoteParamsProvider,
            preferencesProvider,
            aiImageGenerationNavigator,
            duplicatesFeatureApi,
            promoTariffsManagerProvider,
            autoUploadSettingsRepository,
            billing,
            billingBoot,
            documentsProcessor,
            overquotaHelper,
            isUserPaidUseCase,
            searchFeatureInjectorProvider,
            touchTrialHelper,
            authorizedWebViewFeature,
            cleanupNavigator,
            synolioMountPointsProvider,
            sharingAnalytics,
            elleTecConfigRepository
        )
    }

    /**
     * Asks each handler in list order whether it accepts the URI, passing the activity through
     * even when it is null, and stops at the first yes, so later handlers are not asked. Returns
     * true when a handler matched; an unrecognized URI yields false with nothing logged.
     */
    fun processUri(activity: AppCompatActivity?, uri: Uri): Boolean {
        val deepLink = deepLinks.firstOrNull { it.isOpenFolderUri(activity, uri) }
        deepLink?.also {
            // The log is tagged with the matched handler's class and names both the URI and the
            // handler.
            CloudLogger.cLogD(clazz = it.javaClass, force = true) {
                "[DEEPLINK] checkDeepLink $uri deeplink $deepLink"
            }
        }
        return deepLink != null
    }

    /**
     * Same first-match search as processUri but through each handler's handleIntent; because
     * firstOrNull stops at the first true result, a handler later in the list is never called for
     * an intent an earlier one has accepted.
     */
    fun processIntent(activity: AppCompatActivity, intent: Intent): Boolean {
        val deepLink = deepLinks.firstOrNull { it.handleIntent(intent, activity) }
        deepLink?.also {
            CloudLogger.cLogD(clazz = Boolean::class.java, force = true) {
                "[DEEPLINK] processDeepLink $intent"
            }
        }
        return deepLink != null
    }

    /**
     * Same search again through handleUrl, for a raw URL string rather than a parsed Uri; the
     * result only says whether a handler accepted it.
     */
    fun processUrl(activity: AppCompatActivity, url: String): Boolean {
        val deepLink = deepLinks.firstOrNull { it.handleUrl(url, activity) }
        deepLink?.also {
            CloudLogger.cLogD(clazz = Boolean::class.java, force = true) {
                "[DEEPLINK] processDeepLink $url"
            }
        }
        return deepLink != null
    }

    companion object {

        /**
         * Builds the handlers in the order that sets their priority: all three process methods
         * scan this list from the top, so when two handlers would accept the same link the earlier
         * one wins. For example, SubscriptionEndedDeepLink2 is asked before
         * SubscriptionEndedDeepLink, and the three promocode handlers are asked in the order
         * query, route, plain. Inserting or moving an entry can therefore change which screen a
         * link opens. Most handlers are built with the Application; the activity reaches them only
         * through each process call.
         */
        private fun createDeepLinks(
            application: Application,
            remoteParamsProvider: Provider<RemoteParams>,
            preferencesProvider: Provider<Preferences>,
            aiImageGenerationNavigator: AiImageGenerationNavigator,
            duplicatesFeatureApi: DuplicatesFeatureApi,
            promoTariffsManagerProvider: Provider<PromoTariffsManager>,
            autoUploadSettingsRepository: AutoUploadSettingsRepository,
            billing: Billing,
            billingBoot: BillingBoot,
            documentsProcessor: DocumentsProcessor,
            overquotaHelper: OverquotaHelper,
            isUserPaidUseCase: SourceAccessGate,
            searchFeatureInjectorProvider: Provider<SearchFeatureInjector>,
            touchTrialHelper: TouchTrialScreenAvailabilityHelper,
            authorizedWebViewFeature: AuthorizedWebViewFeature,
            cleanupNavigator: CleanupRouter,
            synolioMountPointsProvider: Provider<MountPointResolver>,
            sharingAnalytics: SharingAnalytics,
            elleTecConfigRepository: ElleTecConfigRepository
        ): List<DeepLinkHandler> = listOf(
            MailAppAccountDeeplink(application, remoteParamsProvider, preferencesProvider),
            ReLoginDeepLink(remoteParamsProvider, preferencesProvider),
            EmergencyLinkDeeplink.createAction(application),
            AlbumDeeplinkHandler(application, remoteParamsProvider),
            DocsDeeplink(application),
            FacesDeepLink(application),
            MenuDeepLink(application),
            GalleryDeepLink(application),
            AlbumsDeeplink(application),
            TripsDeepLink(application, remoteParamsProvider),
            AiImageGenerationDeeplinkHandler(application, aiImageGenerationNavigator),
            DuplicatesDeepLink(application, duplicatesFeatureApi),
            AutoUploadDeeplink(application),
            AutoUploadDeeplink2(application),
            DisableAutoUploadDeepLink(application),
            TariffsPromoLinkHandler(application, promoTariffsManagerProvider),
            FeedbackDeeplink(application),
            BillingDeepLink(application),
            MoveAccountDeeplinkHandler(application),
            AutoUploadQueryDeeplink(application, autoUploadSettingsRepository),
            PromocodeQueryDeeplink(application),
            PromocodeRouteDeeplink(application),
            PromocodeDeepLink(application),
            BillingDeeplink(application, billing),
            TariffDeepLink(application, billing),
            BillingDeepLinkHandler(application, billing, billingBoot),
            FoldersDeepLink(application),
            OpenFolderDeepLink(),
            ActionDeeplinkHandler(application, billing),
            TariffsDeepLink(application, billing),
            MailAppLinkHandler(remoteParamsProvider, preferencesProvider),
            InviteLinkHandler(),
            DocumentFoundDeeplink(application, documentsProcessor),
            TrialDeeplinkHandler(application, billing),
            MapDeepLink(application),
            ObjectSubsectionDeeplink(application),
            ObjectsDeepLink(application),
            FavoritesDeepLink(application),
            PasscodeDeepLink(application),
            OverquotaSplashDeepLink(application, overquotaHelper),
            SubscriptionEndedDeepLink2(application, billing, overquotaHelper, preferencesProvider, isUserPaidUseCase),
            SubscriptionEndedDeepLink(application, billing),
            SendLogsDeepLink(application),
            AddPhoneDeepLink(application),
            PromoSplashYearlyDeepLink(application),
            StoryDeepLink(application, remoteParamsProvider),
            SearchDeeplinkHandler(application, searchFeatureInjectorProvider),
            NewPromoDeeplinkHandler(application, touchTrialHelper, isUserPaidUseCase),
            TordeLixDeepLink(application, remoteParamsProvider, billing),
            AuthWebViewDeeplink(application, authorizedWebViewFeature),
            WebPageDeeplinkHandler(application, preferencesProvider),
            CleaningDeviceDeeplinkHandler(application, cleanupNavigator),
            UniversalPromoSplashDeepLink(application, remoteParamsProvider),
            HelpDeepLink(application),
            SplashFbDeepLink(application),
            IconChangeSettingsDeepLink(application),
            SynolioDeepLink(application, remoteParamsProvider, synolioMountPointsProvider),
            PublicDownloadLimitPush(application, remoteParamsProvider),
            OpenNotificationsSettingsDeeplink(application),
            OpenSettingsDeeplink(application),
            MonetizationSplashDeepLink(application),
            PublicPasswordDemoPush(application, remoteParamsProvider, preferencesProvider, billing, sharingAnalytics),
            OpenElleTecDeeplink(application, elleTecConfigRepository),
            AuthorizedWebDeepLink(application, authorizedWebViewFeature)
        )
    }
}
