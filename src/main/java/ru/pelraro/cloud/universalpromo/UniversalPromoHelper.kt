/*
 * Routes clicks on promo buttons to the right destination and decides whether splash and
 * info-block promos may be shown. Destinations include billing, a tariff screen, deep links, the
 * mail app, web views, auto-upload and a promo splash. handleDivAction is the single entry point
 * for clicks: it picks a private opener by substring match on the URL and usually reports the URL
 * back through onClickCallback. The show decision combines matchesTriggers, which checks live
 * account and device state against a config's trigger map, with per-promo counters and last-shown
 * times kept in Preferences as JSON-encoded PromoCondition values. recordPromoShow,
 * recordSplashShow and the target-action counters write that stored state, while
 * isFrequencyAllowed, isEndConditionMet and isPeriodElapsed read it. The in-memory
 * infoBlockShownId tracks which info block is on screen or whether it was closed, and it lives
 * only as long as this instance.
 */
package ru.pelraro.cloud.universalpromo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import java.time.Clock
import kotlinx.serialization.json.Json
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.UserPaymentStatusProvider
import ru.pelraro.cloud.billing.webview.data.models.UtmParams
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.service.network.workertasks.uploads.unlimited.UnlimitedUploadUserParamRepository
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper
import ru.pelraro.cloud.universalpromo.model.PromoCondition
import ru.pelraro.cloud.universalpromo.model.UniversalPromoConfig
import ru.pelraro.cloud.universalpromo.ui.MonetizationEvsaNixActivity
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.synolio.runtime.ui.SynolioActivity
import ru.pelraro.android_utils.time.TimeProvider
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import trial.TrialAccessChecker
import vk.team.cloud.logger.facade.CloudLogger

class UniversalPromoHelper(
    private val preferencesProvider: Provider<Preferences>,
    private val overquotaHelper: OverquotaHelper,
    private val billing: Billing,
    private val universalPromoAutoUploadHelper: UniversalPromoAutoUploadHelper,
    private val unlimitedUploadUserParamRepository: UnlimitedUploadUserParamRepository,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val authorizedWebViewFeature: AuthorizedWebViewFeature,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
    private val userPaymentStatusProvider: UserPaymentStatusProvider,
    private val billingBasicInteractor: TrialAccessChecker,
    private val timeProvider: TimeProvider
) {

    /**
     * Set by callers; shouldSkipOnFirstLaunch hides a config only when this is true and the
     * config's plateRule flag skipFirstLaunch is also true.
     */
    var skipFirstLaunch = false

    private val logTag = "UniversalPromoHelper"

    /**
     * Three states: empty means no info block is recorded, a promo id means recordPromoShow marked
     * that block as shown, and "closed_infoblock" means closeInfoBlock ran. isPeriodElapsed,
     * isInfoBlockOpen and isInfoBlockShown read it, and only resetInfoBlockShownId returns it to
     * empty.
     */
    private var infoBlockShownId = ""

    private fun parseErrorMessage() =
        "PromoCondition parsing error"

    private fun exceptionToString(e: Exception) =
        e.toString()

    /**
     * A null URL opens nothing; callers pass the url query parameter straight in, so a missing
     * parameter is silently ignored.
     */
    private fun openInternalWebView(context: Context, url: String?) {
        url?.let {
            authorizedWebViewFeature.openStandard(
                context,
                it,
                AuthorizedWebViewFeature.Source.Other
            )
        }
    }

    /**
     * The context must be an AppCompatActivity, because its fragment manager hosts the bottom
     * sheet; any other context makes the cast throw. A null URL opens nothing.
     */
    private fun openWebViewAboveScreen(context: Context, url: String?) {
        url?.let {
            authorizedWebViewFeature.showBottomSheet(
                (context as AppCompatActivity).supportFragmentManager,
                it,
                AuthorizedWebViewFeature.Source.Other
            )
        }
    }

    /**
     * A missing flag, false or null all keep the config visible. Example: flags
     * {skipFirstLaunch=true} with the skipFirstLaunch field still false yields false, so the
     * config shows.
     */
    private fun shouldSkipOnFirstLaunch(config: UniversalPromoConfig) =
        config.plateRule.flags.containsKey("skipFirstLaunch") &&
                config.plateRule.flags["skipFirstLaunch"] == true && skipFirstLaunch

    /**
     * Shared by the open_billing and webPayment branches of handleDivAction, so both follow the
     * same tariff-screen decision.
     */
    private fun openBilling(
        actionUrl: String,
        context: Context,
        source: String,
        alternateBillingAction: () -> Unit,
        onClickCallback: (String) -> Unit
    ) {
        // Synolio tariff screen is used only when billing and both remote flags are on and the URL
        // names no specific tariff; URLs with tariffId go straight to billing.
        if (shouldOpenSynolio(actionUrl)) {
            // is_user_paid is true when trial access is allowed or a payment succeeded recently,
            // the same test matchesTriggers uses for isPaidUser. The action URL and a timeProvider
            // timestamp go along as string extras.
            context.startActivity(
                SynolioActivity.createIntent(
                    context,
                    "tariffList",
                    true,
                    mapOf(
                        "is_user_paid" to (billingBasicInteractor.isAccessAllowed(logTag) ||
                                userPaymentStatusProvider.paymentSuccessRecently()).toString(),
                        "action_url" to actionUrl,
                        "startTime" to timeProvider.currentTimeMillis.toString()
                    )
                )
            )
        } else {
            // Billing receives a start time from the same timeProvider clock as the tariff-screen
            // route, read at the click.
            startBilling(
                actionUrl,
                context,
                source,
                alternateBillingAction,
                timeProvider.currentTimeMillis
            )
        }
        // Runs after either launch, so it also fires when billing was unavailable and only
        // alternateBillingAction ran.
        onClickCallback.invoke(actionUrl)
    }

    /**
     * Counts a target action in splash or info-block storage. An empty promoId or PromoKind.None,
     * which are the defaults of handleDivAction, records nothing.
     */
    private fun handleTargetAction(promoId: String, promoType: PromoKind) {
        if (promoId.isNotEmpty()) {
            when (promoType) {
                PromoKind.Splash -> incrementSplashShowCount(promoId)
                PromoKind.Infoblock -> incrementShowCount(promoId)
                PromoKind.None -> {}
            }
        }
    }

    /**
     * RemoteParams is obtained through the provider once for each flag. tariffId is read as a
     * query parameter, so any URL carrying it skips the tariff screen even when all three flags
     * are on.
     */
    private fun shouldOpenSynolio(actionUrl: String): Boolean {
        return billing.isBillingAvailable() &&
                remoteParamsProvider.invoke().isTariffsListEnabled() &&
                remoteParamsProvider.invoke().isSynolioEnabled() &&
                Uri.parse(actionUrl).getQueryParameter("tariffId") == null
    }

    companion object;

    /**
     * The safe cast means a non-Activity context opens no mail app, yet the callback still fires
     * with the URL.
     */
    private fun openMailApp(context: Context, onClickCallback: (String) -> Unit, actionUrl: String) {
        (context as? Activity)?.let { MenuHelper.openRumailApp(it) }
        onClickCallback.invoke(actionUrl)
    }

    /**
     * Without a promoId query parameter no splash is launched, but handleDivAction still invokes
     * the callback afterwards.
     */
    private fun openPromoSplash(actionUrl: String, context: Context) {
        val promoId = Uri.parse(actionUrl).getQueryParameter("promoId")
        promoId?.let { MonetizationEvsaNixActivity.launch(context, it) }
    }

    /**
     * Opens the remote support URL in the standard web view; handleDivAction does not invoke the
     * click callback for this action.
     */
    private fun openSupport(context: Context) {
        openInternalWebView(context, remoteParamsProvider.invoke().supportUrl())
    }

    /**
     * Matches the name against AutoUploadSource entries, ignoring case, so "div_kit_promo" and
     * "DIV_KIT_PROMO" find the same entry. A null source, or one that matches no entry, yields
     * DIV_KIT_PROMO, because the null from firstOrNull falls through to the elvis.
     */
    private fun parseAutoUploadSource(from: String?) =
        from?.let {
            try {
                AutoUploadAnalytics.AutoUploadSource.entries
                    .firstOrNull { source ->
                        source.name.equals(from, ignoreCase = true)
                    }
            } catch (e: IllegalArgumentException) {
                AutoUploadAnalytics.AutoUploadSource.DIV_KIT_PROMO
            }
        } ?: AutoUploadAnalytics.AutoUploadSource.DIV_KIT_PROMO

    private fun enableAutoUpload(
        actionUrl: String,
        context: Context,
        onClickCallback: (String) -> Unit
    ) {
        val fromUnlimitedUpload = "unlimited_upload"
        val source = Uri.parse(actionUrl).getQueryParameter("source")
        // "unlimited_upload" maps both analytics sources to UNLIMITED_UPLOAD_AFTER_PAY. Any other
        // value goes through parseAutoUploadSource, and the switch source is the
        // AutoUploadSwitchSource with the identical, case-sensitive name, or null when no such
        // entry exists.
        val (autoUploadSource, autoUploadSwitchSource) = if (source == fromUnlimitedUpload) {
            Pair(
                AutoUploadAnalytics.AutoUploadSource.UNLIMITED_UPLOAD_AFTER_PAY,
                AutoUploadAnalytics.AutoUploadSwitchSource.UNLIMITED_UPLOAD_AFTER_PAY
            )
        } else {
            val uploadSource = parseAutoUploadSource(source)
            Pair(
                uploadSource,
                AutoUploadAnalytics.AutoUploadSwitchSource.entries
                    .firstOrNull { it.name == uploadSource.name }
            )
        }
        // onClickCallback is passed as the helper's trailing lambda instead of being called here,
        // so whether and when it runs is up to onAutoUploadClick.
        universalPromoAutoUploadHelper.onAutoUploadClick(
            context = context,
            source = autoUploadSource,
            switchSource = autoUploadSwitchSource
        ) {
            onClickCallback.invoke(actionUrl)
        }
    }

    /**
     * Each UTM field is null when its parameter is absent from the URI.
     */
    private fun parseUtmParams(uri: Uri) =
        UtmParams(
            utmSource = uri.getQueryParameter("utm_source"),
            utmMedium = uri.getQueryParameter("utm_medium"),
            utmCampaign = uri.getQueryParameter("utm_campaign"),
            utmTerm = uri.getQueryParameter("utm_term")
        )

    /**
     * Read-modify-write of the info-block condition that adds one to actionsCount and leaves
     * showsCount as stored. With no stored value it starts at one show and one action. Example: a
     * stored {showsCount 3, actionsCount 0} becomes {3, 1}.
     */
    private fun incrementShowCount(promoId: String) {
        val conditionJson = preferencesProvider.invoke().getUniversalInfoblockCondition(promoId)
        val currentCondition = if (conditionJson.isNullOrEmpty()) {
            PromoCondition(
                showsCount = 1,
                actionsCount = 1
            )
        } else {
            val decodedCondition = decodePromoCondition(conditionJson)
            PromoCondition(
                showsCount = decodedCondition.showsCount,
                actionsCount = decodedCondition.actionsCount + 1
            )
        }

        preferencesProvider.invoke().setUniversalInfoblockCondition(
            promoId,
            Json.encodeToString(PromoCondition.serializer(), currentCondition)
        )
    }

    /**
     * Same read-modify-write as incrementShowCount, but against the splash condition key, so
     * splash and info-block counters never mix.
     */
    private fun incrementSplashShowCount(promoId: String) {
        val conditionJson = preferencesProvider.invoke().getUniversalSplashCondition(promoId)
        val currentCondition = if (conditionJson.isNullOrEmpty()) {
            PromoCondition(
                showsCount = 1,
                actionsCount = 1
            )
        } else {
            val decodedCondition = decodePromoCondition(conditionJson)
            PromoCondition(
                showsCount = decodedCondition.showsCount,
                actionsCount = decodedCondition.actionsCount + 1
            )
        }

        preferencesProvider.invoke().setUniversalSplashCondition(
            promoId,
            Json.encodeToString(PromoCondition.serializer(), currentCondition)
        )
    }

    /**
     * Any decoding failure is logged and replaced by a PromoCondition with its default values. The
     * next write from the increment or record methods then builds on those defaults instead of the
     * lost data.
     */
    private fun decodePromoCondition(currentConditionJson: String) =
        try {
            Json.decodeFromString<PromoCondition>(currentConditionJson)
        } catch (e: Exception) {
            CloudLogger.cLogE(e, message = { parseErrorMessage() })
            PromoCondition()
        }

    private fun startBilling(
        actionUrl: String,
        context: Context,
        source: String,
        alternateBillingAction: () -> Unit,
        startTimeMs: Long
    ) {
        val uri = Uri.parse(actionUrl)
        // An explicit source wins. An empty one falls back to the URL's source parameter, and then
        // to the analytics value of Billing.OpenSource.UNKNOWN.
        val billingSource = source.ifEmpty {
            uri.getQueryParameter("source")
                ?: Billing.OpenSource.UNKNOWN.analyticsValue
        }
        // Every Params field except startTimeMs comes from a query parameter of the action URL and
        // is null when that parameter is absent.
        val params = Billing.Params(
            tariffId = uri.getQueryParameter("tariffId"),
            utmParams = parseUtmParams(uri),
            webAction = uri.getQueryParameter("action_name"),
            customQuery = uri.getQueryParameter("custom_query"),
            minTariff = uri.getQueryParameter("min_tariff"),
            titleQuery = uri.getQueryParameter("title"),
            startTimeMs = startTimeMs
        )
        // Availability is checked again here because webPayment and open_billing reach this path
        // whenever the tariff screen is skipped; with billing off, only alternateBillingAction
        // runs.
        if (billing.isBillingAvailable()) {
            billing.openBilling(
                context = context,
                source = billingSource,
                params = params
            )
        } else {
            alternateBillingAction.invoke()
        }
    }


    /**
     * The real target is in the url query parameter. A missing parameter, a malformed URI, or no
     * activity able to handle ACTION_VIEW raises an exception that is logged at debug level and
     * dropped, so the caller's callback still runs.
     */
    private fun openDeeplink(actionUrl: String, context: Context) {
        val url = Uri.parse(actionUrl).getQueryParameter("url")
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: Exception) {
            CloudLogger.cLogD(message = { exceptionToString(e) })
        }
    }

    /**
     * Branches are tested in order with contains, so the first marker found anywhere in actionUrl
     * wins and later branches are skipped. A URL matching none does nothing, not even the
     * callback. The callback fires for billing, deeplink, mail app, promo splash and proceed, and
     * through the helper for auto-upload. It does not fire for support, the two web-view actions
     * or target_action.
     */
    fun handleDivAction(
        actionUrl: String,
        context: Context,
        source: String = "",
        promoId: String = "",
        promoType: PromoKind = PromoKind.None,
        onClickCallback: (String) -> Unit = {},
        alternateBillingAction: () -> Unit = {},
    ) {
        when {
            actionUrl.contains("div-action://open_billing") -> {
                openBilling(actionUrl, context, source, alternateBillingAction, onClickCallback)
            }

            actionUrl.contains("div-action://open_deeplink") -> {
                openDeeplink(actionUrl, context)
                onClickCallback.invoke(actionUrl)
            }

            actionUrl.contains("div-action://open_mailapp") -> {
                openMailApp(context, onClickCallback, actionUrl)
            }

            actionUrl.contains("div-action://open_promo_splash") -> {
                openPromoSplash(actionUrl, context)
                onClickCallback.invoke(actionUrl)
            }

            actionUrl.contains("div-action://enable_auto_upload") -> {
                enableAutoUpload(actionUrl, context, onClickCallback)
            }

            actionUrl.contains("div-action://open_support") -> {
                openSupport(context)
            }

            actionUrl.contains("div-action://proceed") -> {
                onClickCallback.invoke(actionUrl)
            }

            // Web payment URLs share the billing path, including the tariff-screen decision and
            // the tariffId handling.
            actionUrl.contains("https://cloud.payment/webPayment") -> {
                openBilling(actionUrl, context, source, alternateBillingAction, onClickCallback)
            }

            actionUrl.contains("https://cloud.evsanix/somePath") -> {
                openDeeplink(actionUrl, context)
                onClickCallback.invoke(actionUrl)
            }

            actionUrl.contains("https://cloud.evsanix/internalWebView") -> {
                openInternalWebView(context, Uri.parse(actionUrl).getQueryParameter("url"))
            }

            // This marker has no scheme prefix, so it may appear in any part of the URL, but it is
            // only reached after every earlier branch failed to match.
            actionUrl.contains("open_webview_above_screen") -> {
                openWebViewAboveScreen(context, Uri.parse(actionUrl).getQueryParameter("url"))
            }

            // Only this branch uses promoId and promoType.
            actionUrl.contains("div-action://target_action") -> {
                handleTargetAction(promoId, promoType)
            }
        }
    }

    /**
     * A missing stored condition counts as met, so a promo with no history returns true at once.
     * Otherwise the stored condition is decoded and compared with endCondition by isWithinLimits.
     */
    fun isEndConditionMet(
        promoId: String,
        endCondition: PromoCondition,
        isSplash: Boolean
    ): Boolean {
        val currentConditionJson = if (isSplash) {
            preferencesProvider.invoke().getUniversalSplashCondition(promoId)
        } else {
            preferencesProvider.invoke().getUniversalInfoblockCondition(promoId)
        }
        if (currentConditionJson == null) {
            return true
        }
        return decodePromoCondition(currentConditionJson)
            .isWithinLimits(endCondition)
    }

    fun isConfigEndConditionMet(
        promoId: String,
        config: UniversalPromoConfig,
        isSplash: Boolean
    ): Boolean {
        // When the config's triggers do not match, this returns true without reading stored
        // conditions; only matching users get the stored-condition check.
        return if (matchesTriggers(config.plateRule.triggers)) {
            isEndConditionMet(
                promoId = promoId,
                endCondition = config.plateRule.endCondition,
                isSplash = isSplash
            )
        } else {
            true
        }
    }

    /**
     * A promo with no stored condition is always allowed. Otherwise the stored showsCount chooses
     * between the config's two periods, and the splash or info-block last-shown time is where that
     * period starts.
     */
    fun isFrequencyAllowed(
        promoId: String,
        config: UniversalPromoConfig,
        isSplash: Boolean
    ): Boolean {

        val currentConditionJson = if (isSplash) {
            preferencesProvider.invoke().getUniversalSplashCondition(promoId)
        } else {
            preferencesProvider.invoke().getUniversalInfoblockCondition(promoId)
        }
        if (currentConditionJson == null) {
            return true
        }

        val currentCondition = decodePromoCondition(currentConditionJson)

        val lastShownTime = if (isSplash) {
            preferencesProvider.invoke().getUniversalSplashLastShownTime(promoId)
        } else {
            preferencesProvider.invoke().getUniversalPromoInfoblockLastShownTime(promoId)
        }

        return isFrequencyElapsed(
            config = config,
            actualShowCount = currentCondition.showsCount,
            lastShownTime = lastShownTime
        )
    }

    /**
     * Periods are counted in days. Once actualShowCount reaches secondShowCondition.showsCount,
     * secondPeriod applies. Example: period 1, secondPeriod 7, showsCount 3 and actualShowCount 3
     * give 7 × 86,400,000 = 604,800,000 ms after lastShownTime. The current time comes from
     * System.currentTimeMillis, not timeProvider.
     */
    fun isFrequencyElapsed(
        config: UniversalPromoConfig,
        actualShowCount: Int,
        lastShownTime: Long
    ): Boolean {
        val defaultPeriod = config.plateRule.period
        val secondPeriod = config.plateRule.secondShowCondition.secondPeriod
        val showsCount = config.plateRule.secondShowCondition.showsCount

        val selectedPeriod = if (actualShowCount >= showsCount) secondPeriod else defaultPeriod

        return System.currentTimeMillis() >= lastShownTime + (selectedPeriod * 24L * 60 * 60 * 1000)
    }

    /**
     * For info blocks, once infoBlockShownId is set the answer comes from memory alone. It is true
     * only for the promo being shown, and false for every other promo and for all promos after
     * closeInfoBlock. Splashes, and info blocks before any show, compare the stored last-shown
     * time with the current time.
     */
    fun isPeriodElapsed(
        promoId: String,
        period: Int,
        isSplash: Boolean
    ): Boolean {
        // Если period равен -1, возвращаем false
        if (period == -1) {
            return false
        }

        // Если это не Splash и инфоблок уже показан, сравниваем его id с promoId
        if (infoBlockShownId.isNotEmpty() && !isSplash) {
            return infoBlockShownId == promoId
        }

        // Получаем время последнего показа
        val lastShownTime = if (isSplash) preferencesProvider.invoke().getUniversalSplashLastShownTime(promoId)
        else preferencesProvider.invoke().getUniversalPromoInfoblockLastShownTime(promoId)

        // Текущее время
        val currentTime = Clock.systemDefaultZone().millis()

        // Example: period 2 and lastShownTime t require currentTime ≥ t + 172,800,000 ms; a period
        // of 0 is elapsed as soon as the current time reaches the stored time.
        return currentTime >= (lastShownTime + (period * 24L * 60 * 60 * 1000))
    }

    /**
     * A null config is always shown; otherwise it is hidden only when first-launch skipping
     * applies.
     */
    fun shouldShowConfig(config: UniversalPromoConfig?) =
        config == null || !shouldSkipOnFirstLaunch(config)

    /**
     * Only keys present in the map are checked, and all of them must match, so an empty map
     * returns true. Because matches is combined with &&, once a check fails the later state
     * lookups are skipped. A key mapped to null never equals a non-null state, so it fails the
     * whole check.
     */
    fun matchesTriggers(triggers: Map<String, Boolean?>): Boolean {
        var matches = true

        if (triggers.containsKey("isPaidUser")) {
            matches = matches && triggers["isPaidUser"] == (billingBasicInteractor.isAccessAllowed(
                logTag
            ) || userPaymentStatusProvider.paymentSuccessRecently())
        }

        if (triggers.containsKey("hasOverQuota")) {
            matches = matches && triggers["hasOverQuota"] == overquotaHelper.isOverquota()
        }
        if (triggers.containsKey("isBizUser")) {
            matches = matches && triggers["isBizUser"] == preferencesProvider.invoke().isPddAccount
        }
        if (triggers.containsKey("isCorpUser")) {
            matches = matches && triggers["isCorpUser"] == preferencesProvider.invoke().isCorpAccount
        }
        if (triggers.containsKey("isWebBillingOn")) {
            matches = matches && triggers["isWebBillingOn"] == billing.isBillingAvailable()
        }
        if (triggers.containsKey("userHasManyFilesInGallery")) {
            matches =
                matches && triggers["userHasManyFilesInGallery"] == hasManyFilesInGallery()
        }
        if (triggers.containsKey("hasNoTrialBefore")) {
            matches = matches && triggers["hasNoTrialBefore"] ==
                    billingBasicInteractor.isTrialAvailable(logTag)
        }
        if (triggers.containsKey("isAutoUploadEnabled")) {
            matches = matches && triggers["isAutoUploadEnabled"] ==
                    autoUploadSettingsRepository.getGeneralAutoUploadState()
        }
        // Since == binds tighter than &&, this key also requires the remote unlimited-upload flag
        // to be on, whatever value the trigger asks for.
        if (triggers.containsKey("isUnlimitedUploadAvailable")) {
            matches = matches && triggers["isUnlimitedUploadAvailable"] ==
                    unlimitedUploadUserParamRepository.unlimitedUploadUserParam &&
                    remoteParamsProvider.invoke().getUnlimitedUploadEnabled()
        }
        return matches
    }

    /**
     * The comparison is inclusive: a stored gallery count equal to the remote threshold counts as
     * many files.
     */
    private fun hasManyFilesInGallery(): Boolean {
        val photosCount = preferencesProvider.invoke().getFilesInGalleryCount()
        val manyFilesThreshold = remoteParamsProvider.invoke().getManyFilesThreshold()
        return photosCount >= manyFilesThreshold
    }

    /**
     * Any value other than the closed sentinel, including empty, counts as open.
     */
    fun isInfoBlockOpen() = infoBlockShownId != "closed_infoblock"

    fun resetInfoBlockShownId() {
        infoBlockShownId = ""
    }

    /**
     * After closeInfoBlock no real promo id matches, so closePromo then returns false until
     * another show is recorded.
     */
    fun isInfoBlockShown(promoId: String) = promoId == infoBlockShownId

    fun closeInfoBlock() {
        infoBlockShownId = "closed_infoblock"
    }

    /** Closes the info block when [id] is the promo it shows; false when that promo is not shown. */
    fun closePromo(id: String?): Boolean {
        if (id == null || !isInfoBlockShown(id)) return false
        closeInfoBlock()
        return true
    }

    /**
     * Marks the promo as the shown info block on every call. The stored counters change at most
     * once per 24 hours (86,400,000 ms), so repeat calls inside that window leave the last-shown
     * time and showsCount untouched.
     */
    fun recordPromoShow(promoId: String) {
        val lastShownTime = preferencesProvider.invoke().getUniversalPromoInfoblockLastShownTime(promoId)
        val currentTime = System.currentTimeMillis()

        if (infoBlockShownId != promoId) {
            infoBlockShownId = promoId
        }

        if (currentTime >= lastShownTime + 24 * 60 * 60 * 1000) {
            preferencesProvider.invoke().setUniversalPromoInfoblockLastShownTime(
                promoId,
                currentTime
            )

            // Fetch the current condition, if it exists
            val currentConditionJson = preferencesProvider.invoke().getUniversalInfoblockCondition(promoId)

            // Create or update the PromoCondition object
            val currentCondition = if (currentConditionJson.isNullOrEmpty()) {
                // If there is no existing condition, create a new one with a single show
                PromoCondition(
                    showsCount = 1,
                    actionsCount = 0
                )
            } else {
                // Decode the existing condition and increment the show count
                val decodedCondition = decodePromoCondition(currentConditionJson)
                // actionsCount is carried over, so target actions counted by incrementShowCount
                // survive new shows.
                PromoCondition(
                    showsCount = decodedCondition.showsCount + 1,
                    actionsCount = decodedCondition.actionsCount
                )
            }

            // Save the updated infoBlockCondition
            preferencesProvider.invoke().setUniversalInfoblockCondition(
                promoId,
                Json.encodeToString(PromoCondition.serializer(), currentCondition)
            )
        }
    }

    /**
     * Splash counterpart of recordPromoShow, with the same 24-hour gate and show counting, but it
     * leaves infoBlockShownId untouched.
     */
    fun recordSplashShow(promoId: String) {
        val lastShownTime = preferencesProvider.invoke().getUniversalSplashLastShownTime(promoId)
        val currentTime = System.currentTimeMillis()

        if (currentTime >= lastShownTime + 24 * 60 * 60 * 1000) {
            preferencesProvider.invoke().setUniversalSplashLastShownTime(
                promoId,
                currentTime
            )

            // Fetch the current condition, if it exists
            val currentConditionJson = preferencesProvider.invoke().getUniversalSplashCondition(promoId)

            // Create or update the PromoCondition object
            val currentCondition = if (currentConditionJson.isNullOrEmpty()) {
                // If there is no existing condition, create a new one with a single show
                PromoCondition(
                    showsCount = 1,
                    actionsCount = 0
                )
            } else {
                // Decode the existing condition and increment the show count
                val decodedCondition = decodePromoCondition(currentConditionJson)
                PromoCondition(
                    showsCount = decodedCondition.showsCount + 1,
                    actionsCount = decodedCondition.actionsCount
                )
            }

            // Save the updated splashCondition
            preferencesProvider.invoke().setUniversalSplashCondition(
                promoId,
                Json.encodeToString(PromoCondition.serializer(), currentCondition)
            )
        }
    }
}
