package ru.pelraro.cloud.promo.items

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import clock.ClockProvider
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import overquota.promo.OverquotaAnalytics
import overquota.OverquotaPipelineInfoBlock
import payment.analytics.PurchaseTracker
import promo.InfoBlockAdapter
import promo4.EndingSubscriptionBlock
import app.promo.churn.SubscriptionExpiredBlock
import app.promo.sslupdate.SslUpdateBlock
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.InfoBlockAnalytics
import ru.pelraro.cloud.analytics.models.infoblock.InfoBlockAnalyticsAction
import ru.pelraro.cloud.analytics.models.infoblock.InfoBlockAnalyticsPlace
import ru.pelraro.cloud.analytics.models.infoblock.InfoBlockAnalyticsType
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.webview.data.models.UtmParams
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController
import ru.pelraro.cloud.overquota.pipeline.model.OverquotaPipelineState
import ru.pelraro.cloud.promo.items.condition.contract.InfoBlockCondition
import ru.pelraro.cloud.promo.items.folderspecific.FolderSpecificInfoBlocksManager
import ru.pelraro.cloud.promo.items.ui.BaseInfoBlock
import ru.pelraro.cloud.promo.items.ui.autoupload.AutoUploadByWifiInfoBlockHelper
import ru.pelraro.cloud.promo.items.ui.overquota.OverquotaInfoBlock
import ru.pelraro.cloud.promo.trial.AnalyticsSource
import ru.pelraro.cloud.promo.trial.TariffManagerV2
import ru.pelraro.cloud.promo.trial.TrialAnalytics
import ru.pelraro.cloud.promo.trial.TrialManager
import ru.pelraro.cloud.promo.trial.TrialScreenActivity
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.ui.views.materialui.BaseRecyclerAdapter
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.SelectableItemAdapter
import ru.pelraro.cloud.universalpromo.UniversalConfigProvider
import ru.pelraro.cloud.universalpromo.model.UniversalPromoConfigs
import ru.pelraro.cloud.universalpromo.ui.EvsaNixInfoBlockView
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.vkmusicintegration.ui.evsanix.BraraLioNavigateAndCheckout
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.core.utils.DateFormatter
import team.vk.cloud.duplicates.api.DuplicatesFeatureApi
import vk.team.cloud.logger.facade.CloudLogger

class InfoBlocksManager(
    private val context: Context,
    activity: ComponentActivity,
    private val adapter: SelectableItemAdapter<ClickableAdapterItem>?,
    private val sectionAdapter: BaseRecyclerAdapter,
    private val root: ROOT,
    private val autoUploadByWifiHelper: AutoUploadByWifiInfoBlockHelper,
    private val folderSpecificManager: FolderSpecificInfoBlocksManager,
    private val billing: Billing,
    private val preferencesProvider: Provider<Preferences>,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val duplicatesFeatureApi: DuplicatesFeatureApi,
    private val overquotaHelper: OverquotaHelper,
    private val overquotaPipelineController: OverquotaPipelineController?,
    private val universalConfigProvider: UniversalConfigProvider,
    private val scope: CoroutineScope,
    private val braraLioNavigateAndCheckout: BraraLioNavigateAndCheckout,
    private val conditions: Set<InfoBlockCondition>,
    private val infoBlocksHost: InfoBlocksHost,
    private val preferences: Preferences,
    private val isEnabled: Boolean
) : PromoAction {

    /**
     * A weak reference, so this manager does not keep the activity alive after it is destroyed.
     */
    private val activityRef = WeakReference(activity)

    private val buyNativeTrialEvent = MutableSharedFlow<CloudSkuDetails>()

    /**
     * Returns true when the first item was cleared or replaced, so the caller should not rebuild
     * the list again. It requires a non-null adapter. The checks run in order and the first match
     * wins.
     */
    private suspend fun processIfInfoBlockShowed(): Boolean {
        if (adapter!!.itemCount > 0) {
            val first = adapter.getItem(0)
            // A EvsaNix promo that is no longer visible is removed, and the list is rebuilt at once
            // so another block can take its place.
            if (first is EvsaNixInfoBlockView && !isPromoVisible()) {
                adapter.clearAll()
                adapter.notifyDataSetChanged()
                processIfInfoBlockNotShowed()
                return true
            }

            if (first is OverquotaPipelineInfoBlock && !isOverquotaPipelineInfoBlockVisible()) {
                adapter.clearAll()
                adapter.notifyDataSetChanged()
                processIfInfoBlockNotShowed()
                return true
            }

            // A visible overquota pipeline block replaces any other first item except
            // SslUpdateBlock, which keeps its place ahead of it.
            if (first !is SslUpdateBlock && first !is OverquotaPipelineInfoBlock && isOverquotaPipelineInfoBlockVisible()) {
                adapter.clearAll()
                addOverquotaInfoBlock()
                adapter.notifyDataSetChanged()
                return true
            }

            // The block is rebuilt only when the controller's data differs by equals from the data
            // the block was built with. An equal but new data object leaves the block in place.
            if (first is OverquotaPipelineInfoBlock
                && overquotaPipelineController?.overquotaPipelineData != first.overquotaData
            ) {
                adapter.clearAll()
                addOverquotaInfoBlock()
                adapter.notifyDataSetChanged()
                return true
            }
        }

        // These three block types are removed with no replacement, and the list is not rebuilt.
        if (adapter.itemCount > 0) {
            val first = adapter.getItem(0)
            if ((first is OverquotaInfoBlock && !isOverquotaInfoBlockVisible())
                || (first is SubscriptionExpiredBlock && !isBillingPromoEligible())
                || (first is EndingSubscriptionBlock && !isEndingSubscriptionNeeded())
            ) {
                adapter.clearAll()
                adapter.notifyDataSetChanged()
                return true
            }
        }

        // The else branch also runs when the adapter is empty. The method then returns false, so
        // the caller continues.
        if (adapter.itemCount > 0 && !isBlackFridayPromoAllowed()) {
            if (adapter.getItem(0) is InfoBlockAdapter<*>) {
                adapter.clearAll()
            }
        } else {
            CloudLogger.logDebug(InfoBlocksManager::class.java.name) {
                "1592 data test invalidate no need to update current block"
            }
        }

        return false

    }

    private fun addOverquotaInfoBlock() {

        // No controller or no pipeline data means no block is added.
        val overquotaData = overquotaPipelineController?.overquotaPipelineData ?: return

        // The non-breaking space between day and month keeps a date such as "05 March" on one
        // line.
        val blockDate = DateFormatter.formatDate(overquotaData.blockDate, "dd\u00A0MMMM")
        val clearDate = DateFormatter.formatDate(overquotaData.clearDate, "dd\u00A0MMMM")
        val overquotaBytes = overquotaHelper.getOverquotaBytes()

        // States not listed here produce no block. FULL_BLOCKED produces one only when its remote
        // flag is on.
        val itemAdapter = when (overquotaData.state) {
            OverquotaPipelineState.STARTED ->
                createInfoBlockItem(
                    overquotaData,
                    config = remoteParamsProvider().overquotaStartedInfoBlockConfig(),
                    variables = OverquotaAnalytics.instance.buildEventParams(
                        overquotaData,
                        blockDate,
                        InfoBlockAnalyticsPlace.fromRoot(root).toString(),
                        overquotaBytes,
                        remoteParamsProvider().overquotaStartedParams()
                    ),
                    viewType = 76
                )

            OverquotaPipelineState.UNBLOCKED ->
                createInfoBlockItem(
                    overquotaData,
                    config = remoteParamsProvider().overquotaUnblockedInfoBlockConfig(),
                    variables = mapOf(
                        "clear_date" to clearDate,
                        "place" to InfoBlockAnalyticsPlace.fromRoot(root).toString(),
                        "overquota_size" to overquotaBytes,
                    ),
                    viewType = 77
                )

            OverquotaPipelineState.RESTORE_REQUESTED ->
                createInfoBlockItem(
                    overquotaData,
                    config = remoteParamsProvider().overquotaRestoreRequestedInfoBlockConfig(),
                    variables = mapOf(
                        "place" to InfoBlockAnalyticsPlace.fromRoot(root).toString()
                    ),
                    viewType = 78
                )

            OverquotaPipelineState.FULL_BLOCKED ->
                if (remoteParamsProvider().isOverquotaFullBlockedInfoBlockEnabled()) {
                    createInfoBlockItem(
                        overquotaData,
                        config = remoteParamsProvider().overquotaFullBlockedInfoBlockConfig(),
                        variables = mapOf(
                            "clear_date" to clearDate,
                            "place" to InfoBlockAnalyticsPlace.fromRoot(root).toString(),
                            "overquota_size" to overquotaBytes,
                        ),
                        viewType = 79
                    )
                } else {
                    null
                }

            else -> null
        }

        // Only the item is added here. Callers call notifyDataSetChanged afterwards.
        itemAdapter?.let {
            adapter?.addItem(it)
        }
    }

    private fun startTrialFlow() {
        TrialManager.setTrialInfoShown()
        updateAdapterItem(1)
    }

    private fun handleActionUrl(actionUrl: String) {
        // Only open_billing URLs are handled. Without a tariffId the tariff screen opens. With
        // one, only a trial plan starts the native purchase, and other tariffs do nothing.
        if (actionUrl.contains("div-action://open_billing")) {
            val tariffId = Uri.parse(actionUrl).getQueryParameter("tariffId") ?: run {
                openTariffScreen(actionUrl)
                return
            }
            if (PurchaseTracker.instance.isTrialPlan(tariffId)) {
                buyNativeTrial()
            }
        }
    }

    private fun reportError(eventName: String, error: Throwable) {
        val map = HashMap<String, String>()
        map["error_name"] = error::class.java.simpleName
        // A missing message is reported as an empty string so the map always holds both keys.
        map["error_message"] = error.message ?: ""

        reportPacket(ReportDsl.namedWithParams(eventName, map))
    }

    private fun getAnalyticsType(): InfoBlockAnalyticsType {
        return when {
            // Order matters here: the choose-album type wins even when the unlimited auto-upload
            // dialog config is also set.
            remoteParamsProvider.get().isChooseAlbumInfoBlockEnabled() -> InfoBlockAnalyticsType.CHOOSE_ALBUM
            remoteParamsProvider().getUnlimitedAutoUploadPromoDialog().isNotEmpty() -> InfoBlockAnalyticsType.mnz_autoload_informer_free_users
            else -> InfoBlockAnalyticsType.SYNC_NON_CLOSING
        }
    }

    private fun handleTryClick(actionUrl: String) {
        val source = Billing.OpenSource.AUTO_UPLOAD_BONUS_INFOBLOCK
        val type = InfoBlockAnalyticsType._10TB_FOR_PHONE
        when {
            actionUrl.contains("try_click_action") -> {
                openBillingFromSource(source)
                // A click records the show time but does not count as a close, so clicks never use
                // up the close limit.
                saveShownState(shouldIncreaseCloseCount = false)
                InfoBlockAnalytics.trackInfoBlockAlert(InfoBlockAnalyticsAction.CLICK, InfoBlockAnalyticsPlace.fromRoot(root), type)
            }
        }
    }

    private fun startTrialPurchase(isNeededTrackGetStar: Boolean, isNeededTrackTryClick: Boolean) {
        val product = TariffManagerV2.instance.mainTrialProduct
        // If there is no trial product or it is already active, no billing opens. The trial info
        // is marked shown and adapter item 1 is updated instead.
        if (product == null || product.isActive()) {
            startTrialFlow()
            return
        }
        val source = AnalyticsSource.getSourceForRoot(infoBlocksHost.getRoot())
        val openSource = Billing.OpenSource.TRIAL
        val params =
            Billing.Params(remoteParamsProvider().trialBillingLink(), UtmParams(referral = "infoblock_trial"))
        val analyticsValue = openSource.analyticsValue
        // Web billing is used when it is available. Otherwise the native trial screen opens. The
        // click is tracked either way.
        if (billing.isBillingAvailable()) {
            billing.openBilling(context, analyticsValue, params)
        } else {
            TrialScreenActivity.startWithProduct(
                context,
                product,
                true,
                AnalyticsSource(source, isNeededTrackGetStar, isNeededTrackTryClick)
            )
        }
        TrialAnalytics.trackTrialInfoBlockClick(infoBlocksHost.getRoot().name, "get_trial")
    }

    private fun trackInfoBlockAction(infoBlock: BaseInfoBlock?, isCloseAction: Boolean) {
        when {
            infoBlock == null -> return
            infoBlock.getType() == BaseInfoBlock.TYPE.SYNCHRONIZATION ->
                InfoBlockTracker.logAction(
                    if (!isCloseAction) "enable_autosync" else "hideAddToCloudButton",
                    getRootName(root)
                )

            infoBlock.getType() == BaseInfoBlock.TYPE.TARIFF ->
                InfoBlockTracker.logInfoBlockAction(
                    getStorageWarningKey(remoteParamsProvider(), preferencesProvider()),
                    if (!isCloseAction) "get_more_space" else "hideAddToCloudButton",
                    getRootName(root)
                )
        }
    }

    private fun closeInfoBlock() {
        adapter?.clearAll()
        adapter?.notifyDataSetChanged()
        // Only an explicit close adds to the count that isTimeToShow compares with the remote
        // maximum.
        saveShownState(shouldIncreaseCloseCount = true)

        InfoBlockAnalytics.trackInfoBlockAlert(
            InfoBlockAnalyticsAction.CLOSE, InfoBlockAnalyticsPlace.fromRoot(root),
            InfoBlockAnalyticsType._10TB_FOR_PHONE
        )
    }

    private fun trackInfoBlockShow(type: BaseInfoBlock.TYPE) {
        when (type) {
            BaseInfoBlock.TYPE.SYNCHRONIZATION -> InfoBlockTracker.logSource(
                getRootName(
                    root
                )
            )

            BaseInfoBlock.TYPE.TARIFF -> InfoBlockTracker.logInfoBlock(
                getStorageWarningKey(remoteParamsProvider(), preferencesProvider()),
                getRootName(root)
            )

            else -> {}
        }
    }

    private fun buyNativeTrial() {
        // With no main trial product or no sku details, nothing is emitted.
        val skuDetails = TariffManagerV2.instance.mainTrialProduct?.skuDetails ?: return

        // A MutableSharedFlow with default settings has no replay and no buffer. An emit while
        // nothing is collecting returns at once, and the value is lost.
        scope.launch {
            buyNativeTrialEvent.emit(skuDetails)
        }
    }

    private fun saveShownState(shouldIncreaseCloseCount: Boolean) {
        // The stored time is the start of the show interval for both clicks and closes.
        preferencesProvider().setLastInfoShow(ClockProvider.system().now())
        if (shouldIncreaseCloseCount) {
            val preferences = preferencesProvider()
            preferences.setInfoClosedCount(preferences.infoClosedCount + 1)
        }
    }

    /**
     * Blocks stop showing for good once the close count reaches the remote maximum. A stored time
     * of zero or less means the block has never been shown, so it is shown now.
     */
    private fun isTimeToShow(currentTime: Long): Boolean {
        if (preferencesProvider().infoClosedCount >= remoteParamsProvider().infoBlockMaxCloseCount()) {
            return false
        }
        if (preferencesProvider().getLastInfoShow() <= 0L) {
            return true
        }

        val timeSinceLastClose = currentTime - preferencesProvider().getLastInfoShow()
        val hoursLimit = remoteParamsProvider().infoBlockShowIntervalHours()

        // The comparison is strict. With a 24-hour interval and the last show at T, the block is
        // hidden at exactly T + 86,400,000 ms and shown 1 ms later.
        return timeSinceLastClose > TimeUnit.HOURS.toMillis(hoursLimit)
    }

    private fun isAdapterEmpty(): Boolean {
        // Requires a non-null adapter. A null adapter throws here.
        return adapter!!.itemCount == 0
    }

    private fun setBlockListener(infoBlock: BaseInfoBlock) {
        // The listener holds this block and this manager, and it passes both to
        // dispatchBlockAction with the ids and bundle from the view.
        infoBlock.setListener { blockId, actionId, bundle ->
            dispatchBlockAction(this, infoBlock, blockId, actionId, bundle)
        }
    }

    companion object {

        private fun onActionUrlClicked(manager: InfoBlocksManager, actionUrl: String) {
            manager.handleTryClick(actionUrl)
        }

        private fun onShowInfoBlock(manager: InfoBlocksManager) {
            manager.updateTrialExpireTime()
            InfoBlockAnalytics.trackInfoBlockAlert(InfoBlockAnalyticsAction.SHOW, InfoBlockAnalyticsPlace.fromRoot(manager.root), InfoBlockAnalyticsType._10TB_FOR_PHONE)
        }

        private fun onAccessControlClosed(manager: InfoBlocksManager, blockId: Int, actionId: Int, bundle: Bundle?) {
            manager.preferencesProvider().showSMSLoginBlock()
            Analytics.sendInfoBlockEvent(InfoBlockAnalyticsAction.CLOSE, InfoBlockAnalyticsPlace.fromRoot(manager.root), InfoBlockAnalyticsType.ACCESS_CONTROL)
        }

        /**
         * Parsed again from remote params on every call. Nothing is cached.
         */
        private fun loadUniversalPromos(manager: InfoBlocksManager): UniversalPromoConfigs = UniversalPromoConfigs.parse(manager.remoteParamsProvider.get().getUniversalPromos())
    }
}
