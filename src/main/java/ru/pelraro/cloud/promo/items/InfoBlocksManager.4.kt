package ru.pelraro.cloud.promo.items

import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import access.SourceAccessGate
import clock.ClockProvider
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import lowspace.LowSpaceUploadInfoBlock
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.InfoBlockAnalytics
import ru.pelraro.cloud.analytics.models.infoblock.InfoBlockAnalyticsAction
import ru.pelraro.cloud.analytics.models.infoblock.InfoBlockAnalyticsPlace
import ru.pelraro.cloud.analytics.models.infoblock.InfoBlockAnalyticsType
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.evsanix.DivViewResult
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController
import ru.pelraro.cloud.promo.items.condition.contract.InfoBlockCondition
import ru.pelraro.cloud.promo.items.folderspecific.FolderSpecificInfoBlocksManager
import ru.pelraro.cloud.promo.items.ui.BaseInfoBlock
import ru.pelraro.cloud.promo.trial.TariffManagerV2
import ru.pelraro.cloud.promo.trial.TrialAnalytics
import ru.pelraro.cloud.promo.trial.banner.TrialBannerAdapter
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager
import ru.pelraro.cloud.ui.views.materialui.BaseRecyclerAdapter
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.SelectableItemAdapter
import ru.pelraro.cloud.universalpromo.UniversalConfigProvider
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper
import ru.pelraro.cloud.universalpromo.model.UniversalPromoConfig
import ru.pelraro.cloud.universalpromo.ui.EvsaNixInfoBlock
import ru.pelraro.cloud.universalpromo.ui.EvsaNixInfoBlockView
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.vkmusicintegration.ui.evsanix.BraraLioNavigateAndCheckout
import ru.pelraro.utils.BundleUtils
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.duplicates.api.DuplicatesFeatureApi

// This file is an excerpt of InfoBlocksManager. It covers building the promo info blocks,
// choosing which one to show, and handling their clicks, closes and errors.
// Members used here that are declared in other parts of the class:
//   private fun isOverquotaInfoBlockVisible(): Boolean
//   private fun isOverquotaPipelineInfoBlockVisible(): Boolean
//   private fun isGalleryOverquotaVisible(): Boolean
//   private suspend fun findFirstInfoBlockCondition(): InfoBlockCondition?
//   private fun isDelayedPromoDue(): Boolean
//   private fun createQuotaInfoBlock(): ClickableAdapterItem
//   private fun isOverquotaBlocked(): Boolean
//   private fun createEvsaNixInfoBlock(): ClickableAdapterItem
//   private fun isRolloutAllowed(): Boolean
//   private fun createWifiAutoUploadBlock(): ClickableAdapterItem
//   private fun isSslSupported(): Boolean
//   private fun createBlackFridayBlock(): ClickableAdapterItem
//   private fun isBillingPromoEligible(): Boolean
//   private fun createDuplicatesBlock(): ClickableAdapterItem
//   private fun noOpAction()
//   private fun onBraraLioAction(manager: InfoBlocksManager, actionUrl: String)
//   private fun isBraraLioInfoBlockAvailable(): Boolean
//   private fun resetLastShown(manager: InfoBlocksManager)
//   private fun createSyncInfoBlock(): ClickableAdapterItem
//   private fun shouldShowTrialBlock(): Boolean
//   private fun reportBraraLioError(manager: InfoBlocksManager, error: Throwable)
//   private fun getMonetizationConfig(): UniversalPromoConfig?
//   private fun onBraraLioShown(manager: InfoBlocksManager, result: DivViewResult?)
//   private fun createOverquotaBlock(): ClickableAdapterItem
//   private fun createOverquotaWarningBlock(): ClickableAdapterItem
//   private fun createEvsaNixBlock(): ClickableAdapterItem
//   private fun createEvsaNixInfoBlock2(): ClickableAdapterItem
//   private fun resolveTariffType(): InfoBlockAnalyticsType
//   private fun createPromoBlock(): ClickableAdapterItem
//   private fun createInfoBlock(type: BaseInfoBlock.TYPE, style: BaseInfoBlock.STYLE): BaseInfoBlock
//   private fun createBannerBlock(): ClickableAdapterItem
//   private fun createFallbackBlock(): ClickableAdapterItem
//   private fun findBestMonetizationBlock(): UniversalPromoConfig?
//   private fun addOverquotaInfoBlock()
//   private fun reportError(eventName: String, error: Throwable)
//   private fun isAutoUploadInfoBlockNeeded(): Boolean
//   private fun isAutoUploadPromoActive(): Boolean
//   private fun isSyncInfoBlockPending(): Boolean
//   private fun isSyncInfoBlockEligible(): Boolean
//   private fun isGalleryPromoAllowed(): Boolean
//   private fun isBlackFridayInfoBlockNeeded(): Boolean
//   private fun isDuplicatesInfoBlockNeeded(): Boolean
//   private fun isAutoUploadByWifiNeeded(): Boolean
//   private fun isEndingSubscriptionNeeded(): Boolean
//   private fun isPromoVisible(): Boolean
//   private fun isBlackFridayPromoAllowed(): Boolean
//   private fun isQuotaInfoBlockNeeded(): Boolean
//   private fun handleDivAction(actionUrl: String, id: String, onComplete: () -> Unit = <default>)
//   fun removeItemAt(position: Int)
//   fun onInfoBlockAction(action: Int, position: Int, data: Bundle?, infoBlock: BaseInfoBlock?)
//   private fun getRootName(root: ROOT): String   (on the companion object)
//   enum class ROOT
class InfoBlocksManager(
    private val infoBlockConditions: Set<InfoBlockCondition>,
    private val braraLioNavigateAndCheckout: BraraLioNavigateAndCheckout,
    private val context: Context,
    private val activityRef: WeakReference<ComponentActivity>,
    private val root: ROOT,
    private val sectionAdapter: BaseRecyclerAdapter?,
    private val infoBlockActions: PromoResultListener,
    private val preferencesProvider: Provider<Preferences>,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val overquotaPipelineController: OverquotaPipelineController,
    private val duplicatesFeatureApi: DuplicatesFeatureApi,
    private val universalConfigProvider: UniversalConfigProvider,
    private val universalPromoHelper: UniversalPromoHelper,
    private val folderSpecificManager: FolderSpecificInfoBlocksManager,
    private val sourceAccessGate: SourceAccessGate,
    private val scope: CoroutineScope,
    private val bannerConfig: PromoItemStyle,
    private val preferences: Preferences,
    private val infoBlockAction: PromoResultListener,
    private val enabled: Boolean,
    private val adapter: SelectableItemAdapter<ClickableAdapterItem>?,
    private val promoTariffsManagerProvider: Provider<PromoTariffsManager>,
    private val evsaNixHelper: EvsaNixCloudHelper,
) : PromoAction {

    /**
     * Wraps a universal promo's EvsaNix data in an info block view. Shows, actions, closes and
     * errors are forwarded to `universalPromoHelper`, `handleDivAction` and `reportError`.
     */
    private fun createUniversalInfoBlock(universalPromo: UniversalPromoConfig): ClickableAdapterItem {
        val id = universalPromo.id
        val divData = universalPromo.divData.toString()
        return EvsaNixInfoBlockView(
            { universalPromoHelper.onPromoShown(id) },
            { actionUrl -> handleDivAction(actionUrl, universalPromo.id) },
            {
                // Closing empties the whole adapter, not only this block. It needs a non-null
                // adapter.
                universalPromoHelper.onPromoClosed()
                adapter!!.clearAll()
                adapter.notifyDataSetChanged()
            },
            { error -> reportError("universal_infoblock_error", error) },
            activityRef.get(),
            divData,
            59,
            evsaNixHelper = evsaNixHelper,
            onViewResult = { result: DivViewResult? ->
                result?.paramSetter?.invoke("place", InfoBlockAnalyticsPlace.getActionByRoot(root))
            }
        )
    }

    /**
     * Removes every item from the adapter and stores the close time from `ClockProvider`, then
     * reports a PAID_ROLLBACK close. Without an adapter only the time and the event are recorded.
     */
    private fun closePaidRollback() {
        adapter?.clearAll()
        adapter?.notifyDataSetChanged()
        preferencesProvider.invoke().setPaidRollbackClosedTime(ClockProvider.getInstance().now())
        InfoBlockAnalytics.instance.trackInfoBlock(
            InfoBlockAnalyticsAction.CLOSE,
            InfoBlockAnalyticsPlace.getActionByRoot(root),
            InfoBlockAnalyticsType.PAID_ROLLBACK
        )
    }

    /**
     * Picks at most one info block per call and appends it to the adapter. Every path returns
     * false. The four checks before the `when` return early, so they outrank every branch below.
     * Inside the `when`, only the first true condition runs and later checks are not evaluated.
     * The first matching condition is looked up before any of these checks, even when an early
     * return means it goes unused.
     */
    private suspend fun processIfInfoBlockNotShowed(): Boolean {
        val findFirstInfoBlockCondition = findFirstInfoBlockCondition()

        // The SSL banner has the highest priority. Its show event is sent right after adding it.
        if (isSslSupported()) {
            adapter?.addItem(createBannerBlock())
            Analytics.trackInfoBlockAlert(
                InfoBlockAnalyticsAction.SHOW,
                InfoBlockAnalyticsPlace.getActionByRoot(root),
                InfoBlockAnalyticsType.SSL_UPDATE
            )
            return false
        }

        if (isOverquotaPipelineInfoBlockVisible()) {
            addOverquotaInfoBlock()
            return false
        }

        if (isGalleryOverquotaVisible()) {
            adapter?.addItem(createOverquotaWarningBlock())
            return false
        }

        if (isBraraLioInfoBlockAvailable()) {
            adapter?.addItem(createBraraLioInfoBlock())
            return false
        }

        when {
            // `dismiss()` runs on the condition before its item is built and added.
            findFirstInfoBlockCondition != null -> {
                findFirstInfoBlockCondition.dismiss()
                // `count` is read before `addItem`, so the close callback removes the position
                // that equalled the adapter's size when the item was created.
                adapter?.let { manager ->
                    val count = manager.itemCount
                    manager.addItem(findFirstInfoBlockCondition.createItem(root) {
                        removeItemAt(count)
                    })
                }
            }
            // This branch is taken on `isPromoVisible()` alone. Even when
            // `getMonetizationConfig()` yields null, every later branch is skipped.
            isPromoVisible() -> {
                adapter?.addItem(
                    getMonetizationConfig()?.let { createUniversalInfoBlock(it) }
                )
            }
            isOverquotaBlocked() -> {
                adapter?.addItem(createEvsaNixInfoBlock2())
            }
            isOverquotaInfoBlockVisible() -> {
                adapter?.addItem(createOverquotaBlock())
                InfoBlockAnalytics.instance.trackInfoBlock(
                    InfoBlockAnalyticsAction.SHOW,
                    InfoBlockAnalyticsPlace.getActionByRoot(root),
                    InfoBlockAnalyticsType.OVERQUOTA
                )
            }
            isDuplicatesInfoBlockNeeded() -> {
                adapter?.addItem(createDuplicatesBlock())
            }
            // `findBestMonetizationBlock()` is called twice, once here and once inside. The `!!`
            // below relies on the second call also returning non-null.
            findBestMonetizationBlock() != null -> {
                adapter?.let { a ->
                    val universalPromo = findBestMonetizationBlock()
                    a.addItem(createUniversalInfoBlock(universalPromo!!))
                }
            }
            isBlackFridayInfoBlockNeeded() -> {
                adapter?.addItem(createBlackFridayBlock())
            }
            isSyncInfoBlockEligible() -> {
                adapter?.addItem(createEvsaNixInfoBlock())
            }
            isDelayedPromoDue() -> {
                adapter?.addItem(createEvsaNixBlock())
            }
            isRolloutAllowed() -> {
                adapter?.addItem(createPromoBlock())
                InfoBlockAnalytics.instance.trackInfoBlock(
                    InfoBlockAnalyticsAction.SHOW,
                    InfoBlockAnalyticsPlace.getActionByRoot(root),
                    resolveTariffType()
                )
            }
            isBillingPromoEligible() -> {
                adapter?.addItem(createFallbackBlock())
                InfoBlockAnalytics.instance.trackInfoBlock(
                    InfoBlockAnalyticsAction.SHOW,
                    InfoBlockAnalyticsPlace.getActionByRoot(root),
                    InfoBlockAnalyticsType.SUBSCRIPTION_EXPIRED
                )
            }
            isEndingSubscriptionNeeded() -> {
                adapter?.addItem(createSyncInfoBlock())
                InfoBlockAnalytics.instance.trackInfoBlock(
                    InfoBlockAnalyticsAction.SHOW,
                    InfoBlockAnalyticsPlace.getActionByRoot(root),
                    InfoBlockAnalyticsType.ENDING_SUBSCRIPTION
                )
            }
            isGalleryPromoAllowed() -> {
                adapter?.addItem(createWifiAutoUploadBlock())
                Analytics.trackInfoBlockAlert(
                    InfoBlockAnalyticsAction.SHOW,
                    InfoBlockAnalyticsPlace.getActionByRoot(root),
                    InfoBlockAnalyticsType.AUTO_UPLOAD_BY_WIFI
                )
            }
            isAutoUploadByWifiNeeded() -> {
                adapter?.addItem(createInfoBlock(BaseInfoBlock.TYPE.AUTOUPLOAD_INFOBLOCK, BaseInfoBlock.STYLE.AUTOUPLOAD_INFOBLOCK))
            }
            isBlackFridayPromoAllowed() -> {
                // This local listener shadows the constructor's `infoBlockAction` inside this
                // branch. It forwards results with a null info block.
                val infoBlockAction = PromoResultListener { actionId, position, data ->
                    onInfoBlockAction(actionId, position, data, null)
                }
                // The Black Friday block is used only when both remote flags are on. Otherwise the
                // tariffs manager supplies the adapter item.
                val block = if (remoteParamsProvider.get().getBlackFridayInfoblockEnabled() && remoteParamsProvider.get().isBlackFridayPromoEnabled()) {
                    createBlackFridayBlock()
                } else {
                    promoTariffsManagerProvider.get().getActionAdapter(infoBlockAction, root)
                }

                // When no item is produced, nothing is added and no show event is sent.
                block?.let {
                    adapter?.addItem(it)
                    Analytics.trackInfoBlockAlert(
                        InfoBlockAnalyticsAction.SHOW,
                        InfoBlockAnalyticsPlace.getActionByRoot(root),
                        InfoBlockAnalyticsType.COMMON_PROMO
                    )
                }
            }
            isSyncInfoBlockPending() -> {
                // Unlike the other branches, this one requires a non-null adapter.
                adapter!!.addItem(createQuotaInfoBlock())
                Analytics.trackInfoBlockAlert(
                    InfoBlockAnalyticsAction.SHOW,
                    InfoBlockAnalyticsPlace.getActionByRoot(root),
                    InfoBlockAnalyticsType.ACCESS_CONTROL
                )
            }
            // Without a trial product the remaining checks still run
            shouldShowTrialBlock() && TariffManagerV2.getMainTrialProduct() != null -> {
                // The guard above proved a main trial product exists. It is read again to build
                // the banner.
                val instance = TariffManagerV2
                adapter?.addItem(
                    TrialBannerAdapter(
                        instance.getMainTrialProduct(),
                        PromoResultListener { action, id, _ ->
                            onInfoBlockAction(action, id, null, null)
                        },
                        bannerConfig
                    )
                )
                // Trial analytics receive the enum constant's name, while the low-space events
                // below use `getRootName(root)`.
                TrialAnalytics.showTrialInfoBlock(root.name)
                Analytics.trackInfoBlockAlert(
                    InfoBlockAnalyticsAction.SHOW,
                    InfoBlockAnalyticsPlace.getActionByRoot(root),
                    InfoBlockAnalyticsType.TRIAL
                )
            }
            isAutoUploadPromoActive() -> {
                // The bundle is built once and the same instance is sent on every click.
                val data = BundleUtils.bundleOf("utm_campaign" to "infoblock_low_space_upload")
                adapter?.addItem(LowSpaceUploadInfoBlock { _ ->
                    infoBlockAction.onResult(2, 0, data)
                    InfoBlockAnalytics.instance.onLowSpaceInfoBlockClicked(getRootName(root))
                    Analytics.trackInfoBlockAlert(
                        InfoBlockAnalyticsAction.CLICK,
                        InfoBlockAnalyticsPlace.getActionByRoot(root),
                        InfoBlockAnalyticsType.NOT_ENOUGH_SPACE
                    )
                })
                // Show analytics are sent when the block is added, independent of any click.
                InfoBlockAnalytics.instance.onLowSpaceInfoBlockShown(getRootName(root))
                Analytics.trackInfoBlockAlert(
                    InfoBlockAnalyticsAction.SHOW,
                    InfoBlockAnalyticsPlace.getActionByRoot(root),
                    InfoBlockAnalyticsType.NOT_ENOUGH_SPACE
                )
            }
            // Besides the generic alert, a separate not-enough-space show event is tracked.
            isQuotaInfoBlockNeeded() -> {
                adapter?.addItem(createInfoBlock(BaseInfoBlock.TYPE.TARIFF, BaseInfoBlock.STYLE.BLUE_BUTTON))
                Analytics.getInstance().trackNotEnoughSpaceShown()
                Analytics.trackInfoBlockAlert(
                    InfoBlockAnalyticsAction.SHOW,
                    InfoBlockAnalyticsPlace.getActionByRoot(root),
                    InfoBlockAnalyticsType.BUY_TARIFF_NO_SPACE
                )
            }
            isAutoUploadInfoBlockNeeded() -> {
                // The type and style are chosen from the same check. Wi-Fi auto upload gets the
                // AUTOUPLOAD_INFOBLOCK type and style. Otherwise it is SYNCHRONIZATION with
                // BLUE_BUTTON.
                val baseInfoBlock = if (isAutoUploadByWifiNeeded())
                    BaseInfoBlock.TYPE.AUTOUPLOAD_INFOBLOCK
                else
                    BaseInfoBlock.TYPE.SYNCHRONIZATION

                val baseInfoBlockStyle = if (isAutoUploadByWifiNeeded())
                    BaseInfoBlock.STYLE.AUTOUPLOAD_INFOBLOCK
                else
                    BaseInfoBlock.STYLE.BLUE_BUTTON

                adapter?.addItem(createInfoBlock(baseInfoBlock, baseInfoBlockStyle))
                Analytics.getInstance().trackInfoBlockSyncA()
            }
        }
        return false
    }

    /**
     * Builds the VK Music EvsaNix block from the remote config. Closing resets the last-shown
     * state, and view results and errors go to the VK Music handlers. The activity may be null if
     * it has already been released.
     */
    private fun createBraraLioInfoBlock(): ClickableAdapterItem {
        val activity = activityRef.get()
        val braraLioIntegrationInfoBlockEvsaNixConfig = remoteParamsProvider.get().getBraraLioIntegrationInfoBlockEvsaNixConfig()
        return EvsaNixInfoBlock(
            { noOpAction() },
            { actionUrl -> onBraraLioAction(this, actionUrl) },
            { resetLastShown(this) },
            { error -> reportBraraLioError(this, error) },
            activity,
            braraLioIntegrationInfoBlockEvsaNixConfig,
            58,
            evsaNixHelper = evsaNixHelper,
            onViewResult = { result: DivViewResult? -> onBraraLioShown(this, result) }
        )
    }

}
