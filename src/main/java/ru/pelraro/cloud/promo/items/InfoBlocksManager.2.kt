package ru.pelraro.cloud.promo.items

import android.annotation.SuppressLint
import android.content.Context
import androidx.activity.ComponentActivity
import clock.ClockProvider
import duplicatesblock.DuplicatesInfoBlock
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration.Companion.seconds
import access.SourceAccessGate
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.Monitoring
import ru.pelraro.cloud.analytics.models.infoblock.InfoBlockAnalyticsPlace
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.evsanix.EvsaNixViewController
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController
import ru.pelraro.cloud.promo.items.condition.contract.InfoBlockCondition
import ru.pelraro.cloud.promo.items.folderspecific.FolderSpecificInfoBlocksManager
import ru.pelraro.cloud.promo.items.ui.autoupload.AutoUploadByWifiInfoBlock
import ru.pelraro.cloud.promo.items.ui.autoupload.AutoUploadByWifiInfoBlockHelper
import ru.pelraro.cloud.promo.items.ui.AccessControlInfoBlock
import ru.pelraro.cloud.promo.splash.PromoSplashTariffProvider
import ru.pelraro.cloud.ssh.SslInteractor
import ru.pelraro.cloud.ui.views.materialui.BaseRecyclerAdapter
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.SelectableItemAdapter
import ru.pelraro.cloud.universalpromo.PromoKind
import ru.pelraro.cloud.universalpromo.UniversalConfigProvider
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper
import ru.pelraro.cloud.universalpromo.ui.EvsaNixInfoBlock
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.vkmusicintegration.ui.evsanix.BraraLioNavigateAndCheckout
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.duplicates.api.DuplicatesFeatureApi
import promostatus.PromoStatusTracker
import app.promo.churn.ChurnReminderPolicy

class InfoBlocksManager(
    private val infoBlockConditions: Set<InfoBlockCondition>,
    private val braraLioNavigateAndCheckout: BraraLioNavigateAndCheckout,
    private val context: Context,
    private val activityRef: WeakReference<ComponentActivity>,
    private val root: ROOT,
    private val sectionAdapter: BaseRecyclerAdapter,
    private val callback: InfoBlocksCallback,
    private val authorizedWebViewFeature: AuthorizedWebViewFeature,
    private val overquotaHelper: OverquotaHelper,
    private val preferencesProvider: Provider<Preferences>,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val overquotaPipelineController: OverquotaPipelineController,
    private val duplicatesFeatureApi: DuplicatesFeatureApi,
    private val universalConfigProvider: UniversalConfigProvider,
    private val universalPromoHelper: UniversalPromoHelper,
    private val folderSpecificInfoBlocksManager: FolderSpecificInfoBlocksManager,
    private val featureToggles: SourceAccessGate,
    private val scope: CoroutineScope,
    private val bannerConfig: PromoItemStyle,
    private val preferences: Preferences,
    private val disabled: Boolean,
    private val adapter: SelectableItemAdapter<ClickableAdapterItem>?,
    private val autoUploadByWifiHelper: AutoUploadByWifiInfoBlockHelper,
    private val churnReminderPolicy: ChurnReminderPolicy,
    private val promoStatusTracker: PromoStatusTracker,
    private val billing: Billing,
    private val evsaNixHelper: EvsaNixCloudHelper
) : PromoAction {

    enum class ROOT {
        CLOUD,
        GALLERY,
        ALBUMS;

        fun getFolderName(): String {
            return when (this) {
                CLOUD -> "files"
                GALLERY -> "gallery"
                ALBUMS -> "albums"
            }
        }
    }

    // Conditions are tried one at a time in the set's iteration order and the first one ready
    // wins, so the set's order sets priority. Each check gets up to two seconds, so three slow
    // conditions can hold this call for about six seconds.
    private suspend fun findFirstInfoBlockCondition(): InfoBlockCondition? {
        return coroutineScope {
            // The condition itself if it is ready to show within two seconds, null on timeout or failure
            suspend fun InfoBlockCondition.readyToShowOrNull(): InfoBlockCondition? {
                return runCatching {
                    withTimeout(2.seconds) {
                        if (shouldShow(root)) this@readyToShowOrNull else null
                    }
                }.onFailure {
                    // withTimeout's own timeout and any error from shouldShow are swallowed here,
                    // but if the calling coroutine itself was cancelled this rethrows so
                    // cancellation is not mistaken for "not ready".
                    currentCoroutineContext().ensureActive()
                }.getOrNull()
            }

            // shouldShow runs off the main thread because a condition may do blocking reads.
            val infoBlockConditionsResult = withContext(Dispatchers.IO) {
                infoBlockConditions.firstNotNullOfOrNull { it.readyToShowOrNull() }
            }
            infoBlockConditionsResult
        }
    }

    private fun isDelayedPromoDue(): Boolean {
        // The promo is held back while still inside the session window. With 30 session minutes
        // and a stored session time 10 minutes old, it stays hidden. A stored value of 0 means no
        // session was recorded and does not block.
        val isCanBeShownInSession =
            !(preferencesProvider().usageImpelsIdSession() > 0L
                && ClockProvider.getClock().now() - preferencesProvider().usageImpelsIdSession() <= TimeUnit.MINUTES.toMillis(remoteParamsProvider().getDelayedPromoSessionMinutes()))
        // Due only while the current time is still before the stored churn time; a stored 0 means
        // unset and never qualifies.
        return remoteParamsProvider().isDelayedPromoEnabled()
            && preferencesProvider().installTimeForChurn3() > 0L
            && System.currentTimeMillis() < preferencesProvider().installTimeForChurn3()
            && isCanBeShownInSession
    }

    private fun timeoutLogMessage(startTime: Long, iterationTimeoutMillis: Long): String {
        // True when more time has passed since startTime than iterationTimeoutMillis allows.
        val isLongIteration = System.currentTimeMillis() - startTime > iterationTimeoutMillis
        return "1485 $isLongIteration"
    }

    private fun openActionUrl(manager: InfoBlocksManager, actionUrl: String) {
        manager.universalPromoHelper.openPromo(actionUrl, manager.context)
    }

    private fun createQuotaInfoBlock(): ClickableAdapterItem {
        val count = preferencesProvider().getOverquotaFolderCount()
        // Only counts above one use the plural text; 0 and 1 both get the single-folder message.
        // For 3, the plural form is filled with 3 first and that result is put into the outer
        // pattern.
        val countWithFormat = if (count > 1) {
            val pattern = context.getString(R.string.overquota_in_many_folders)
            val friendsCount = context.resources.getQuantityText(R.plurals.files_plurals, count).toString()
            String.format(pattern, String.format(friendsCount, count))

        } else {
            context.getString(R.string.overquota_in_one_folder)
        }

        val goToFriendsBtnText = context.getString(R.string.button_title_view_friends_folders)
        val infoBlock = AccessControlInfoBlock(
            context = context,
            promoItemStyle = bannerConfig,
            params = AccessControlInfoBlock.AccessControlParams(
                contentId = 8,
                iconResId = R.drawable.ic_block_quota,
                actionMessage = countWithFormat,
                okTitle = goToFriendsBtnText,
            )
        )
        setBlockListener(infoBlock)
        // The aux listener is set after the block listener, so closing is routed to
        // onAccessControlClosed on top of the normal block handling.
        infoBlock.setAuxListener { i1, i2, bundle -> onAccessControlClosed(this, i1, i2, bundle) }
        return infoBlock
    }

    private fun isOverquotaBlocked(): Boolean {
        return overquotaHelper.shouldShowOverquotaWarning()
    }

    private fun debugSeparatorLog(): String {
        return "1485 --------------------------------------------------------------------------"
    }

    private fun markAdapterRefreshed(manager: InfoBlocksManager) {
        // The refresh time is stored even when there is no adapter; with a null adapter only the
        // timestamp changes.
        manager.preferencesProvider().setInfoBlocksRefreshTime(System.currentTimeMillis())
        manager.adapter?.clearAll()
        manager.adapter?.notifyDataSetChanged()
    }

    private fun createEvsaNixInfoBlock(): ClickableAdapterItem {
        // The activity may already be collected, in which case null is passed on to the block.
        val activity = activityRef.get()
        val evsaNixSection = remoteParamsProvider().getEvsaNixBlockConfig()
        return EvsaNixInfoBlock(
            onShow = {
                onShowInfoBlock(this)
            },
            onAction = { url: String ->
                onActionUrlClicked(this, url)
            },
            onClose = {
                refreshInfoBlocks2(this)
            },
            onError = { error: Throwable ->
                handleAutoUploadBonusError(this, error)
            },
            activity = activity,
            evsaNixSection = evsaNixSection,
            viewType = 57,
            evsaNixHelper = evsaNixHelper
        )
    }

    private fun isRolloutAllowed(): Boolean {
        return promoStatusTracker.isAllowed(
            remoteParamsProvider().getPromoStatusConfig(),
            PromoSplashTariffProvider.shouldShowSubscriptionPromo(),
            PromoSplashTariffProvider.isPromoAllowed(featureToggles)
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun openPromoUrl(actionUrl: String, promoId: String?, onClickCallback: () -> Unit = { noOpClickCallback() }) {
        universalPromoHelper.openPromo(
            actionUrl,
            context,
            promoId = promoId,
            promoKind = PromoKind.InfoBlock,
            onResult = { url: String -> handleActionClose(actionUrl, this, onClickCallback, url) },
            onClose = { handleActionUrl(this, actionUrl) }
        )
    }

    private fun ignoreError(error: Throwable) = Unit

    private fun createWifiAutoUploadBlock(): ClickableAdapterItem {
        // Building this block already counts as showing it: the helper is told and the show event
        // is sent to analytics and monitoring on every call.
        return AutoUploadByWifiInfoBlock(context, bannerConfig).also { infoBlock ->
            setBlockListener(infoBlock)
            autoUploadByWifiHelper.onInfoBlockShown()
            Analytics.trackAutoUploadSource("warning_wifi_only_show", "gallery")
            Monitoring.reportAutoUpload("warning_wifi_only_show", "gallery")
        }
    }

    private fun isSslSupported(): Boolean {
        return SslInteractor.getInstance().needsInstall(context)
    }

    private fun handleEvsaNixController(manager: InfoBlocksManager, evsaNixController: EvsaNixViewController) {
        manager.setEvsaNixController(evsaNixController)
    }

    private fun createBlackFridayInfoBlock(): ClickableAdapterItem {
        val activity = activityRef.get()
        val blackFridayInfoblockEvsaNixConfig = remoteParamsProvider.get().getBlackFridayInfoblockEvsaNixConfig()
        return EvsaNixInfoBlock(
            onShow = {
                emptyAction()
            },
            onAction = { url: String ->
                openActionUrl3(this, url)
            },
            onClose = {
                refreshAdapterAfterUpdate(this)
            },
            onError = { error: Throwable ->
                handleBlackFridayError(this, error)
            },
            activity = activity,
            evsaNixSection = blackFridayInfoblockEvsaNixConfig,
            viewType = 58,
            evsaNixHelper = evsaNixHelper,
            onViewCreated = { evsaNixController: EvsaNixViewController ->
                onEvsaNixViewCreated(this, evsaNixController)
            }
        )
    }

    private fun isBillingPromoEligible(): Boolean {
        // Preferences are fetched once and reused for both account checks. Every condition must
        // hold; a last purchase time of 0 means no purchase and rules the block out.
        val p = preferencesProvider()
        return remoteParamsProvider().isChurnReminderEnabled()
            && billing.isBillingAvailable()
            && !overquotaHelper.isOverquota()
            && !p.isPddAccount()
            && !featureToggles.isSourceAllowed("InfoBlocksManager")
            && p.getLastPurchaseTime() > 0L
            && churnReminderPolicy.shouldShow()
    }

    private fun noOpClickCallback() = Unit

    private fun noOpAction() = Unit

    private fun createDuplicatesInfoBlock(): ClickableAdapterItem {
        val activity = activityRef.get()
        // The VK Music config must be present before this block is built; if it is null, the !!
        // throws.
        val evsaNixConfig = getBraraLioConfig()!!.entryPoint.evsaNixConfig
        val analyticsParams = mapOf(
            "duplicates_count" to getBraraLioConfig()!!.duplicatesCount,
            "place" to InfoBlockAnalyticsPlace.fromRoot(root).toString()
        )
        return DuplicatesInfoBlock(
            { actionUrl: String -> handleDuplicatesAction(this, actionUrl) },
            { error: Throwable -> handleDuplicatesError(this, error) },
            activity,
            evsaNixConfig,
            80,
            evsaNixHelper,
            analyticsParams
        )
    }

    private fun isQuotaAllowed(): Boolean {
        val isCorpAccount = preferencesProvider().isCorpAccount()
        // All checks must pass: the source must not be allowed for this manager, the manager must
        // not be disabled, the account must not be corporate, and quota use must be below the
        // remote percentage.
        return !featureToggles.isSourceAllowed("InfoBlocksManager")
            && !disabled
            && !isCorpAccount
            && overquotaHelper.isQuotaBelowPercent(remoteParamsProvider().getBraraLioIntegrationOccupiedQuotaPercentage())
    }

}
