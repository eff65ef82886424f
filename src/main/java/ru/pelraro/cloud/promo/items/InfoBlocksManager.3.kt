package ru.pelraro.cloud.promo.items

import access.SourceAccessGate
import android.content.Context
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import app.promo.churn.SubscriptionExpiredBlock
import app.duplicates.entry.DuplicatesEntryPointInfoBlockData
import promo4.EndingSubscriptionBlock
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import app.permissions2.StoragePermissionRequester
import promoblock.PromoBlock
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.InfoBlockAnalytics
import ru.pelraro.cloud.analytics.models.infoblock.InfoBlockAnalyticsAction
import ru.pelraro.cloud.analytics.models.infoblock.InfoBlockAnalyticsPlace
import ru.pelraro.cloud.analytics.models.infoblock.InfoBlockAnalyticsType
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.webview.data.models.UtmParams
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.evsanix.DivViewResult
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics.AutoUploadSource
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics.AutoUploadSwitchSource
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.models.firebase.AutoUploadParams
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController
import ru.pelraro.cloud.promo.items.condition.contract.InfoBlockCondition
import ru.pelraro.cloud.promo.items.folderspecific.FolderSpecificInfoBlocksManager
import ru.pelraro.cloud.promo.items.ui.BaseInfoBlock
import ru.pelraro.cloud.promo.items.ui.InformationBlock
import ru.pelraro.cloud.promo.items.ui.autoupload.AutoUploadPromoInfoBlock
import ru.pelraro.cloud.promo.items.ui.overquota.OverquotaInfoBlock
import ru.pelraro.cloud.promo.splash.PromoSplashTariffProvider
import ru.pelraro.cloud.promo.trial.TrialManager
import ru.pelraro.cloud.ui.billing.common_promo.tariffs.PelsaTecTariffActivity
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager
import ru.pelraro.cloud.ui.views.materialui.BaseRecyclerAdapter
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.SelectableItemAdapter
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper
import ru.pelraro.cloud.universalpromo.model.UniversalPromoConfig
import ru.pelraro.cloud.universalpromo.model.UniversalPromoConfigs
import ru.pelraro.cloud.universalpromo.ui.EvsaNixInfoBlock
import ru.pelraro.cloud.universalpromo.ui.MountPointAdapter
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.RemoteParamsLoader
import ru.pelraro.cloud.vkmusicintegration.ui.evsanix.BraraLioNavigateAndCheckout
import app.promo.sslupdate.SslUpdateBlock
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.duplicates.api.GetDuplicatesEntryPointInfoBlockDataUseCase

class InfoBlocksManager: PromoAction {

    private lateinit var root: ROOT

    private lateinit var context: Context

    private lateinit var activityRef: WeakReference<ComponentActivity>

    private lateinit var remoteParamsLoader: RemoteParamsLoader

    private lateinit var sectionAdapter: BaseRecyclerAdapter

    private var adapter: SelectableItemAdapter<ClickableAdapterItem>? = null

    private lateinit var evsaNixHelper: EvsaNixCloudHelper

    private lateinit var trialManager: TrialManager

    private lateinit var dispatcher: CoroutineDispatcher

    private lateinit var overquotaHelper: OverquotaHelper

    private lateinit var folderSpecificManager: FolderSpecificInfoBlocksManager

    private lateinit var getDuplicatesEntryPointInfoBlockData: GetDuplicatesEntryPointInfoBlockDataUseCase

    private lateinit var lazyInfoBlockConfig: Lazy<DuplicatesEntryPointInfoBlockData>

    private lateinit var configDeferred: Deferred<DuplicatesEntryPointInfoBlockData>

    private lateinit var lazyUniversalPromoModel: Lazy<UniversalPromoConfig>

    private lateinit var deferredUniversalPromoConfig: Deferred<UniversalPromoConfig>

    private lateinit var lazyPromoModel: Lazy<UniversalPromoConfigs?>

    private lateinit var braraLioNavigateAndCheckout: BraraLioNavigateAndCheckout

    private lateinit var promoTariffsManagerProvider: Provider<PromoTariffsManager>

    private lateinit var scope: CoroutineScope

    private lateinit var preferencesProvider: Provider<Preferences>

    private lateinit var preferences: Preferences

    private lateinit var remoteParamsProvider: Provider<RemoteParams>

    private lateinit var bannerConfig: PromoItemStyle

    private lateinit var universalPromoHelper: UniversalPromoHelper

    private lateinit var autoUploadSettings: AutoUploadSettingsRepository

    private lateinit var billing: Billing

    private lateinit var buyNativeTrialEvent: MutableSharedFlow<CloudSkuDetails>

    private lateinit var featureToggles: SourceAccessGate

    private lateinit var infoBlockConditions: Set<InfoBlockCondition>

    private lateinit var overquotaPipelineController: OverquotaPipelineController

    private fun onUniversalPromoAction(url: String, manager: InfoBlocksManager, onAction: () -> Unit, value: String) {
        // Either flag closes the promo. Absent flags, or values "false" or "0", count as false.
        // The close clears every block in the adapter, not just the promo, and onAction still runs
        // afterwards in both cases.
        if (Uri.parse(url).getBooleanQueryParameter("close_after_action", false) ||
            Uri.parse(url).getBooleanQueryParameter("divClose", false)
        ) {
            // Clearing and then notifying redraws the whole list, because every block is dropped.
            manager.adapter?.clearAll()
            manager.adapter?.notifyDataSetChanged()
            manager.universalPromoHelper.onPromoClosed()
        }
        onAction()
    }

    private fun forwardActionUrl(manager: InfoBlocksManager, actionUrl: String) {
        manager.handleActionUrl(actionUrl)
    }

    private fun reportBraraLioError(manager: InfoBlocksManager, error: Throwable) {
        manager.reportError("vk_music_untegration_infoblock_error_event_name", error)
    }

    private fun openBilling(source: Billing.OpenSource, tariff: String? = null, billingActivityCallbackValue: String? = null, utmParams: UtmParams? = null) {
        // Billing is not opened once the activity has been collected.
        activityRef.get()?.let {
            billing.openBillingForSource(
                activity = it,
                openSource = source,
                params = Billing.Params(
                    tariffId = tariff,
                    utmParams = utmParams,
                    billingActivityCallback = billingActivityCallbackValue
                )
            )
        }
    }

    private fun openBraraLioUrl(manager: InfoBlocksManager, actionUrl: String) {
        // Nothing happens if the activity is gone or is not an AppCompatActivity.
        val activity = manager.activityRef.get() as? AppCompatActivity ?: return
        manager.braraLioNavigateAndCheckout.launchBraraLioIntegration(
            actionUrl = actionUrl,
            activity = activity,
            scope = manager.scope,
        )
    }

    private fun openTariffScreen(actionUrl: String) {
        val source = Uri.parse(actionUrl).getQueryParameter("source")
        PelsaTecTariffActivity.show(context, promoTariffsManagerProvider.get().getActiveTitle(), source)
    }

    private fun onPaidRollbackAction(actionUrl: String) {
        // Only action URLs containing this marker open billing. The click is reported after
        // billing is requested.
        if (actionUrl.contains("try_click_action")) {
            val tariff = remoteParamsProvider().getPaidRollbackTariff()
            val type = InfoBlockAnalyticsType.PAID_ROLLBACK
            openBilling(Billing.OpenSource.PAID_ROLLBACK_INFOBLOCK, tariff, "PAID_ROLLBACK_CALLBACK")
            InfoBlockAnalytics.sendInfoBlockEvent(InfoBlockAnalyticsAction.CLICK, InfoBlockAnalyticsPlace.fromRoot(root), type)
        }
    }

    private fun adjustExpireTime(expireTime: Long): Long {
        // The notice lead is the notice days minus the offset days. With 10 and 3, the result is 7
        // days before expiry. An offset larger than the notice days moves the time past expiry.
        val days = remoteParamsProvider().getExpirationNoticeDays() - remoteParamsProvider().getExpirationNoticeOffsetDays()
        return expireTime - TimeUnit.DAYS.toMillis(days.toLong())
    }

    private fun createEvsaNixBlock(): ClickableAdapterItem {
        return EvsaNixInfoBlock(
            logEvsaNixShown = { logPaidRollbackShown(this) },
            onActionUrl = { openActionUrl(this, it) },
            onRefresh = { refreshInfoBlocks(this) },
            onErrorEvent = { reportPaidRollbackError(this, it) },
            activity = activityRef.get(),
            jsonRepresentation = remoteParamsProvider().getPaidRollbackInfoBlockConfig(),
            56,
            evsaNixHelper = evsaNixHelper
        )
    }

    private fun createEvsaNixInfoBlock2(): ClickableAdapterItem = EvsaNixInfoBlock(
        logEvsaNixShown = ::noOp,
        onActionUrl = { openActionUrl2(this, it) },
        onRefresh = { markAdapterRefreshed(this) },
        onErrorEvent = ::ignoreError,
        activity = activityRef.get(),
        jsonRepresentation = remoteParamsProvider.get().getEvsaNixInfoBlockConfig(),
        74,
        evsaNixHelper = evsaNixHelper,
        onEvsaNixHandleController = { divViewResult -> handleEvsaNixController(this, divViewResult) }
    )

    private fun removeInfoBlockOfType(type: Int) {
        // Every item of the given type is removed, and then the whole list is redrawn.
        adapter?.removeItemsOfType(type)
        adapter?.notifyDataSetChanged()
    }

    private fun tryShowAutoUploadBlock(requestCode: Int, source: AutoUploadSource?, switchSource: AutoUploadSwitchSource?): Boolean {
        // The adapter must already be set, or this throws.
        with(adapter!!) {
            if (itemCount > 0) {
                // The first item is assumed to be a BaseInfoBlock. Any other type throws here.
                val block = getItem(0) as BaseInfoBlock
                if (block is InformationBlock) {
                    Analytics.getInstance().trackInfoBlockSyncClicked()
                }
                // The context must be a MainActivity, or the cast throws.
                val activity = (context as MainActivity)
                // Without storage permission this only starts the request and returns false.
                // Auto-upload is not enabled and the block stays in place.
                if (!activity.hasStoragePermission()) {
                    StoragePermissionRequester.requestStoragePermission(activity, requestCode, showRationale = false)
                    return false
                } else {
                    autoUploadSettings.setAutoUploadEnabled(
                        autoUploadEnabled = true,
                        source = source ?: AutoUploadSource.NONE,
                        switchSource = switchSource
                    )
                    // The block is removed only after auto-upload has been switched on.
                    removeItem(block)
                    notifyDataSetChanged()
                }
                return true
            } else {
                // With no info block present, the section list is refreshed instead and false is
                // returned.
                sectionAdapter.notifyDataSetChanged()
                return false
            }
        }
    }

    private fun createInfoBlock(type: BaseInfoBlock.TYPE, style: BaseInfoBlock.STYLE): BaseInfoBlock {
        val block: BaseInfoBlock
        if (type == BaseInfoBlock.TYPE.AUTOUPLOAD_INFOBLOCK) {
            val autoUploadInfoblockCloseButtonEnabled = remoteParamsProvider.get().getAutoUploadInfoblockCloseButtonEnabled()
            val params: AutoUploadParams = remoteParamsLoader.getAutoUploadParams()
            val preferences = preferencesProvider()
            block = AutoUploadPromoInfoBlock(
                context,
                bannerConfig,
                params,
                preferences,
                autoUploadInfoblockCloseButtonEnabled,
                remoteParamsProvider,
                billing
            )
            val analyticsType = getAnalyticsType()
            // The auto-upload block reports its show under the analytics type from
            // getAnalyticsType. The generic show tracking below still runs as well.
            Analytics.trackInfoBlockEvent(InfoBlockAnalyticsAction.SHOW, InfoBlockAnalyticsPlace.fromRoot(root), analyticsType)
        } else {
            block = InformationBlock(context, bannerConfig, type, style, preferencesProvider, remoteParamsProvider)
            // Only the synchronization type gets the extra sync-closing show event.
            if (type == BaseInfoBlock.TYPE.SYNCHRONIZATION) {
                Analytics.trackInfoBlockEvent(
                    InfoBlockAnalyticsAction.SHOW,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    InfoBlockAnalyticsType.SYNC_CLOSING
                )
            }
        }
        // The listener and the show event apply to both block kinds, after any kind-specific
        // analytics above.
        setBlockListener(block)
        trackInfoBlockShow(type)
        return block
    }

    private fun createOverquotaBlock(): ClickableAdapterItem =
        OverquotaInfoBlock(
            context,
            bannerConfig,
            MenuHelper.formatFileSize(
                context,
                overquotaHelper.getOverquotaBytes()
            )
        ).apply {
            setBlockListener(this)
        }

    private fun createOverquotaWarningBlock(): ClickableAdapterItem {
        // The ref lets the close callback reach the block built in the same expression. The
        // element is only filled after construction, so the callback must not fire before that
        // assignment.
        val ref = Ref.ObjectRef<ClickableAdapterItem?>()
        val block = MountPointAdapter(
            tag = "OverquotaWarningInfoblock",
            onAction = { onCloseButtonResult(this, ref, it) }
        )
        ref.element = block
        return block
    }

    /**
     * The lazy configs are computed on first access and reused afterwards.
     */
    private fun getBraraLioConfig() = lazyInfoBlockConfig.value

    private fun getMonetizationConfig() = lazyUniversalPromoModel.value

    private fun getPromoConfigs() = lazyPromoModel.value

    // Picks the highest-priority promo for this screen whose show rules pass.
    private fun findUniversalPromoConfig(): UniversalPromoConfig? {
        val promoConfigs = getPromoConfigs()
        // Without loaded configs or available billing, no universal promo is offered, whatever the
        // rules say.
        if (promoConfigs == null || !billing.isBillingAvailable()) {
            return null
        }
        return promoConfigs.configs
            .filter { config ->
                val rule = config.showRule
                // The ROOT constant name is compared case-insensitively, so GALLERY matches a
                // screen named "gallery". Among the passing configs the highest priority wins.
                // maxByOrNull returns null when none pass, and the first one on a tie.
                rule.screens.any { screen -> screen.name.equals(root.name, ignoreCase = true) } &&
                    universalPromoHelper.checkDisplayCondition(rule.displayCondition) &&
                    universalPromoHelper.checkShowLimit(config.promoId, rule.showLimit, false) &&
                    universalPromoHelper.checkCloseLimit(config.promoId, rule.closeLimit, false)
            }
            .maxByOrNull { it.showRule.priority }
    }

    private fun isBraraLioInfoBlockAvailable(): Boolean {
        // The conditions short-circuit in order, so the preference-based show check runs only when
        // every remote and billing condition already passes.
        return remoteParamsProvider().isBraraLioIntegrationInfoBlockEnabled() &&
            billing.isBillingAvailable() &&
            remoteParamsProvider().getBraraLioIntegrationInfoBlockEvsaNixConfig().isNotEmpty() &&
            isQuotaAllowed() &&
            shouldShowBraraLioInfoBlock()
    }

    private fun shouldShowTrialBlock(): Boolean =
        remoteParamsProvider.invoke().isTrialInfoBlockEnabled() &&
        trialManager.isInfoBlockNeeded() &&
        !featureToggles.isSourceAllowed("InfoBlocksManager")

    /**
     * Shown while under the show limit, once the cooldown has passed
     * or while still inside the current show interval.
     */
    private fun shouldShowBraraLioInfoBlock(): Boolean {
        val now = System.currentTimeMillis()
        val lastShownTime = preferencesProvider().getBraraLioInfoBlockLastShownTime()
        val cooldownDays = remoteParamsProvider().getBraraLioInfoBlockCooldownDays()
        val cooldownMs = TimeUnit.DAYS.toMillis(cooldownDays)
        val hoursMs = remoteParamsProvider().getBraraLioInfoBlockShowIntervalHours()
        val hoursTimeMs = TimeUnit.HOURS.toMillis(hoursMs)
        val infoBlockWasShown = preferencesProvider().getBraraLioInfoBlockShowCount()
        val maxTappedTime = remoteParamsProvider().getBraraLioInfoBlockMaxShowCount()
        val timeAfterWasLastTap = now - lastShownTime
        // Shown only while the stored count is below the maximum, and then either after the
        // cooldown or inside the current show interval. With a 7-day cooldown and a 24-hour
        // interval, a block last shown 2 hours ago is shown, 3 days ago is hidden, and 8 days ago
        // is shown again.
        return maxTappedTime > infoBlockWasShown && (timeAfterWasLastTap > cooldownMs || timeAfterWasLastTap < hoursTimeMs)
    }

    private fun onBraraLioShown(
        manager: InfoBlocksManager,
        divViewResult: DivViewResult?,
    ) {
        // Passes the current screen into the EvsaNix layout as its "place" variable.
        divViewResult?.getSetVariable()?.invoke("place", InfoBlockAnalyticsPlace.fromRoot(manager.root))

        val timeAfterWasLastTap = System.currentTimeMillis() - manager.preferencesProvider().getBraraLioInfoBlockLastShownTime()
        val hoursTimeMs = TimeUnit.HOURS.toMillis(manager.remoteParamsProvider().getBraraLioInfoBlockShowIntervalHours())
        // Only the first show in each interval is counted and restamped. With a 24-hour interval,
        // a show at 10:00 counts, and a repeat at 15:00 leaves the count and timestamp alone, so
        // one interval uses up at most one show.
        if (timeAfterWasLastTap > hoursTimeMs) {
            val preferences = manager.preferencesProvider()
            preferences.setBraraLioInfoBlockShowCount(preferences.getBraraLioInfoBlockShowCount() + 1)
            manager.preferencesProvider().setBraraLioInfoBlockLastShownTime(System.currentTimeMillis())
        }
    }



    private fun createPromoBlock(): ClickableAdapterItem =
        PromoBlock(context = context, style = bannerConfig).apply {
            setBlockListener(this)
        }

    private fun createSyncInfoBlock(): ClickableAdapterItem =
        EndingSubscriptionBlock(context = context, style = bannerConfig).apply {
            setBlockListener(this)
        }

    private fun createFallbackBlock(): ClickableAdapterItem =
        SubscriptionExpiredBlock(context = context, style = bannerConfig).apply {
            setBlockListener(this)
        }

    private fun createBannerBlock(): ClickableAdapterItem =
        SslUpdateBlock(context = context, style = bannerConfig).apply {
            setBlockListener(this)
        }

    private fun resetLastShown(manager: InfoBlocksManager) {
        val now = System.currentTimeMillis()
        val hoursMs = manager.remoteParamsProvider().getBraraLioInfoBlockShowIntervalHours()
        val hoursTimeMs = TimeUnit.HOURS.toMillis(hoursMs)
        // Backdating by exactly one interval puts the block just outside its show interval. It
        // stays hidden until the cooldown check passes, and the next show is counted.
        manager.preferencesProvider().setBraraLioInfoBlockLastShownTime(now - hoursTimeMs)

        // All blocks are dropped after the reset, not only the VK Music one.
        manager.adapter?.clearAll()
        manager.adapter?.notifyDataSetChanged()
    }

    private fun resolveTariffType(): InfoBlockAnalyticsType {
        return if (PromoSplashTariffProvider.shouldShowSubscriptionPromo()) {
            InfoBlockAnalyticsType.SAVE_TARIFF
        } else {
            InfoBlockAnalyticsType.RENEW_TARIFF
        }
    }

    private fun loadMonetizationConfigBlocking(manager: InfoBlocksManager): UniversalPromoConfig =
        runBlocking { manager.deferredUniversalPromoConfig.await() }

    enum class ROOT {
        CLOUD,
        GALLERY,
        ALBUMS;

        /**
         * The when has no else branch, so a new ROOT constant will not compile until it has a
         * folder name.
         */
        fun getFolderName(): String {
            return when (this) {
                ALBUMS -> "albums"
                CLOUD -> "files"
                GALLERY -> "gallery"
            }
        }
    }
}
