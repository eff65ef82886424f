/*
 * Turns incoming push data maps into handler calls and delivery analytics. handlePush logs the
 * push, reports its tag and transport, and drops it if its PushId was already stored. It also
 * drops a push addressed to another account's email. Anything left goes to dispatchToHandler,
 * which picks the first handler in the ordered list whose matches accepts the tag and data. Ack
 * and "delivered" analytics are sent before that handler runs. The companion functions parse the
 * raw map into a PushPayload and collect the links used for "opened" analytics.
 */
package ru.pelraro.cloud.pushes

import android.app.Application
import android.content.Context
import android.text.TextUtils
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import lorveren.DocumentsPushHandler
import lorveren.PromoPushHandler
import kotlinx.coroutines.CoroutineScope
import promo.UniversalPromoLinkHandler
import app.galnerel.GalneRelLink
import app.galnerel.PushPayload
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.documents.domain.DocumentsInteractor
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.pushes.analytics.PushAnalyticsRepository
import ru.pelraro.cloud.reporting.collectors.radars.RadarVisitor
import ru.pelraro.cloud.reporting.packets.namedWithPairs
import ru.pelraro.cloud.reporting.packets.specify
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.repositories.RepositoryInjection
import ru.pelraro.cloud.repositories.auth.SwaAuthRepository
import ru.pelraro.cloud.service.events.ParamsEvent
import ru.pelraro.cloud.service.pushes.AttractionsPushHandler
import ru.pelraro.cloud.service.pushes.AutoUploadPush
import ru.pelraro.cloud.service.pushes.BasePushHandler
import ru.pelraro.cloud.service.pushes.DeepLinkPushHandler
import ru.pelraro.cloud.service.pushes.DuplicatesPushHandler
import ru.pelraro.cloud.service.pushes.FavoritesPushHandler
import ru.pelraro.cloud.service.pushes.GeoNewCountryPushHandler
import ru.pelraro.cloud.service.pushes.MapPushHandler
import ru.pelraro.cloud.service.pushes.ObjectsPushHandler
import ru.pelraro.cloud.service.pushes.PassCodePushHandler
import ru.pelraro.cloud.service.pushes.PromoSubscriptionPushHandler
import ru.pelraro.cloud.service.pushes.SendLogPushHandler
import ru.pelraro.cloud.service.pushes.StoryAppearedArticlePushHandler
import ru.pelraro.cloud.service.pushes.StoryAppearedFlashbackPush
import ru.pelraro.cloud.service.pushes.StoryAppearedMarketingPush
import ru.pelraro.cloud.service.pushes.StoryAppearedPush
import ru.pelraro.cloud.service.pushes.StoryAppearedSelectionPush
import ru.pelraro.cloud.service.pushes.TrialPush
import ru.pelraro.cloud.service.pushes.WeblinkPush
import ru.pelraro.cloud.service.pushes.WinBackPushHandler
import ru.pelraro.cloud.ui.outerlink.deeplink.DeepLinkManager
import ru.pelraro.cloud.ui.promo.PromoOpenScreen
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager
import ru.pelraro.cloud.utils.AndroidIdProvider
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.duplicates.api.DuplicatesFeatureApi
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Parameters without val are only captured by the lazy handlers initializer. They are read when
 * the list is first built, not when the manager is constructed.
 */
class PushProcessorManager internal constructor(
    private val app: Application,
    deepLinkManager: DeepLinkManager,
    promoTariffsManagerProvider: Provider<PromoTariffsManager>,
    promoOpenScreen: PromoOpenScreen,
    documentsInteractor: DocumentsInteractor,
    appScope: CoroutineScope,
    private val androidIdProvider: AndroidIdProvider,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val preferencesProvider: Provider<Preferences>,
    private val pushAnalyticsRepository: PushAnalyticsRepository,
    private val duplicatesFeatureApi: DuplicatesFeatureApi,
    autoUploadSettingsRepository: AutoUploadSettingsRepository,
) {

    /**
     * Hilt entry point that fetches SwaAuthRepository from the singleton graph, since it is not a
     * constructor parameter. It is queried only when the handler list is built, for WeblinkPush.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface PushServiceEntryPoint {
        fun swaAuthRepository(): SwaAuthRepository
    }

    /**
     * Order matters: dispatchToHandler takes the first handler whose matches returns true, so an
     * earlier match hides every later handler that would also accept the push. The list is created
     * on first dispatch, so EntryPoints.get runs then and not at construction.
     */
    private val handlers: List<BasePushHandler> by lazy {
        listOf(
            DeepLinkPushHandler(deepLinkManager, promoOpenScreen),
            UniversalPromoLinkHandler(
                deepLinkManager,
                promoTariffsManagerProvider,
                promoOpenScreen
            ),
            PromoSubscriptionPushHandler(promoOpenScreen),
            WinBackPushHandler(promoOpenScreen),
            GeoNewCountryPushHandler,
            DocumentsPushHandler(app, promoOpenScreen, documentsInteractor),
            PromoPushHandler(app, promoOpenScreen, documentsInteractor),
            AutoUploadPush(
                app,
                deepLinkManager,
                promoOpenScreen,
                autoUploadSettingsRepository
            ),
            TrialPush(
                deepLinkManager,
                promoTariffsManagerProvider,
                promoOpenScreen
            ),
            WeblinkPush(
                app,
                EntryPoints.get(app, PushServiceEntryPoint::class.java).swaAuthRepository(),
                appScope
            ),
            SendLogPushHandler(app, remoteParamsProvider, preferencesProvider),
            StoryAppearedPush,
            StoryAppearedSelectionPush,
            StoryAppearedFlashbackPush,
            StoryAppearedArticlePushHandler,
            StoryAppearedMarketingPush,
            DuplicatesPushHandler(duplicatesFeatureApi),
            MapPushHandler(deepLinkManager, promoOpenScreen),
            FavoritesPushHandler(deepLinkManager, promoOpenScreen),
            ObjectsPushHandler(deepLinkManager, promoOpenScreen),
            AttractionsPushHandler(deepLinkManager, promoOpenScreen),
            PassCodePushHandler(deepLinkManager, promoOpenScreen),
        )
    }

    /**
     * Passes the event parameters on unchanged; all filtering happens in handlePush.
     */
    fun onPushEvent(event: ParamsEvent, ctx: Context) {
        val data = event.params
        handlePush(data, ctx)
    }

    /**
     * Runs on the caller's thread. The PushId check waits on toFuture().get(), so this call blocks
     * until the ids repository answers.
     */
    fun handlePush(data: Map<String, String>, ctx: Context) {
        CloudLogger.logDebug(clazz = ctx.javaClass, force = true) { "[PUSH] received" }
        try {
            CloudLogger.logDebug(clazz = ctx.javaClass, force = true) { "[PUSH] Push data: $data" }
            CloudLogger.logDebug(clazz = ctx.javaClass, force = true) { "[PUSH] Push ID: ${data["PushId"]}" }
            // A failure while printing single entries only logs a note, and processing continues
            // with the same data.
            try {
                for ((key, value) in data) {
                    CloudLogger.logDebug(clazz = ctx.javaClass, force = true) { "[PUSH] Push data: $key - $value" }
                }
            } catch (e: Exception) {
                CloudLogger.cLogD(clazz = ctx.javaClass, force = true) { "[PUSH] cannot print push parameters ;ist" }
            }

            // A missing tag is reported as "none" and a missing transport as "unknown". For
            // example, tag "promo" with no push_transport gives the pairs tag=promo and
            // push_transport=unknown.
            val email = data["email"]
            val tagKey = "tag"
            val tag = data["tag"]
            val transportKey = "push_transport"
            val transport = data[transportKey]
            namedWithPairs(
                "pushEvents_pushReceivedWithTag",
                tagKey to (tag ?: "none"),
                transportKey to (transport ?: "unknown")
            ).specify(RadarVisitor::class) { setType("pushEvents"); setIds("pushReceivedWithTag") }.reportPacket()

            val pushId = data["PushId"]
            // addIfAbsent answers whether the id is new; the result is negated, so true here means
            // already seen. A push without a PushId counts as new and is always processed, so it
            // is never deduplicated.
            val isNotNewPushId = (if (pushId != null) {
                RepositoryInjection.getPushIdsRepository().addIfAbsent(pushId).toFuture().get()
            } else {
                true
            }).not()
            if (isNotNewPushId) {
                CloudLogger.cLogD(clazz = ctx.javaClass, force = true) { "Old pushId: $pushId" }
            } else {
                // message_text wins. When it is null or empty, the plain "message" field is used
                // instead. Here the message is only logged.
                var message = data["message_text"]
                if (TextUtils.isEmpty(message)) {
                    message = data["message"]
                }

                val pref = Preferences.getInstance()
                val curEmail = pref.userEmail
                CloudLogger.logDebug(clazz = ctx.javaClass, force = true) { "[PUSH] push received tag = $tag" }
                CloudLogger.logDebug(clazz = ctx.javaClass, force = true) { "[PUSH] push received message = $message" }

                // The push targets another account unless it names no email, "any" or the current one
                val isNotWho = !email.isNullOrBlank() &&
                    !email.equals("any", ignoreCase = true) &&
                    !curEmail.equals(email, ignoreCase = true)

                if (isNotWho) {
                    CloudLogger.logDebug(clazz = ctx.javaClass, force = true) {
                        "[PUSH] push no support, email from push: $email, current email: $curEmail"
                    }
                    // Only whether the current email is blank goes into the packet; neither
                    // address is sent.
                    namedWithPairs(
                        "received_push_to_wrong_account",
                        "is_current_email_empty" to (curEmail.isNullOrBlank()).toString()
                    ).reportPacket()
                } else {
                    // Reached only for a new or id-less push meant for this account or for any
                    // account.
                    dispatchToHandler(data, tag, ctx)
                }
            }
        } catch (e: Exception) {
            // Every exception thrown in the body is swallowed here and logged, including failures
            // of the id lookup. The push is then neither dispatched nor tracked.
            CloudLogger.cLogD { "$e" }
        }
    }

    private fun dispatchToHandler(data: Map<String, String>, tag: String?, ctx: Context) {
        // With no matching handler the push ends here: no ack or delivery analytics are sent. Its
        // PushId is already stored, so a resend with the same id is dropped as old.
        val handler = handlers.firstOrNull { it.matches(tag, data) } ?: return
        // Parsed only after a handler matched, so unmatched pushes never parse hub_link.
        val payload = parsePayload(data)
        // The hub ack link and the billing "delivered" callback both go through the same
        // repository call, each only when present.
        payload.hubLink?.ackLink?.let { pushAnalyticsRepository.sendPushAckAnalytics(it) }
        payload.perlReceivedCallback?.let { pushAnalyticsRepository.sendPushAckAnalytics(it) }
        // The action field falls back to the handler's analyticTag. For example, with no "action"
        // key the matched handler's own tag is reported.
        Analytics.trackPushAction(
            "delivered",
            data["action"] ?: handler.analyticTag,
            androidIdProvider.getAndroidId(),
            data["push_transport"]
        )
        // The handler runs last, after delivery analytics have been issued.
        handler.handlePush(data, ctx)
    }

    companion object {
        /**
         * Collects up to two links: the hub link's openLink first, then billing_cb_opened. The
         * list is empty when neither is present, and a hub link that parses without an openLink
         * adds nothing.
         */
        fun getAnalyticOpenPushLinks(data: Map<String, String>): ArrayList<String> {
            val links = ArrayList<String>()
            data["hub_link"]?.let { GalneRelLink.Parser.parse(it).openLink }?.let { links.add(it) }
            getBillingCbOpened(data)?.let { links.add(it) }
            return links
        }

        /**
         * Raw read; null when the key is absent.
         */
        fun getBillingCbOpened(data: Map<String, String>): String? = data["billing_cb_opened"]

        // Reads the push fields into a payload
        fun parsePayload(data: Map<String, String>): PushPayload = PushPayload().apply {
            // Keys are case-sensitive and read exactly as spelled, including "PromoTarifName".
            // Absent keys leave null.
            promoTariffName = data["PromoTarifName"]
            promoOpenScreenName = data["PromoOpenScreenName"]
            tag = data["tag"]
            // Title, text and url go through BasePushHandler.localizedValue with their
            // LocalizedKey rather than a direct key lookup.
            title = BasePushHandler.localizedValue(data, BasePushHandler.LocalizedKey.TITLE)
            text = BasePushHandler.localizedValue(data, BasePushHandler.LocalizedKey.TEXT)
            action = data["action"]
            // The "delivered" billing callback is stored here and sent by dispatchToHandler; the
            // "opened" one is kept for later use through getAnalyticOpenPushLinks.
            perlReceivedCallback = data["billing_cb_delivered"]
            billingCbOpened = getBillingCbOpened(data)
            url = BasePushHandler.localizedValue(data, BasePushHandler.LocalizedKey.URL)
            // hubLink keeps its default when hub_link is absent. It uses the same parser as
            // getAnalyticOpenPushLinks, so both read one field.
            data["hub_link"]?.let { hubLink = GalneRelLink.Parser.parse(it) }
        }
    }

}
