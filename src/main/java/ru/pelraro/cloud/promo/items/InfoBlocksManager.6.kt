package ru.pelraro.cloud.promo.items

import access.SourceAccessGate
import android.content.Context
import android.os.Bundle
import androidx.activity.ComponentActivity
import app.promo.churn.ChurnReminderPolicy
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import overquota.promo.OverquotaInfoBlock
import app.promo3.InfoBlockTimer
import ru.pelraro.cloud.analytics.models.infoblock.InfoBlockAnalyticsPlace
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.UserPaymentStatusProvider
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.evsanix.EvsaNixViewController
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController
import ru.pelraro.cloud.overquota.pipeline.model.OverquotaPipelineData
import ru.pelraro.cloud.promo.items.condition.contract.InfoBlockCondition
import ru.pelraro.cloud.promo.items.folderspecific.FolderSpecificInfoBlocksManager
import ru.pelraro.cloud.promo.items.ui.BaseInfoBlock
import ru.pelraro.cloud.promo.items.ui.autoupload.AutoUploadByWifiInfoBlockHelper
import ru.pelraro.cloud.settings.UploadSpaceSettings
import ru.pelraro.cloud.ui.sidebar.DebugFlags
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager
import ru.pelraro.cloud.ui.views.materialui.BaseRecyclerAdapter
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.SelectableItemAdapter
import ru.pelraro.cloud.universalpromo.UniversalConfigProvider
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper
import ru.pelraro.cloud.universalpromo.ui.MountPointAdapter
import ru.pelraro.cloud.utils.FileUtils
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.RemoteParamsLoader
import ru.pelraro.cloud.vkmusicintegration.ui.evsanix.BraraLioNavigateAndCheckout
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.duplicates.api.DuplicatesFeatureApi
import vk.team.cloud.logger.facade.CloudLogger

class InfoBlocksManager : PromoAction {

    companion object {
        
    }

    enum class ROOT {
        CLOUD, GALLERY, ALBUMS;

        /**
         * These strings name the folder for each root.
         */
        fun getFolderName() = when (this) {
            CLOUD -> "files"
            GALLERY -> "gallery"
            ALBUMS -> "albums"
        }
    }

    private lateinit var context: Context
    /**
     * A weak reference keeps the activity collectable. get() can return null after it is gone.
     */
    private var activityRef: WeakReference<ComponentActivity> = WeakReference(null)
    private lateinit var root: ROOT
    private lateinit var sectionAdapter: BaseRecyclerAdapter
    private lateinit var infoBlocksCallback: InfoBlocksCallback
    private var adapter: SelectableItemAdapter<ClickableAdapterItem>? = null
    private lateinit var overquotaHelper: OverquotaHelper
    private lateinit var preferencesProvider: Provider<Preferences>
    private lateinit var overquotaPipelineController: OverquotaPipelineController
    private lateinit var braraLioNavigateAndCheckout: BraraLioNavigateAndCheckout
    private lateinit var duplicatesFeatureApi: DuplicatesFeatureApi
    private lateinit var universalConfigProvider: UniversalConfigProvider
    private lateinit var autoUploadSettings: AutoUploadSettingsRepository
    private lateinit var universalPromoHelper: UniversalPromoHelper
    private lateinit var folderSpecificInfoBlocksManager: FolderSpecificInfoBlocksManager
    private lateinit var autoUploadByWifiHelper: AutoUploadByWifiInfoBlockHelper
    private lateinit var remoteParamsLoader: RemoteParamsLoader
    private lateinit var churnReminderPolicy: ChurnReminderPolicy
    private lateinit var promoTariffsManagerProvider: Provider<PromoTariffsManager>
    private lateinit var scope: CoroutineScope
    private lateinit var remoteParamsProvider: Provider<RemoteParams>
    private lateinit var infoBlockTimer: InfoBlockTimer

    private lateinit var billing: Billing
    private lateinit var userPaymentStatusProvider: UserPaymentStatusProvider

    private var disabled: Boolean = false

    // Флаг активация блоков
    private var enabled: Boolean = false
    private var infoBlockConditions: Set<InfoBlockCondition> = setOf()

    private lateinit var featureToggles: SourceAccessGate
    private lateinit var preferences: Preferences

    private lateinit var evsaNixHelper: EvsaNixCloudHelper

    private fun currentTimeLogMessage(): String {
        return "1485 current ${System.currentTimeMillis()}"
    }

    private fun lastShownLogMessage(manager: InfoBlocksManager): String {
        return "1485 last ${manager.preferencesProvider().getAutoUploadInfoBlockLastShownTime()}"
    }

    private fun separatorLogMessage(): String {
        return "1485 --------------------------------------------------------------------------"
    }

    private fun isCloseButtonTimeElapsed(): Boolean {
        if (remoteParamsProvider.get().getAutoUploadInfoblockCloseButtonEnabled()) {
            val currentTime = System.currentTimeMillis()
            val lastCloseTime = preferencesProvider().getAutoUploadInfoBlockCloseTime()
            // Close hours become milliseconds: 24 hours is 86,400,000 ms. True once that much time
            // has passed since the stored close time. With the close button disabled in remote
            // params, this is always true.
            return (currentTime - remoteParamsProvider.get().getAutoUploadInfoBlockCloseHours() * 60L * 60 * 1000) >= lastCloseTime
        } else {
            return true
        }
    }

    private fun isQuotaInfoBlockNeeded(): Boolean {
        val totalSpace = preferencesProvider().totalSpace?.toLong() ?: 0L
        val usedSpace = preferencesProvider().usedSpace?.toLong() ?: 0L
        val freeSpace = totalSpace - usedSpace
        // Missing sizes count as 0, and a full or over-quota account gets no quota block here.
        if (freeSpace <= 0L) return false

        val currentTariffId = preferencesProvider().getCurrentTariffId()
        val level = levelForFreeSpace(
            remoteParamsProvider(),
            freeSpace,
            totalSpace
        )

        // A positive tariff id picks the per-level rules. Without a tariff, any level above zero
        // is compared only with the first threshold.
        if (currentTariffId > 0) {
            return when (level) {
                // && binds tighter than ||, so this reads as (below first threshold and tariff not
                // 1) or shouldShowTariffBlockAgain(); a true re-show result alone is enough. The
                // same holds for level 2.
                1 -> freeSpace < remoteParamsProvider().getQuotaFirstLevelThreshold() &&
                (currentTariffId != 1) || shouldShowTariffBlockAgain()

                2 -> freeSpace < remoteParamsProvider().getQuotaSecondLevelThreshold() &&
                (currentTariffId != 2) || shouldShowTariffBlockAgain()

                // Level 3 ignores the current tariff and the re-show check.
                3 -> freeSpace < remoteParamsProvider().getQuotaThirdLevelThreshold()
                else -> false
            }
        } else if (level > 0) {
            return freeSpace < remoteParamsProvider().getQuotaFirstLevelThreshold()
        }

        return false
    }

    private fun fillEvsaNixQuotaData(evsaNixViewController: EvsaNixViewController?) {
        evsaNixViewController?.apply {
            // The percent comes from the stored used and total sizes as floats.
            setVariable.invoke(
                "used_percent",
                overquotaHelper.getUsedPercent(
                    preferencesProvider.invoke().usedSpace.toFloat(),
                    preferencesProvider.invoke().totalSpace.toFloat()
                )
            )
            setVariable.invoke(
                "used_quota_string",
                FileUtils.convertFileSizeToStringNoZeroes(
                    context,
                    3,
                    preferencesProvider().usedSpace.toLong()
                )
            )
            setVariable.invoke(
                "total_quota_string",
                FileUtils.convertFileSizeToStringNoZeroes(
                    context,
                    3,
                    preferencesProvider().totalSpace.toLong()
                )
            )
            setVariable.invoke(
                "is_trial_available",
                overquotaHelper.isTrialOfferAvailable
            )
            // The place variable is also set by addPlaceToEvsaNix for blocks without quota data.
            setVariable.invoke("place", InfoBlockAnalyticsPlace.fromRoot(root))
        }
    }

    private fun addPlaceToEvsaNix(evsaNixViewController: EvsaNixViewController?) {
        evsaNixViewController?.setVariable?.invoke(
            "place",
            InfoBlockAnalyticsPlace.fromRoot(root)
        )
    }

    private fun dispatchBlockAction(
        infoBlock: BaseInfoBlock,
        action: Int,
        position: Int,
        data: Bundle?
    ) {
        onInfoBlockAction(action, position, data, infoBlock)
    }

    private fun closeInfoBlockAction(manager: InfoBlocksManager) {
        manager.closeInfoBlock()
    }

    private fun reportAutoUploadBonusInfoBlockError(manager: InfoBlocksManager, error: Throwable) {
        manager.reportError("auto_upload_bonus_infoblock_error", error)
    }

    private fun reportBlackFridayInfoBlockError(manager: InfoBlocksManager, error: Throwable) {
        manager.reportError("black_friday_action_infoblock_error", error)
    }

    private fun reportDuplicatesInfoBlockError(manager: InfoBlocksManager, error: Throwable) {
        manager.reportError("duplicates_entry_point_infoblock_error", error)
    }

    private fun emptyAction() {}

    private fun refreshAdapterAfterUpdate(manager: InfoBlocksManager) {
        // The update time is stored before the adapter is cleared, so later checks see the
        // refresh.
        manager.preferencesProvider().setTariffsUpdateTime(System.currentTimeMillis())
        if (manager.remoteParamsProvider.get().isPromoTariffsEnabled()) {
            manager.promoTariffsManagerProvider.get().launchActive()
        }
        // The adapter is optional. Before it is set, clearing and notifying do nothing.
        manager.adapter?.clearAll()
        manager.adapter?.notifyDataSetChanged()
    }

    private fun onCloseButtonResult(
        manager: InfoBlocksManager,
        itemRef: Ref.ObjectRef<MountPointAdapter>,
        actionKey: String
    ) {
        // Only the close-result key removes the item. Other keys leave the list as it is.
        if (actionKey == "CLICK_CLOSE_BUTTON_INFOBLOCK_RESULT") {
            manager.overquotaHelper.closeInfoblock()
            manager.adapter?.removeItem(itemRef.element)
            manager.adapter?.notifyDataSetChanged()
        }
    }

    private fun onDuplicatesDivAction(manager: InfoBlocksManager, actionUrl: String) {
        if (actionUrl.contains("div-action://open_duplicates")) {
            // Navigation runs only while the activity is alive and is a MainActivity. Otherwise
            // the action is dropped.
            val activity = manager.activityRef.get() as? MainActivity
            if (activity != null) {
                activity.prepareForNavigation()
                val duplicatesApi = manager.duplicatesFeatureApi
                val source = manager.getBraraLioConfig()?.config?.source
                duplicatesApi.openDuplicates(activity, source!!)
            }
        }
    }

    private fun updateTrialExpireTime() {
        val time = System.currentTimeMillis()
        if (preferencesProvider().isInfoBlockFirstShow()) {
            // The expire time is set only on the first show and is not moved later. With 7 days
            // this is now + 604,800,000 ms.
            preferencesProvider().setInfoBlockExpireTime(
                time + TimeUnit.DAYS.toMillis(
                    remoteParamsProvider().getInfoBlockExpireDays().toLong()
                )
            )
            // Clearing the first-show flag makes canShowSyncInfoBlock use the stored expire time
            // from now on.
            preferencesProvider().setInfoBlockFirstShow(false)
        }
    }

    private suspend fun isNeedShowInfoBlock(): Boolean {
        // enabled gates everything. While it is false, no condition or check is evaluated.
        if (!enabled) return false

        // The first matching condition alone shows the block, even when disabled is set. The other
        // checks run only when disabled is false, stop at the first true result, and may read
        // preferences and remote params each time.
        return findFirstInfoBlockCondition() != null ||
                (!disabled && (shouldShowTrialBlock() ||
                        isQuotaInfoBlockNeeded() ||
                        isAutoUploadInfoBlockNeeded() ||
                        isBlackFridayPromoAllowed() ||
                        isAutoUploadByWifiNeeded() ||
                        isSyncInfoBlockPending() ||
                        isGalleryPromoAllowed() ||
                        isOverquotaInfoBlockVisible() ||
                        isBillingPromoEligible() ||
                        isEndingSubscriptionNeeded() ||
                        isRolloutAllowed() ||
                        isSslSupported() ||
                        isDelayedPromoDue() ||
                        isSyncInfoBlockEligible() ||
                        isOverquotaPipelineInfoBlockVisible() ||
                        isBlackFridayInfoBlockNeeded() ||
                        findBestMonetizationBlock() != null ||
                        isOverquotaBlocked() ||
                        isPromoVisible() ||
                        isDuplicatesInfoBlockNeeded() ||
                        isBraraLioInfoBlockAvailable() ||
                        isGalleryOverquotaVisible()))
    }

    private fun createOverquotaInfoBlock(
        overquotaPipelineData: OverquotaPipelineData?,
        config: String,
        variables: Map<String, Any>,
        viewType: Int
    ): ClickableAdapterItem {
        // The activity may already be null here. It is passed through as it is.
        val activity = activityRef.get()
        val helper = evsaNixHelper
        val manager = this
        return OverquotaInfoBlock(
            { noOpAction() },
            { actionUrl -> handleDivAction(manager, actionUrl) },
            { doNothing() },
            { error -> reportOverquotaInfoBlockError(manager, error) },
            activity,
            config,
            viewType,
            { url -> openWebUrl(manager, url) },
            helper,
            variables,
            overquotaPipelineData
        )
    }

    private fun noOpAction() {}

    private fun openActionUrl(actionUrl: String) {
        universalPromoHelper.handleActionUrl(
            actionUrl = actionUrl,
            context = context,
            openUrlAction = { openUrlAction(actionUrl) }
        )
    }

    private fun isCloseButtonAllowed(): Boolean {
        if (remoteParamsProvider.get().getAutoUploadInfoblockCloseButtonEnabled()) {
            val lastCloseTime = preferencesProvider().getAutoUploadInfoBlockCloseTime()
            if (remoteParamsProvider.get().getAutoUploadInfoBlockCloseHours() == 0) {
                // When close hours are 0, the block is allowed only while no close time has been
                // stored. When close hours are above 0, this check passes and
                // isCloseButtonTimeElapsed decides.
                return lastCloseTime.toInt() == 0
            }
        }
        return true
    }

    private fun openUrlAction(actionUrl: String) {
        openTariffScreen(actionUrl)
    }

    private fun isTrialPromoAllowed(): Boolean {
        val config = getMonetizationConfig()
        if (config?.id == "cloud_infoblock_trial") {
            // Only the trial config is held back after a recent successful payment. Every other
            // config passes.
            return !userPaymentStatusProvider.paymentSuccessRecently()
        }
        return true
    }

    private fun isAutoUploadSpaceInfoBlockNeeded(): Boolean {
        if (autoUploadSettings.getGeneralAutoUploadState()) {
            // A null upload space state counts as disabled.
            val value = UploadSpaceSettings.state().value as UploadSpaceSettings.UploadSpaceState?
            if (value?.isEnabled ?: false) {
                return true
            }
        }
        return false
    }

    private fun isSyncInfoBlockEligible(): Boolean {
        val remoteParams = remoteParamsProvider()
        val prefs = preferencesProvider()
        return !prefs.isSyncInfoBlockClosed() &&
                remoteParams.isSyncInfoBlockEnabled() &&
                remoteParams.isSyncInfoBlockPromoEnabled() &&
                billing.isBillingAvailable &&
                !prefs.isPddAccount() &&
                !featureToggles.isSourceAllowed("InfoBlocksManager") &&
                !prefs.isCorpAccount &&
                canShowSyncInfoBlock()
    }

    private fun syncAgainLogMessage(): String {
        return "1485 timeToShowSyncInfoBlockAgain:"
    }

    private fun canShowSyncInfoBlock(): Boolean {
        if (preferencesProvider().isInfoBlockFirstShow()) return true

        val time = System.currentTimeMillis()
        val expireTime = preferencesProvider().getInfoBlockExpireTime()

        val within = isWithinExpireWindow(time, expireTime)
        val quietHours = isTimeToShow(time)
        val beforeExpire = isBeforeExpireTime(time, expireTime)
        val periodic = isPeriodicShowDue(time, expireTime)

        // After the first show, all three must hold: inside the expire window, isTimeToShow
        // passes, and either before the adjusted expire time or on a periodic day.
        return within && quietHours && (beforeExpire || periodic)
    }

    private fun isWithinExpireWindow(currentTime: Long, expireTime: Long): Boolean =
        expireTime > 0 && currentTime < expireTime

    private fun isBeforeExpireTime(currentTime: Long, expireTime: Long): Boolean =
        currentTime < adjustExpireTime(expireTime)

    private fun isPeriodicShowDue(currentTime: Long, expireTime: Long): Boolean {
        val delta = adjustExpireTime(expireTime)
        val days = TimeUnit.MILLISECONDS.toDays(currentTime - delta)
        val period = remoteParamsProvider().getInfoBlockRepeatPeriodDays().toLong()
        // The repeat period must be above zero, or % throws ArithmeticException. With a period of
        // 3, the block is due on days 0, 3, 6 and so on after the adjusted expire time, counted in
        // whole days.
        return currentTime > delta && days % period == 0L
    }

    private fun isSyncInfoBlockPending(): Boolean {
        return preferencesProvider().isSyncPending() &&
                preferencesProvider().getPendingSyncCount() > 0
    }

    private fun shouldShowSyncInfoBlock(): Boolean {
        val SYNC_REPORT_TAG = InfoBlocksManager::class.java.name
        val daysAllowed = remoteParamsProvider().getAutoUploadInfoBlockRepeatInterval()
        CloudLogger.logDebug(SYNC_REPORT_TAG) { syncAgainLogMessage() }
        CloudLogger.logDebug(SYNC_REPORT_TAG) { currentTimeLogMessage() }
        CloudLogger.logDebug(SYNC_REPORT_TAG) { lastShownLogMessage(this) }
        CloudLogger.logDebug(SYNC_REPORT_TAG) {
            "1485 delta ${System.currentTimeMillis() - preferencesProvider().getAutoUploadInfoBlockLastShownTime()} and $daysAllowed"
        }
        CloudLogger.logDebug(SYNC_REPORT_TAG) {
            "1485 ${System.currentTimeMillis() - preferencesProvider.invoke().getAutoUploadInfoBlockLastShownTime() > daysAllowed}"
        }
        CloudLogger.logDebug(SYNC_REPORT_TAG) {  separatorLogMessage() }
        // The difference is in milliseconds and is compared with the remote interval value as it
        // stands.
        return System.currentTimeMillis() - preferencesProvider().getAutoUploadInfoBlockLastShownTime() > daysAllowed
    }

    private fun isGalleryPromoAllowed(): Boolean {
        return root == ROOT.GALLERY && autoUploadByWifiHelper.shouldShowInfoBlock()
    }

    private fun isAutoUploadInfoBlockNeeded(): Boolean {
        if (!autoUploadSettings.getGeneralAutoUploadState()) {
            // Auto-upload on means no block. While the block is not closed, it shows as long as
            // the counter is above zero. Once closed, it returns only after the repeat interval.
            return if (!preferencesProvider.invoke().isAutoUploadInfoBlockClosed()) {
                preferencesProvider.invoke().getAutoUploadInfoBlockCounter() > 0
            } else {
                shouldShowSyncInfoBlock()
            }
        }
        return false
    }

    private fun isAutoUploadByWifiNeeded(): Boolean {
        // Offered only in the gallery root, while general auto-upload is off and both close-button
        // checks allow it.
        return root == ROOT.GALLERY &&
                remoteParamsLoader.getAutoUploadParams().isEnabled() &&
                !autoUploadSettings.getGeneralAutoUploadState() &&
                isCloseButtonAllowed() &&
                isCloseButtonTimeElapsed()
    }

    private fun isBlackFridayInfoBlockNeeded(): Boolean {
        return remoteParamsProvider.get().getBlackFridayInfoblockEnabled() &&
                !remoteParamsProvider.get().isPromoTariffsEnabled() &&
                !preferencesProvider().isPddAccount() &&
                !this.featureToggles.isSourceAllowed("InfoBlocksManager") &&
                !preferencesProvider().isCorpAccount() &&
                isBlackFridayTimeReached()
    }

    private fun isDuplicatesInfoBlockNeeded(): Boolean {
        // Visibility comes from the config returned by getBraraLioConfig(). A null config means no
        // block.
        if (root == ROOT.GALLERY && duplicatesFeatureApi.isEnabled()) {
            val config = getBraraLioConfig()?.config
            if (config != null && config.isVisible) {
                return true
            }
        }
        return false
    }

    private fun isEndingSubscriptionNeeded(): Boolean {
        val prefs = preferencesProvider()
        val rp = remoteParamsProvider()
        val showEndingFromRemoteParams = rp.isEndingSubscriptionInfoBlockEnabled()
        // The debug flag forces this block on and skips every other condition.
        return DebugFlags.instance.enabled ||
                (showEndingFromRemoteParams &&
                        billing.isBillingAvailable &&
                        prefs.getSubscriptionEndTime() > 0 &&
                        !prefs.isEndingSubscriptionInfoBlockClosed() &&
                        infoBlockTimer.shouldShow(BaseInfoBlock.TYPE.ENDING_SUBSCRIPTION))
    }

    private fun isExpired(lastShownTime: Long, expireHours: Int): Boolean {
        // The Long literal keeps the hour multiplication from overflowing Int: 24 hours is
        // 86,400,000 ms. A stored time of 0 counts as long expired.
        return System.currentTimeMillis() >= lastShownTime + expireHours * 3600000L
    }

    private fun isBlackFridayTimeReached(): Boolean {
        val lastAutoUploadTime = preferencesProvider().getBlackFridayInfoBlockShownTime()
        val expireHours = remoteParamsProvider.get().getBlackFridayInfoBlockIntervalHours()
        return isExpired(lastAutoUploadTime, expireHours)
    }

}
