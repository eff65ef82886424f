/*
 * Shows a full-screen splash built from a remote JSON layout, chosen by an enum name passed in the
 * launching intent. onCreate reads that name, hides the system bars and sets Compose content. The
 * content picks the matching remote config and hosts, inside an AndroidView, the view that
 * EvsaNixCloudHelper builds. Taps in the layout arrive as action URLs and are routed per screen to
 * UniversalPromoHelper, to billing or to analytics, and many of these paths then finish the
 * activity. Once the view is attached, onSplashShown updates stored show counters or records the
 * show, while bindQuotaParams fills layout variables from stored disk sizes and a loaded web
 * tariff.
 */
package ru.pelraro.cloud.ui.splash

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import javax.inject.Inject
import ru.pelraro.cloud.R
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.webview.data.models.UtmParams
import ru.pelraro.cloud.billing.webview.data.models.WebProduct
import ru.pelraro.cloud.evsanix.DivEventParser
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.evsanix.DivViewResult
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.presentation.main.MainViewModel
import ru.pelraro.cloud.promotion.PromotionActivity
import ru.pelraro.cloud.reporting.EventReporter as ReportSender
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.universalpromo.PromoKind
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper
import ru.pelraro.cloud.universalpromo.model.UniversalPromoConfig
import ru.pelraro.cloud.universalpromo.model.UniversalPromoConfigs
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import theme2.AppTheme

/**
 * Reads its extras only through the keys that start() writes.
 */
class UniversalEvsaNixActivity : UniversalEvsaNixBaseActivity() {

    @Inject
    lateinit var evsaNixCloudHelper: EvsaNixCloudHelper

    @Inject
    lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>

    @Inject
    lateinit var billing: Billing

    @Inject
    lateinit var preferencesProvider: @JvmSuppressWildcards Provider<Preferences>

    @Inject
    lateinit var overquotaHelper: OverquotaHelper

    @Inject
    lateinit var universalPromoHelper: UniversalPromoHelper

    /**
     * Used only by bindQuotaParams, to load a web tariff and observe its product for the price
     * text.
     */
    private val mainViewModel: MainViewModel by viewModels()

    /**
     * Assigned in onCreate before setContent, because createEvsaNixView reads it later through
     * onSplashShown.
     */
    private lateinit var screen: EvsaNixSplash

    /**
     * Resolved on first read and then cached, so composition and onSplashShown both see the same
     * promo, and the intent and remote params are parsed once.
     */
    private val universalPromo: UniversalPromoConfig? by lazy {
        resolvePromo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val name = intent.getStringExtra(Companion.KEY_SPLASH_SCREEN)
        // A missing extra ends the activity before any window setup or content, and the return
        // keeps setContent from running.
        if (name == null) {
            finish()
            return
        } else {
            // valueOf throws IllegalArgumentException for a name that is not a EvsaNixSplash
            // constant. The extra must therefore be written with screen.name, as start() does.
            screen = EvsaNixSplash.valueOf(name)
        }
        // Content is set only after the window has been made edge-to-edge and the bars hidden.
        enableEdgeToEdge()
        hideSystemBars()
        setUiContent(screen)
    }

    private fun setUiContent(screen: EvsaNixSplash) {
        setContent {
            ComposeSplashContent(screen)
        }
    }

    @Composable
    private fun ComposeSplashContent(
        screen: EvsaNixSplash
    ) {
        AppTheme {
            ComposeSplashScreen(screen)
        }
    }

    /**
     * Each branch reads its own config from remote params while composing. FAKE_DOOR passes no
     * callback, so its taps use the default no-op, though the layout's close action still
     * finishes.
     */
    @Composable
    private fun ComposeSplashScreen(screen: EvsaNixSplash) {
        when (screen) {
            EvsaNixSplash.FAKE_DOOR -> {
                val evsaNixConfig = remoteParamsProvider.invoke().getTordeLixEvsaNixConfig()
                EvsaNixSplash(evsaNixConfig)
            }

            EvsaNixSplash.SUMMER_PROMO -> {
                val evsaNixConfig = remoteParamsProvider.invoke().getSummerPromoEvsaNixConfig()
                // Remembered so recomposition passes the same callback instance to EvsaNixSplash.
                val onClick = remember { { url: String -> openUniversalPromo(url) } }
                EvsaNixSplash(evsaNixConfig, onClick)
            }

            EvsaNixSplash.LIMITED_AUTO_UPLOAD -> {
                val evsaNixConfig = remoteParamsProvider.invoke().getLimitedAutoUploadEvsaNixConfig()
                // Limited auto-upload taps go to analytics and billing rather than to the promo
                // helper.
                val onClick = remember { { url: String -> handleLimitedAutoUploadAction(url) } }
                EvsaNixSplash(evsaNixConfig, onClick)
            }

            EvsaNixSplash.UNIVERSAL_PROMO -> {
                val promo = universalPromo
                // The promo's evsaNix field is turned into a string with toString and used as the
                // layout config.
                val evsaNixConfig = promo?.evsaNix?.toString()
                // Finishing from inside composition also returns early, so EvsaNixSplash is never
                // composed without a config.
                if (promo == null || evsaNixConfig == null) {
                    finish()
                    return
                }
                // Keyed on promo, so a different promo object gets a new callback instead of the
                // remembered one.
                val onClick = remember(promo) { { url: String -> handleUniversalPromoClick(promo, url) } }
                EvsaNixSplash(evsaNixConfig, onClick)
            }

            EvsaNixSplash.LOW_SPACE_ON_DEVICE -> {
                val evsaNixConfig = remoteParamsProvider.get().getLowSpaceOnDeviceEvsaNixConfig()
                val onClick = remember { { url: String -> openLowSpacePromo(url) } }
                EvsaNixSplash(evsaNixConfig, onClick)
            }

            EvsaNixSplash.PUBLIC_DOWNLOAD_LIMIT -> {
                val evsaNixConfig = remoteParamsProvider.invoke().getPublicDownloadLimitEvsaNixConfig()
                val onClick = remember { { url: String -> openPublicLimitPromo(url) } }
                EvsaNixSplash(evsaNixConfig, onClick)
            }
        }
    }

    /**
     * Passes neither a source nor a promo id, unlike the other promo handlers.
     */
    private fun openUniversalPromo(actionUrl: String) {
        universalPromoHelper.handleDivAction(
            actionUrl = actionUrl,
            context = requireContext(),
            onClickCallback = { finish() }
        )
    }

    private fun handleLimitedAutoUploadAction(actionUrl: String) {
        handlePromoAction(actionUrl)
    }

    /**
     * Takes the promo id from the resolved config, not from the intent.
     */
    private fun handleUniversalPromoClick(promo: UniversalPromoConfig, actionUrl: String) {
        launchUniversalPromo(actionUrl = actionUrl, promoId = promo.id)
    }

    private fun openLowSpacePromo(actionUrl: String) {
        universalPromoHelper.handleDivAction(
            actionUrl = actionUrl,
            context = requireContext(),
            source = Billing.OpenSource.LOW_SPACE_ON_DEVICE.analyticsValue,
            onClickCallback = { finish() }
        )
    }

    /**
     * Also hands the helper an alternate action that opens PromotionActivity and finishes; when
     * that runs is decided by the helper.
     */
    private fun openPublicLimitPromo(actionUrl: String) {
        universalPromoHelper.handleDivAction(
            actionUrl = actionUrl,
            context = requireContext(),
            source = Billing.OpenSource.PUBLIC_LIMIT_UPLOAD_SPLASH.analyticsValue,
            onClickCallback = { finish() },
            alternateBillingAction = { openPromotionAndFinish() }
        )
    }

    /**
     * AndroidView calls its factory once, when the view is first created, so the layout is built
     * once per host. It has no update block, so a later config value does not rebuild it.
     */
    @Composable
    fun EvsaNixSplash(
        evsaNixConfig: String,
        onClick: (String) -> Unit = {}
    ) {
        val context = LocalContext.current

        val frameLayout = FrameLayout(context)
        AndroidView(
            factory = {
                frameLayout.apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // Fixed view id for the EvsaNix container
                    id = R.id.action_capture_document
                    // The div view gets the container's own match-parent layout params.
                    createEvsaNixView(
                        container = this,
                        config = evsaNixConfig,
                        layoutParams = layoutParams,
                        action = onClick
                    )
                }
            }
        )
    }

    /**
     * Builds the view with this activity and wraps the action, so a null action ignores taps.
     * Quota variables are bound before the view is attached. If the result has no view, nothing is
     * added and onSplashShown is never called, so no counters change.
     */
    private fun createEvsaNixView(
        container: ViewGroup,
        config: String,
        layoutParams: ViewGroup.LayoutParams,
        action: ((String) -> Unit)?
    ) {
        val evsaNixView = evsaNixCloudHelper.createDivView(
            activity = this,
            config = config,
            handleDivAction = { action?.invoke(it) },
            layoutParams = layoutParams,
            closeAction = { finish() }
        ).also {
            bindQuotaParams(it)
        }
        // Получаем EvsaNix View и добавляем в контейнер
        evsaNixView.view?.let { view ->
            container.removeAllViews()
            // The container is cleared first, so it holds only this one EvsaNix view.
            container.addView(view, 0)
            // Counts a show only once a view is really in the container.
            onSplashShown(screen)
        }
    }

    private fun openPromotionAndFinish() {
        // Starts the promotion screen with an empty Bundle before closing this one.
        PromotionActivity.start(requireContext(), Bundle())
        finish()
    }

    /**
     * Преобразование байтов с гигабайты
     */
    private fun Long.bytesToGb(): Long {
        return (this / 1024) / 1024 / 1024
    }

    private fun hideSystemBars() {
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        // Скрываем статус бар и навигационный бар
        windowInsetsController.hide(WindowInsetsCompat.Type.statusBars())
        windowInsetsController.hide(WindowInsetsCompat.Type.navigationBars())
        // Включаем режим погружения (иммерсивный режим), чтобы бары автоматически скрывались
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    /**
     * Returns null when the configs do not decode or list no splashes. A single splash is returned
     * whatever the promo id extra holds, even null. With two splashes "a" and "b", the extra "b"
     * selects b, and a missing or unknown id gives null, so the UNIVERSAL_PROMO branch finishes.
     */
    private fun resolvePromo(): UniversalPromoConfig? {
        val promoId = intent.getStringExtra(Companion.KEY_PROMO_ID_EXTRA)
        val json = remoteParamsProvider.get().getUniversalPromos()
        val configs = with(UniversalPromoConfigs) { json.decodeConfigs() }
        val promos = configs?.splashes
        if (promos.isNullOrEmpty()) return null
        val first = promos.first()
        if (promos.size == 1) return first
        return promos.firstOrNull { it.id == promoId }
    }

    /**
     * The source comes from the intent extra, falling back to the UNKNOWN analytics value. The
     * helper's click callback runs the caller's callback first and then finishes.
     */
    private fun launchUniversalPromo(
        actionUrl: String,
        promoId: String,
        onClickCallback: () -> Unit = {}
    ) {
        val sourceId = intent.getStringExtra(Companion.KEY_SOURCE_ID_EXTRA)
        universalPromoHelper.handleDivAction(
            actionUrl = actionUrl,
            context = requireContext(),
            source = sourceId ?: Billing.OpenSource.UNKNOWN.analyticsValue,
            promoId = promoId,
            promoType = PromoKind.Splash,
            onClickCallback = {
                onClickCallback()
                finish()
            }
        )
    }

    /**
     * The analytics event is sent before the billing check, so an analytics URL is reported even
     * when it opens nothing.
     */
    private fun handlePromoAction(actionUrl: String) {
        sendAnalyticsEvent(actionUrl)
        handleBillingAction(actionUrl, Billing.OpenSource.PROMO_LIMITED_AUTO_UPLOAD.analyticsValue)
    }

    // Функция для отображения данных
    private fun bindQuotaParams(divView: DivViewResult) {
        if (remoteParamsProvider.get().isLowSpaceOnDeviceSplashEnabled()) {
            divView.variableUpdate("used_space_percent", preferencesProvider.get().getUsedSpacePercent())
            val usedSpaceBytes = preferencesProvider.get().getTotalSpace().toLong() -
                    preferencesProvider.get().getFreeSpace()
            divView.variableUpdate("used_space", usedSpaceBytes.bytesToGb())
            divView.variableUpdate("total_space", preferencesProvider.get().getTotalSpace().toLong().bytesToGb())

            val quota = preferencesProvider.get().getTotalSpace()
            val tariffKey = overquotaHelper.getTariffForSize(quota.toLong())
            // A size key missing from the remote map gives an empty tariff id, which is still sent
            // to the layout and to loadWebTariffById.
            val tariffId = overquotaHelper.getRemoteTariffSizes()[tariffKey] ?: ""
            divView.variableUpdate("tariff_id", tariffId)

            val quotaSizeString = OverquotaHelper.getTariffLabels()[tariffKey]
            // quota_size is left untouched when there is no label for the key.
            if (quotaSizeString != null) {
                divView.variableUpdate("quota_size", quotaSizeString)
            }
            mainViewModel.loadWebTariffById(tariffId)

            val priceLiveData = mainViewModel.getWebProductLiveData()
            // Observes with the activity's lifecycle, so every successful emission rewrites
            // price_string and failures keep the last value.
            priceLiveData.observe(this) { result ->
                if (result.isSuccess) {
                    // The product period is formatted into one string resource, and that result is
                    // then placed into the subscribe text.
                    val periodString = getString(
                        2132086226,
                        (result.data as WebProduct).period.toString()
                    )
                    val priceString =
                        getString(R.string.promo_auto_upload_limit_expired_subscribe, periodString)
                    divView.variableUpdate("price_string", priceString)
                }
            }
        }
    }

    private fun onSplashShown(screen: EvsaNixSplash) {
        when (screen) {
            // Counters and the report depend on the remote flag being on at the moment of showing,
            // not when the screen was chosen.
            EvsaNixSplash.LIMITED_AUTO_UPLOAD -> {
                if (remoteParamsProvider.get().isLimitedAutoUploadSplashEnabled()) {
                    recordSplashShown()
                    val place = intent.getStringExtra(KEY_PLACE)
                    if (place != null) {
                        // A place extra that is present but empty is still reported, without the
                        // place parameter.
                        reportSplashAlertShow(place, "autoupload_buy")
                    }
                }
            }

            EvsaNixSplash.LOW_SPACE_ON_DEVICE -> {
                if (remoteParamsProvider.get().isLowSpaceOnDeviceSplashEnabled()) {
                    // The show time is stored first, then the count is read and written back one
                    // higher, for example 3 to 4.
                    preferencesProvider.get().setLowSpaceSplashShowTime(System.currentTimeMillis())
                    val preferences = preferencesProvider.get()
                    preferences.setLowSpaceSplashShowCount(preferences.getLowSpaceSplashShowCount() + 1)
                }
            }

            // These screens record nothing when shown.
            EvsaNixSplash.PUBLIC_DOWNLOAD_LIMIT -> {
            }

            EvsaNixSplash.SUMMER_PROMO -> {
            }

            EvsaNixSplash.FAKE_DOOR -> {
            }

            EvsaNixSplash.UNIVERSAL_PROMO -> {
                // Uses the cached promo, the same one whose layout was composed.
                universalPromo?.let { universalPromoHelper.recordSplashShow(it.id) }
            }
        }
    }

    /**
     * Only URLs containing the analytics scheme are parsed, and the parsed pair supplies the event
     * name and its parameters.
     */
    private fun sendAnalyticsEvent(actionUrl: String) {
        if (actionUrl.contains("div-action://analytics")) {
            val eventData = DivEventParser.parseActionUrl(actionUrl)
            ReportSender.send(
                ReportDsl.namedWithParams(
                    eventData.first,
                    eventData.second
                )
            )
        }
    }

    /**
     * URLs without the open_billing prefix are ignored and the activity stays open. Absent utm or
     * tariffId query parameters are passed as null. The activity finishes right after billing is
     * opened.
     */
    private fun handleBillingAction(actionUrl: String, source: String) {
        if (actionUrl.startsWith("div-action://open_billing")) {
            val uri = Uri.parse(actionUrl)
            val utmParams = UtmParams(
                utmSource = uri.getQueryParameter("utm_source"),
                utmMedium = uri.getQueryParameter("utm_medium"),
                utmCampaign = uri.getQueryParameter("utm_campaign")
            )
            val tariffId = uri.getQueryParameter("tariffId")
            billing.openBilling(
                this,
                source,
                Billing.Params(
                    tariffId = tariffId,
                    utmParams = utmParams
                )
            )
            finish()
        }
    }

    /**
     * Mirrors the low-space counter: the time is stored first, then the count goes up by one.
     */
    private fun recordSplashShown() {
        preferencesProvider.get().setLimitedAutoUploadSplashShowTime(System.currentTimeMillis())
        val preferences = preferencesProvider.get()
        preferences.setLimitedAutoUploadSplashShowCount(preferences.getLimitedAutoUploadSplashShowCount() + 1)
    }

    private fun reportSplashAlertShow(place: String, name: String) {
        val params =
            if (place.isNotEmpty()) mapOf("name" to name, "place" to place) else mapOf("name" to name)
        ReportSender.send(
            ReportDsl.namedWithParams(
                "event_splashscreen_alert_show",
                params
            )
        )
    }

    companion object {
        /**
         * These keys must match between start() and the reads in onCreate, resolvePromo,
         * launchUniversalPromo and onSplashShown.
         */
        private const val KEY_SPLASH_SCREEN = "splash_screen"
        private const val KEY_PROMO_ID_EXTRA = "promo_id_extra"
        private const val KEY_SOURCE_ID_EXTRA = "source_id_extra"
        private const val KEY_PLACE = "place"

        fun start(
            activity: Activity,
            screen: EvsaNixSplash,
            place: String? = null,
            universalPromoId: String? = null,
            sourcePromoId: String? = null
        ) {
            // Null arguments are stored as null extras, which getStringExtra returns as null, so
            // optional values simply stay absent.
            val intent = Intent(activity, UniversalEvsaNixActivity::class.java).apply {
                // The enum name is stored, not its ordinal, so valueOf in onCreate can map it
                // back.
                putExtra(KEY_SPLASH_SCREEN, screen.name)
                putExtra(KEY_PLACE, place)
                putExtra(KEY_PROMO_ID_EXTRA, universalPromoId)
                putExtra(KEY_SOURCE_ID_EXTRA, sourcePromoId)
            }
            activity.startActivity(intent)
        }

        /**
         * Constants are matched by name, so renaming one changes the value the intent carries,
         * while reordering them does not.
         */
        enum class EvsaNixSplash {
            FAKE_DOOR,
            SUMMER_PROMO,
            LIMITED_AUTO_UPLOAD,
            UNIVERSAL_PROMO,
            LOW_SPACE_ON_DEVICE,
            PUBLIC_DOWNLOAD_LIMIT
        }
    }

}
