package ru.pelraro.cloud.promo.items

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import java.lang.ref.WeakReference
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.InfoBlockAnalytics
import ru.pelraro.cloud.analytics.Monitoring
import ru.pelraro.cloud.analytics.models.infoblock.InfoBlockAnalyticsAction
import ru.pelraro.cloud.analytics.models.infoblock.InfoBlockAnalyticsPlace
import ru.pelraro.cloud.analytics.models.infoblock.InfoBlockAnalyticsType
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.webview.data.models.UtmParams
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.limited.autoupload.LimitedAutoUploadHelper
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialog
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController
import ru.pelraro.cloud.overquota.splash.OverquotaSplashScreenActivity
import ru.pelraro.cloud.promo.items.condition.contract.InfoBlockCondition
import ru.pelraro.cloud.promo.items.folderspecific.FolderSpecificInfoBlocksManager
import ru.pelraro.cloud.promo.items.ui.BaseInfoBlock
import ru.pelraro.cloud.promo.items.ui.autoupload.AutoUploadPromoInfoBlock
import ru.pelraro.cloud.promo.splash.PromoSplashActivity
import ru.pelraro.cloud.promo.trial.TrialAnalytics
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.ui.endingsubscription.EndingSubscriptionHelper
import ru.pelraro.cloud.ui.splash.subscription_expired.SubscriptionExpiredSplashScreenActivity
import ru.pelraro.cloud.ui.ssl.SslUpdateActivity
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.SelectableItemAdapter
import ru.pelraro.cloud.universalpromo.UniversalConfigProvider
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.vkmusicintegration.ui.evsanix.BraraLioNavigateAndCheckout
import ru.pelraro.utils.BundleUtils
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.duplicates.api.DuplicatesFeatureApi
import vk.team.cloud.logger.facade.CloudLogger
import access.SourceAccessGate
import app.promo3.InfoBlockTimer
import app.promo.churn.ChurnReminderPolicy
import overquota.promo.OverquotaBlockPolicy

/**
 * Turns integer info block action codes into navigation, preference writes and analytics for one
 * screen. Each block type has a "next" code and a "close" code, and most close codes remove the
 * item at the given adapter position.
 */
class InfoBlocksManager(
    private val context: Context,
    activity: ComponentActivity?,
    isBusiness: Boolean,
    infoBlockAction: PromoResultListener,
    private val infoBlockConditions: Set<InfoBlockCondition>,
    private val braraLioNavigateAndCheckout: BraraLioNavigateAndCheckout,
    private val authorizedWebViewFeature: AuthorizedWebViewFeature,
    private val overquotaHelper: OverquotaHelper,
    private val preferencesProvider: Provider<Preferences>,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val overquotaPipelineController: OverquotaPipelineController,
    private val duplicatesFeatureApi: DuplicatesFeatureApi,
    private val universalConfigProvider: UniversalConfigProvider,
    private val autoUploadSettings: AutoUploadSettingsRepository,
    private val universalPromoHelper: UniversalPromoHelper,
    private val folderSpecificInfoBlocksManager: FolderSpecificInfoBlocksManager,
    private val featureToggles: SourceAccessGate,
    private val localPromoStorage: OverquotaBlockPolicy,
    private val connectivityChecker: ChurnReminderPolicy,
    private val endingSubscriptionController: InfoBlockTimer,
    private val promoTariffsManagerProvider: Provider<PromoTariffsManager>,
    private val billing: Billing,
) : PromoAction {

    companion object {
        /**
         * Request code checked in handleActivityResult for the trial hide confirmation result.
         */
        private const val REQUEST_HIDE_TRIAL_CONFIRMATION = 112
    }

    /**
     * The scope is bound to the main thread. After cancelScope() it stays cancelled and cannot be
     * reused, so a new manager is needed for further work.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private val root: ROOT = if (isBusiness) ROOT.BUSINESS else ROOT.PERSONAL

    /**
     * The style root always equals root, so analytics built from mBannerConfig.root.name and from
     * root refer to the same place.
     */
    private val mBannerConfig: PromoItemStyle =
        if (isBusiness) PromoItemStyle(emptyList(), ROOT.BUSINESS) else PromoItemStyle(emptyList(), ROOT.PERSONAL)

    private val mInfoBlockAction: PromoResultListener = infoBlockAction
    /**
     * Held weakly so this manager does not keep the activity alive. get() can return null once the
     * activity is gone.
     */
    private val mActivity = WeakReference(activity)
    private val mAdapter = SelectableItemAdapter(ArrayList<ClickableAdapterItem>())
    private var limitedAutoUploadHelper: LimitedAutoUploadHelper? = null

    /**
     * Matching uses contains(), so the action prefix can appear anywhere in the URL, and buy_space
     * is checked before open_internal_webview. Missing query parameters arrive as null. An empty
     * or absent "url" opens nothing. Any other action is ignored.
     */
    private fun handleDivAction(manager: InfoBlocksManager, actionUrl: String) {
        val uri = Uri.parse(actionUrl)
        val utmParams = UtmParams(
            uri.getQueryParameter("utm_source"),
            uri.getQueryParameter("utm_medium"),
            uri.getQueryParameter("utm_campaign")
        )
        val tariffId = uri.getQueryParameter("tariffId")

        when {
            actionUrl.contains("div-action://buy_space") ->
                manager.openBilling(Billing.OpenSource.OVERQUOTA_INFO_NEW, tariffId, utmParams = utmParams)

            actionUrl.contains("div-action://open_internal_webview") -> {
                uri.getQueryParameter("url")
                        ?.takeIf { it.isNotEmpty() }
                        ?.let {
                            manager.authorizedWebViewFeature.openStandard(
                                manager.context,
                                it,
                                AuthorizedWebViewFeature.Source.Other
                            )
                        }
            }
        }
    }

    /**
     * Short-circuit order matters: when the config is null, the remaining checks are skipped.
     * getMonetizationConfig() is called twice, once for the null check and once for
     * shouldShowConfig.
     */
    private fun isPromoVisible(): Boolean {
        return getMonetizationConfig() != null
                && universalPromoHelper.isInfoBlockOpen()
                && universalPromoHelper.shouldShowConfig(getMonetizationConfig())
                && isTrialInfoBlockAllowed()
    }

    private fun shouldShowTariffBlockAgain(): Boolean {
        val current = preferencesProvider().getTariffBlockCloseTime()
        val timeToShow = remoteParamsProvider().getTariffBlockShowInterval()

        CloudLogger.logDebug(InfoBlocksManager::class.java.name) { describeTimeCheck() }
        CloudLogger.logDebug(InfoBlocksManager::class.java.name) { currentTimeTag() }
        CloudLogger.logDebug(InfoBlocksManager::class.java.name) { lastTimeTag(current) }
        CloudLogger.logDebug(InfoBlocksManager::class.java.name) { deltaTimeTag(current, timeToShow) }
        CloudLogger.logDebug(InfoBlocksManager::class.java.name) { timeoutLogMessage(current, timeToShow) }
        CloudLogger.logDebug(InfoBlocksManager::class.java.name) { debugSeparatorLog() }

        // The comparison is strict: when exactly timeToShow milliseconds have passed, the result
        // is still false. For example, with a close time of 1_000_000 and an interval of
        // 86_400_000, the result turns true at 87_400_001. A close time of 0 makes the difference
        // equal the current time, so it passes for any realistic interval.
        return if (System.currentTimeMillis() - current > timeToShow) {
            // The stored close time and space level are reset only when a real close time was
            // recorded. Later calls then see 0 and return true without writing again.
            if (current != 0L) {
                preferencesProvider().setTariffBlockSpaceLevel(0)
                preferencesProvider().setTariffBlockCloseTime(0L)
            }
            true
        } else {
            false
        }
    }

    /**
     * Sends both a report packet and an info block SHOW event for the same display.
     */
    private fun logPaidRollbackShown(manager: InfoBlocksManager) {
        ReportDsl.namedWithParams("paid_rollback_infoblock_open").reportPacket()
        InfoBlockAnalytics.trackInfoBlockEvent(
            InfoBlockAnalyticsAction.SHOW,
            InfoBlockAnalyticsPlace.fromRoot(manager.root),
            InfoBlockAnalyticsType.PAID_ROLLBACK
        )
    }

    private fun doNothing() {}

    /**
     * The result is true only when isAnyActive() returns true and either the flag is off or the
     * period is active. The third value reads the flag again, so it equals flag &&
     * isBlackFridayPeriodActive().
     */
    private fun isBlackFridayPromoAllowed(): Boolean {
        val noActiveSubscriptions = promoTariffsManagerProvider.get().isAnyActive()
        val blackFridayEnabled = remoteParamsProvider.get().blackFridayInfoblockEnabled
        val checkForJuneEnabled =
            remoteParamsProvider.get().blackFridayInfoblockEnabled && remoteParamsProvider.get().isBlackFridayPeriodActive()
        return noActiveSubscriptions && (!blackFridayEnabled || checkForJuneEnabled)
    }

    private fun describeTimeCheck(): String =
        "1485 timeToShowTariffBlockAgain:"

    /**
     * Consumes only REQUEST_HIDE_TRIAL_CONFIRMATION and returns true for it. Every other request
     * code returns false so the caller can handle it. RESULT_OK starts the purchase with the
     * second argument true. Any other result, including cancel, falls back to the trial flow.
     */
    fun handleActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ): Boolean {
        when (requestCode) {
            REQUEST_HIDE_TRIAL_CONFIRMATION -> {
                if (resultCode == Activity.RESULT_OK) {
                    TrialAnalytics.trackTrialInfoBlockClick(
                        mBannerConfig.root.name,
                        "get_trial_close"
                    )
                    startTrialPurchase(false, true)
                } else {
                    TrialAnalytics.trackTrialInfoBlockClick(
                        mBannerConfig.root.name,
                        "hide_with_confirmation"
                    )
                    startTrialFlow()
                }
                return true
            }
        }
        return false
    }

    fun cancelScope() {
        scope.cancel()
    }

    /**
     * No bounds check is made here, so callers must pass a position that still exists.
     * notifyDataSetChanged rebinds the whole list.
     */
    fun removeItemAt(position: Int) {
        mAdapter.apply {
            removeItemAt(position)
            notifyDataSetChanged()
        }
    }

    /**
     * Codes not listed below are ignored silently.
     */
    fun onInfoBlockAction(
        infoBlockAction: Int,
        position: Int,
        data: Bundle?,
        infoBlock: BaseInfoBlock,
    ) {
        when (infoBlockAction) {
            // sync closing block: next
            1 -> {
                // Request code 1249 identifies this launch to the result handler. Code 20 uses
                // 1274 for the same helper.
                tryShowAutoUploadBlock(
                    requestCode = 1249,
                    source = AutoUploadAnalytics.AutoUploadSource.NEW_GALLERY_INFO_BLOCK,
                    switchSource = AutoUploadAnalytics.AutoUploadSwitchSource.NEW_GALLERY_INFO_BLOCK
                )
                mInfoBlockAction.onResult(infoBlockAction, position, null)
                trackInfoBlockAction(infoBlock, false)
                Analytics.trackInfoBlockAlert(
                    InfoBlockAnalyticsAction.CLICK,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    InfoBlockAnalyticsType.SYNC_CLOSING
                )
            }

            // sync closing block: close
            4 -> {
                removeItemAt(position)
                trackInfoBlockAction(infoBlock, true)
                Analytics.trackInfoBlockAlert(
                    InfoBlockAnalyticsAction.CLOSE,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    InfoBlockAnalyticsType.SYNC_CLOSING
                )
            }

            // no space, buy tariff: next
            2 -> {
                // The campaign tag travels to the listener in the result bundle so the purchase
                // screen can attribute it.
                val utm = BundleUtils.bundleOf("utm_campaign" to "infoblock_buy_tariff_no_space")
                mInfoBlockAction.onResult(
                    infoBlockAction,
                    position,
                    utm
                )
                trackInfoBlockAction(infoBlock, false)
                Analytics.getInstance().trackGetMoreSpace()
                Analytics.trackInfoBlockAlert(
                    InfoBlockAnalyticsAction.CLICK,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    InfoBlockAnalyticsType.BUY_TARIFF_NO_SPACE
                )
            }

            // no space, buy tariff: close
            5 -> {
                removeItemAt(position)
                trackInfoBlockAction(infoBlock, true)
                Analytics.trackInfoBlockAlert(
                    InfoBlockAnalyticsAction.CLOSE,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    InfoBlockAnalyticsType.BUY_TARIFF_NO_SPACE
                )
            }

            // auto upload block: next
            20 -> {
                // For code 20, onAutoUploadEnabled runs only when the auto upload block could be
                // shown. Code 1 calls the same helper and ignores its result.
                if (tryShowAutoUploadBlock(
                        requestCode = 1274,
                        source = AutoUploadAnalytics.AutoUploadSource.NEW_GALLERY_INFO_BLOCK,
                        switchSource = AutoUploadAnalytics.AutoUploadSwitchSource.NEW_GALLERY_INFO_BLOCK
                    )
                ) {
                    AutoUploadPromoInfoBlock.onAutoUploadEnabled(
                        preferencesProvider,
                        remoteParamsProvider,
                        autoUploadSettings,
                        billing,
                        context,
                        limitedAutoUploadHelper,
                        featureToggles
                    )
                }
                mInfoBlockAction.onResult(infoBlockAction, position, null)
                trackInfoBlockAction(infoBlock, false)
                Analytics.trackInfoBlockAlert(
                    InfoBlockAnalyticsAction.CLICK,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    getAnalyticsType()
                )
            }

            // auto upload block: close
            21 -> {
                removeItemAt(position)
                Analytics.trackInfoBlockAlert(
                    InfoBlockAnalyticsAction.CLOSE,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    getAnalyticsType()
                )
            }

            // trial block: close
            6 -> {
                // The item is not removed in either branch. With confirmation enabled, the
                // listener receives code 6 and decides what to show. Without it, the trial flow
                // starts right away.
                if (remoteParamsProvider().isTrialHideConfirmationEnabled()) {
                    mInfoBlockAction.onResult(
                        6,
                        position,
                        null
                    )
                } else {
                    TrialAnalytics.trackTrialInfoBlockClick(mBannerConfig.root.name, "hide_without_confirmation")
                    startTrialFlow()
                }
                Analytics.trackInfoBlockAlert(
                    InfoBlockAnalyticsAction.CLOSE,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    InfoBlockAnalyticsType.TRIAL
                )
            }

            // trial block: get trial
            17 -> {
                startTrialPurchase(false, remoteParamsProvider().isTrialHideConfirmationEnabled())
                Analytics.trackInfoBlockAlert(
                    InfoBlockAnalyticsAction.CLICK,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    InfoBlockAnalyticsType.TRIAL
                )
            }

            // Code 18 starts the purchase with the first argument true and sends no info block
            // analytics.
            18 -> {
                startTrialPurchase(true, false)
            }

            // space level block: close
            19 -> {
                // The close time and space level are written before removal.
                // shouldShowTariffBlockAgain later reads the close time against the remote
                // interval and clears both values once the interval has passed.
                preferencesProvider().setTariffBlockCloseTime(System.currentTimeMillis())
                preferencesProvider().setTariffBlockSpaceLevel(
                    spaceLevel(
                        remoteParamsProvider(),
                        preferencesProvider()
                    )
                )
                removeItemAt(position)
                trackInfoBlockAction(infoBlock, true)
            }

            // access control block: open
            14 -> {
                // The opened mark is written before notifying the listener and removing the item.
                preferencesProvider().markAccessControlInfoBlockOpened()
                mInfoBlockAction.onResult(
                    infoBlockAction,
                    position, null
                )
                // The listener receives the position before the item is removed. After removal,
                // later items shift down by one.
                removeItemAt(position)
                Analytics.trackInfoBlockAlert(
                    InfoBlockAnalyticsAction.CLICK,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    InfoBlockAnalyticsType.ACCESS_CONTROL
                )
            }

            // access control block: close
            9 -> removeItemAt(position)

            // common promo block
            29 -> {
                // This guard is needed because the block may already be gone from the adapter.
                // Without it, removeItemAt could be asked for a position past the end.
                if (mAdapter.itemCount > position) {
                    removeItemAt(position)
                }
                // Code 29 requires a non-null bundle; null throws NullPointerException here.
                // Analytics is sent only when the key holds an InfoBlockAnalyticsAction.
                if (data!!.containsKey("INFO_BLOCK_ANALYTICS_ACTION_KEY")
                    && data.getSerializable("INFO_BLOCK_ANALYTICS_ACTION_KEY") is InfoBlockAnalyticsAction
                ) {
                    Analytics.trackInfoBlockAlert(
                        data.getSerializable("INFO_BLOCK_ANALYTICS_ACTION_KEY") as InfoBlockAnalyticsAction,
                        InfoBlockAnalyticsPlace.fromRoot(root),
                        InfoBlockAnalyticsType.COMMON_PROMO
                    )
                }
            }

            // auto upload by wifi only: open settings
            30 -> {
                Analytics.trackAutoUploadSource("warning_wifi_only_setting", "gallery")
                Monitoring.reportAutoUpload("warning_wifi_only_setting", "gallery")
                mInfoBlockAction.onResult(
                    infoBlockAction,
                    position, data
                )
                Analytics.trackInfoBlockAlert(
                    InfoBlockAnalyticsAction.CLICK,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    InfoBlockAnalyticsType.AUTO_UPLOAD_BY_WIFI
                )
            }

            // auto upload by wifi only: close
            31 -> {
                Analytics.trackAutoUploadSource("warning_wifi_only_close", "gallery")
                Monitoring.reportAutoUpload("warning_wifi_only_close", "gallery")
                // The close time is recorded so the wifi-only warning can be suppressed after this
                // close.
                preferencesProvider().setAutoUploadByWifiCloseTime(System.currentTimeMillis())
                removeItemAt(position)
                Analytics.trackInfoBlockAlert(
                    InfoBlockAnalyticsAction.CLOSE,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    InfoBlockAnalyticsType.AUTO_UPLOAD_BY_WIFI
                )
            }

            // overquota block: next
            34 ->{
                mInfoBlockAction.onResult(
                    infoBlockAction,
                    position,
                    data
                )
                if (remoteParamsProvider().isOverQuotaDialogEnabled()){
                    (mActivity.get() as? AppCompatActivity)?.apply {
                        OverQuotaDialog.show("overquota_dialog_from_infoblock", "overquota_dialog_from_infoblock", supportFragmentManager)
                    }
                } else {
                    val intentOverQuota = Intent(context, OverquotaSplashScreenActivity::class.java)
                    intentOverQuota.putExtra(
                        "splash_type_key",
                        "overquota_splash_from_infoblock"
                    )
                    context.startActivity(intentOverQuota)
                }
                InfoBlockAnalytics.trackInfoBlockEvent(
                    InfoBlockAnalyticsAction.CLICK,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    InfoBlockAnalyticsType.OVERQUOTA
                )
            }

            // overquota block: close
            35 ->{
                removeItemAt(position)
                // The closed mark is recorded after the item leaves the list.
                localPromoStorage.markClosed()
                InfoBlockAnalytics.trackInfoBlockEvent(
                    InfoBlockAnalyticsAction.CLOSE,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    InfoBlockAnalyticsType.OVERQUOTA
                )
            }

            // subscription expired block: next
            36 -> {
                mInfoBlockAction.onResult(
                    infoBlockAction,
                    position,
                    data
                )
                val intentSubscriptionExpired =
                    Intent(context, SubscriptionExpiredSplashScreenActivity::class.java)
                context.startActivity(intentSubscriptionExpired)
                InfoBlockAnalytics.trackInfoBlockEvent(
                    InfoBlockAnalyticsAction.CLICK,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    InfoBlockAnalyticsType.SUBSCRIPTION_EXPIRED
                )
            }

            // subscription expired block: close
            37 -> {
                removeItemAt(position)
                connectivityChecker.markShown()
                InfoBlockAnalytics.trackInfoBlockEvent(
                    InfoBlockAnalyticsAction.CLOSE,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    InfoBlockAnalyticsType.SUBSCRIPTION_EXPIRED
                )
            }

            // ending subscription block: next
            38 -> {
                mInfoBlockAction.onResult(
                    infoBlockAction,
                    position,
                    data
                )
                val subscriptionUrl = EndingSubscriptionHelper.subscriptionUrl
                // The URL from EndingSubscriptionHelper is handed to billing through
                // Billing.Params.
                billing.openBillingForSource(context, Billing.OpenSource.ENDING_SUBSCRIPTION_INFOBLOCK, Billing.Params(subscriptionUrl))
                InfoBlockAnalytics.trackInfoBlockEvent(
                    InfoBlockAnalyticsAction.CLICK,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    InfoBlockAnalyticsType.ENDING_SUBSCRIPTION
                )
            }

            // ending subscription block: close
            39 -> {
                removeItemAt(position)
                // The same controller records both ending-subscription and promo-save-tariff
                // closes, keyed by block type.
                endingSubscriptionController.recordShown(BaseInfoBlock.TYPE.ENDING_SUBSCRIPTION)
                InfoBlockAnalytics.trackInfoBlockEvent(
                    InfoBlockAnalyticsAction.CLOSE,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    InfoBlockAnalyticsType.ENDING_SUBSCRIPTION
                )
            }

            // promo save tariff block: next
            40 -> {
                mInfoBlockAction.onResult(
                    infoBlockAction,
                    position,
                    data
                )
                val intent = Intent(context, PromoSplashActivity::class.java)
                context.startActivity(intent)

                InfoBlockAnalytics.trackInfoBlockEvent(
                    InfoBlockAnalyticsAction.CLICK,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    resolveTariffType()
                )
            }

            // promo save tariff block: close
            41 -> {
                removeItemAt(position)
                endingSubscriptionController.recordShown(BaseInfoBlock.TYPE.PROMO_SAVE_TARIFF)
                InfoBlockAnalytics.trackInfoBlockEvent(
                    InfoBlockAnalyticsAction.CLOSE,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    resolveTariffType()
                )
            }

            // ssl update block: next
            42 -> {
                mInfoBlockAction.onResult(
                    infoBlockAction,
                    position,
                    data
                )
                val intent = Intent(context, SslUpdateActivity::class.java)
                context.startActivity(intent)
                Analytics.trackInfoBlockAlert(
                    InfoBlockAnalyticsAction.CLICK,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    InfoBlockAnalyticsType.SSL_UPDATE
                )
            }

            // ssl update block: close
            43 -> {
                removeItemAt(position)
                Analytics.trackInfoBlockAlert(
                    InfoBlockAnalyticsAction.CLOSE,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    InfoBlockAnalyticsType.SSL_UPDATE
                )
            }
        }
    }
}
