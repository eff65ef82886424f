package ru.pelraro.cloud.promo.items

import android.content.Context
import androidx.activity.ComponentActivity
import app.duplicates.entry.DuplicatesEntryPointInfoBlockData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature
import ru.pelraro.cloud.beta.BetaInfoHelper
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.UserPaymentStatusProvider
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController
import ru.pelraro.cloud.promo.items.condition.contract.InfoBlockCondition
import ru.pelraro.cloud.promo.items.folderspecific.FolderSpecificInfoBlocksManager
import ru.pelraro.cloud.promo.trial.TrialManager
import ru.pelraro.cloud.reporting.Reporter
import ru.pelraro.cloud.reporting.packets.Packets
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager
import ru.pelraro.cloud.universalpromo.UniversalConfigProvider
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind
import ru.pelraro.cloud.vkmusicintegration.ui.evsanix.BraraLioNavigateAndCheckout
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.duplicates.api.DuplicatesFeatureApi
import team.vk.cloud.duplicates.api.GetDuplicatesEntryPointInfoBlockDataUseCase
import java.lang.ref.WeakReference
import android.annotation.SuppressLint
import time.ClockProvider
import duplicatesblock.DuplicatesInfoBlock
import java.util.concurrent.TimeUnit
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
import ru.pelraro.cloud.evsanix.EvsaNixViewController
import ru.pelraro.cloud.promo.items.ui.autoupload.AutoUploadByWifiInfoBlock
import ru.pelraro.cloud.promo.items.ui.autoupload.AutoUploadByWifiInfoBlockHelper
import ru.pelraro.cloud.promo.items.ui.AccessControlInfoBlock
import ru.pelraro.cloud.promo.splash.PromoSplashTariffProvider
import ru.pelraro.cloud.ssh.SslInteractor
import ru.pelraro.cloud.ui.views.materialui.BaseRecyclerAdapter
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.SelectableItemAdapter
import ru.pelraro.cloud.universalpromo.PromoKind
import ru.pelraro.cloud.universalpromo.ui.EvsaNixInfoBlock
import promostatus.PromoStatusTracker
import app.promo.churn.ChurnReminderPolicy
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import app.promo.churn.SubscriptionExpiredBlock
import promo4.EndingSubscriptionBlock
import kotlin.jvm.internal.Ref
import promoblock.PromoBlock
import ru.pelraro.cloud.analytics.InfoBlockAnalytics
import ru.pelraro.cloud.promo.items.InfoBlockAnalytics as InfoBlockTracker
import ru.pelraro.cloud.analytics.models.infoblock.InfoBlockAnalyticsAction
import ru.pelraro.cloud.analytics.models.infoblock.InfoBlockAnalyticsType
import ru.pelraro.cloud.billing.webview.data.models.UtmParams
import ru.pelraro.cloud.evsanix.DivViewResult
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics.AutoUploadSource
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics.AutoUploadSwitchSource
import ru.pelraro.cloud.models.firebase.AutoUploadParams
import ru.pelraro.cloud.promo.items.ui.BaseInfoBlock
import ru.pelraro.cloud.promo.items.ui.InformationBlock
import ru.pelraro.cloud.promo.items.ui.autoupload.AutoUploadPromoInfoBlock
import ru.pelraro.cloud.promo.items.ui.overquota.OverquotaInfoBlock
import ru.pelraro.cloud.ui.billing.common_promo.tariffs.PelsaTecTariffActivity
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.universalpromo.model.UniversalPromoConfig
import ru.pelraro.cloud.universalpromo.model.UniversalPromoConfigs
import ru.pelraro.cloud.universalpromo.ui.MountPointAdapter
import ru.pelraro.cloud.utils.RemoteParamsLoader
import app.promo.sslupdate.SslUpdateBlock
import android.os.Bundle
import lowspace.LowSpaceUploadInfoBlock
import ru.pelraro.cloud.promo.trial.TariffManagerV2
import ru.pelraro.cloud.promo.trial.TrialAnalytics
import ru.pelraro.cloud.promo.trial.banner.TrialBannerAdapter
import ru.pelraro.utils.BundleUtils
import java.util.HashMap
import kotlinx.coroutines.launch
import overquota.promo.OverquotaAnalytics
import overquota.OverquotaPipelineInfoBlock
import payment.analytics.PurchaseTracker
import promo.InfoBlockAdapter
import ru.pelraro.cloud.overquota.pipeline.model.OverquotaPipelineState
import ru.pelraro.cloud.promo.trial.AnalyticsSource
import ru.pelraro.cloud.promo.trial.TrialScreenActivity
import ru.pelraro.cloud.reporting.packets.ReportDsl
import ru.pelraro.cloud.reporting.reportPacket
import team.vk.cloud.core.utils.DateFormatter
import vk.team.cloud.logger.facade.CloudLogger
import app.promo3.InfoBlockTimer
import ru.pelraro.cloud.overquota.pipeline.model.OverquotaPipelineData
import ru.pelraro.cloud.settings.UploadSpaceState
import ru.pelraro.cloud.ui.sidebar.DebugFlags
import ru.pelraro.cloud.utils.FileUtils
import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.cancel
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics
import ru.pelraro.cloud.limited.autoupload.LimitedAutoUploadHelper
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialog
import ru.pelraro.cloud.overquota.splash.OverquotaSplashScreenActivity
import ru.pelraro.cloud.promo.splash.PromoSplashActivity
import ru.pelraro.cloud.ui.endingsubscription.EndingSubscriptionHelper
import ru.pelraro.cloud.ui.splash.subscription_expired.SubscriptionExpiredSplashScreenActivity
import ru.pelraro.cloud.ui.ssl.SslUpdateActivity
import overquota.promo.OverquotaBlockPolicy
import androidx.fragment.app.Fragment
import app.dialogs2.MessageDialogFragment
import kotlinx.coroutines.Job
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ru.pelraro.cloud.library.utils.locators.CloudLocator
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.SupervisorJob
import ru.pelraro.cloud.authorization.accountmanager.AuthInfo
import ru.pelraro.cloud.authorization.accountmanager.SessionInfo
import java.util.Locale

class InfoBlocksManager @JvmOverloads constructor(
    internal val infoBlockConditions: Set<@JvmSuppressWildcards InfoBlockCondition>,
    private val braraLioNavigateAndCheckout: BraraLioNavigateAndCheckout,
    private val context: Context,
    private val activityRef: WeakReference<ComponentActivity>,
    private val root: ROOT,
    private val sectionAdapter: BaseRecyclerAdapter,
    private val infoBlockAction: PromoResultListener,
    private val promoTariffsManagerProvider: Provider<PromoTariffsManager>,
    private val trialManager: TrialManager,
    private val billing: Billing,
    private val bind: ThumbBind?,
    private val isEnabled: Boolean,
    private val betaInfo: BetaInfoHelper,
    private val evsaNixCloudHelper: EvsaNixCloudHelper,
    private val authorizedWebViewFeature: AuthorizedWebViewFeature,
    private val overquotaHelper: OverquotaHelper,
    private val preferencesProvider: Provider<Preferences>,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val controller: OverquotaPipelineController?,
    private val duplicatesFeatureApi: DuplicatesFeatureApi,
    private val getDuplicatesEntryPointInfoBlockData: GetDuplicatesEntryPointInfoBlockDataUseCase,
    private val universalConfigProvider: UniversalConfigProvider,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
    private val universalPromoHelper: UniversalPromoHelper,
    private val buyNativeTrialEvent: MutableSharedFlow<CloudSkuDetails>,
    private val folderSpecificInfoBlocksManager: FolderSpecificInfoBlocksManager,
    private val userPaymentStatusProvider: UserPaymentStatusProvider,
    private val isUserPaidUseCase: SourceAccessGate,
    private val scope: CoroutineScope = MainScope(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main
) : PromoAction {

    // The public helpers read storage figures from Preferences and thresholds from RemoteParams.
    // The private ones take the manager explicitly, so that block callbacks created in instance
    // methods can be routed through them.
    companion object {

        /** A business (PDD domain) account, as the other "isBizUser" checks read it. */
        @JvmStatic
        fun isBizUser(context: Context): Boolean = Preferences.getInstance().isPddAccount()

        /** How long the tariff block stays away: the remote interval shouldShowTariffBlockAgain waits out. */
        @JvmStatic
        fun getTariffInfoBlockShowInterval(remoteParams: RemoteParams, preferences: Preferences): Long =
            remoteParams.getTariffBlockShowInterval()

        /** Business (PDD) accounts cannot buy tariffs, so their tariff block shows no buy button. */
        @JvmStatic
        fun shouldHideTariffButton(remoteParams: RemoteParams, preferences: Preferences): Boolean =
            preferences.isPddAccount()

        /**
         * Action callback of the sync EvsaNix block. Only URLs containing try_click_action open
         * billing, through handleTryClick; every other URL is ignored there.
         */
        private fun onActionUrlClicked(manager: InfoBlocksManager, actionUrl: String) {
            manager.handleTryClick(actionUrl)
        }

        /**
         * Show callback of the same block. updateTrialExpireTime fixes the block's expiry window
         * on its first show, and canShowSyncInfoBlock checks that window on later checks.
         */
        private fun onShowInfoBlock(manager: InfoBlocksManager) {
            manager.updateTrialExpireTime()
            Analytics.trackInfoBlockAlert(InfoBlockAnalyticsAction.SHOW, InfoBlockAnalyticsPlace.fromRoot(manager.root), InfoBlockAnalyticsType._10TB_FOR_PHONE)
        }

        /**
         * Close callback of the access-control block built in createQuotaInfoBlock. It records the
         * preference change through showSMSLoginBlock and logs a CLOSE event for ACCESS_CONTROL at
         * this screen's place.
         */
        private fun onAccessControlClosed(manager: InfoBlocksManager, blockId: Int, actionId: Int, bundle: Bundle?) {
            manager.preferencesProvider().showSMSLoginBlock()
            Analytics.trackInfoBlockAlert(InfoBlockAnalyticsAction.CLOSE, InfoBlockAnalyticsPlace.fromRoot(manager.root), InfoBlockAnalyticsType.ACCESS_CONTROL)
        }

        /**
         * Decodes the universal promo list from the remote-parameter string, using the
         * decodeConfigs extension brought into scope by UniversalPromoConfigs. It is read through
         * lazyPromoModel, so decoding happens at most once per manager.
         */
        private fun loadUniversalPromos(manager: InfoBlocksManager): UniversalPromoConfigs? =
            with(UniversalPromoConfigs) { manager.remoteParamsProvider.get().getUniversalPromos().decodeConfigs() }
        /**
         * The same request code, 112, that showInactiveTariffDialog gives its dialog as the target
         * request code. handleActivityResult answers only to this code.
         */
        private const val REQUEST_HIDE_TRIAL_CONFIRMATION = 112
        /**
         * Lower-cases the enum name with the default locale, so GALLERY gives "gallery". The
         * result is the place label in the InfoBlockTracker calls and in the low-space analytics.
         */
        private fun getRootName(mRoot: ROOT): String = mRoot.name.lowercase(Locale.getDefault())

        /**
         * Maps the storage level to the analytics key: level 2 gives 10_percent_left and level 3
         * gives 5_percent_left, while levels 0 and 1 both fall through to 15_percent_left.
         */
        private fun getStorageWarningKey(remoteParams: RemoteParams, preferences: Preferences): String {
            return when (levelForStorage(remoteParams, preferences)) {
                2 -> "10_percent_left"
                3 -> "5_percent_left"
                else -> "15_percent_left"
            }
        }

        /**
         * Storage level for the account's own quota. Free space is total minus used, and a missing
         * total or used value is read as 0. With nothing stored, both are 0, so levelForFreeSpace
         * gets 0 free out of 0 total.
         */
        fun levelForStorage(
            remoteParams: RemoteParams,
            preferences: Preferences
        ): Int {
            val total = preferences.totalSpace?.toLong() ?: 0L
            val used = preferences.usedSpace?.toLong() ?: 0L
            return levelForFreeSpace(remoteParams, total - used, total)
        }

        // 0 when no thresholds are configured or free space is above them, else 1..3 as the free share drops
        fun levelForFreeSpace(remoteParams: RemoteParams, freeSize: Long, totalSize: Long): Int {
            // The division is on Double, so a total of 0 gives NaN for 0 free instead of throwing.
            // With any threshold set, every comparison below then fails and the level is 0.
            // Example with thresholds 0.15, 0.10 and 0.05: 8 GB free of 100 GB gives 0.08, which
            // is at most 0.10 and above 0.05, so the level is 2.
            val percent = freeSize.toDouble() / totalSize
            val firstThreshold = remoteParams.storageWarningFirstThreshold()
            val secondThreshold = remoteParams.storageWarningSecondThreshold()
            val thirdThreshold = remoteParams.storageWarningThirdThreshold()

            return when {
                firstThreshold == 0f && secondThreshold == 0f && thirdThreshold == 0f -> 0
                // The bands are closed at the top and open at the bottom: a share exactly equal to
                // secondThreshold lands in level 2, not level 1.
                percent <= firstThreshold && percent > secondThreshold -> 1
                percent <= secondThreshold && percent > thirdThreshold -> 2
                percent <= thirdThreshold -> 3
                else -> 0
            }
        }

        /**
         * Both conditions must hold: the free bytes are under the remote critical size, and the
         * free share is in the lowest band. Example: 300 MB free of 10 GB, with a 500 MB critical
         * size and a third threshold of 0.05, gives a share of 0.03, so level 3, and the result is
         * true.
         */
        fun isCriticallyLow(remoteParams: RemoteParams, preferences: Preferences): Boolean {
            val total = preferences.totalSpace?.toLong() ?: 0L
            val used = preferences.usedSpace?.toLong() ?: 0L
            val free = total - used
            return free < remoteParams.storageWarningCriticalFreeSize() && levelForFreeSpace(remoteParams, free, total) == 3
        }

        /**
         * Reads the account type from a copy of the session's auth info, not from Preferences.
         * Missing auth info counts as not PDD. The result sets disabled at construction.
         */
        fun isPddAccount3(context: Context): Boolean =
            SessionInfo.getInstance(context).getAuthInfoCopy()
                ?.let { it.getAccountType() == AuthInfo.AccountType.PDD } ?: false
    }

    // The screen the manager serves. Its name is matched case-insensitively against universal
    // promo screens, lower-cased for analytics, and passed to InfoBlockAnalyticsPlace.fromRoot as
    // the place of every event.
    enum class ROOT {
        CLOUD,
        GALLERY,
        ALBUMS;


        /**
         * Folder names: CLOUD gives "files", GALLERY gives "gallery", ALBUMS gives "albums".
         */
        // For CLOUD this gives "files", while getRootName gives "cloud", so the two names are not
        // interchangeable.
        fun getFolderName(): String {
            return when (this) {
                CLOUD -> "files"
                GALLERY -> "gallery"
                ALBUMS -> "albums"
            }
        }
    }

    // One Preferences instance is taken at construction and shared by the policy objects built
    // from it. The eligibility checks instead call preferencesProvider again on each read.
    private val preferences = preferencesProvider.invoke()

    // Cooldown for the older overquota block. shouldShowOverquotaInfoBlock reads it through
    // isCooldownPassed.
    private val overquotaDailyLimiter = OverquotaBlockPolicy(preferences)

    // Starts at construction on dispatcher (IO by default), so the duplicates data is usually
    // ready before the first check. checkInfoBlockAsync joins this Deferred before it evaluates
    // any block.
    internal val duplicatesEntryPointInfoBlockDataDeferred: Deferred<DuplicatesEntryPointInfoBlockData?> =
        scope.async(dispatcher) { getDuplicatesEntryPointInfoBlockData.invoke() }

    // Blocks the thread that first reads this until the background load finishes. If the use case
    // threw, the value is null.
    private val duplicatesEntryPointInfoBlockData: DuplicatesEntryPointInfoBlockData? by lazy {
        runBlocking { runCatching { duplicatesEntryPointInfoBlockDataDeferred.await() }.getOrNull() }
    }

    private fun onActionUrl(actionUrl: String) {
        handleActionUrl(actionUrl)
    }

    private fun onNewOverquotaInfoBlockError(error: Throwable) {
        reportError("new_overquota_infoblock_error", error)
    }

    // Decides whether the older overquota block shows. Every call sends a diagnostic event with
    // each input, so repeated calls from isNeedShowInfoBlock, processIfInfoBlockNotShowed and
    // processIfInfoBlockShowed are each reported.
    private fun shouldShowOverquotaInfoBlock(): Boolean {
        val isInfoBlockEnabled = remoteParamsProvider.invoke().isOverquotaInfoBlockOn
        val isPddAccount = preferencesProvider.invoke().isPddAccount
        val isNotPddAccount = !isPddAccount
        val isForceHidden = preferencesProvider.invoke().forceHideOverquotaInfoblock
        val isNotForceHidden = !isForceHidden
        val isOverQuota = overquotaHelper.isOverquota()
        val isNotShownToday = overquotaDailyLimiter.isCooldownPassed()
        // True only when a pipeline controller exists and its current state is not blocking
        val isStateNotBlocking = controller?.isCurrentStateBlocking(
            remoteParamsProvider.invoke().isNeedToCheckOverquotaStatus
        ) == false
        val isStateInBlockingStates = !isStateNotBlocking
        // Requires the remote flag, a non-PDD account, no forced hide, an over-quota account, the
        // cooldown passed, and !isStateNotBlocking. That last part holds when there is no
        // controller or when the controller reports its current state as blocking.
        val infoBlockShouldBeShown = isInfoBlockEnabled && !isPddAccount && !isForceHidden &&
                isOverQuota && isNotShownToday && !isStateNotBlocking
        // Only reported, not part of the decision. A missing controller or missing data is sent as
        // the string "null".
        val pipelineState = controller?.overquotaPipelineData?.state?.name
        Reporter.send(
            Packets.event(
                "try_to_show_overquota_information_alert",
                mapOf(
                    "infoBlockShouldBeShown" to infoBlockShouldBeShown.toString(),
                    "isInfoBlockEnabled" to isInfoBlockEnabled.toString(),
                    "isNotPddAccount" to isNotPddAccount.toString(),
                    "isNotForceHideOverquotaInfoblock" to isNotForceHidden.toString(),
                    "isOverQuota" to isOverQuota.toString(),
                    "isNotShownToday" to isNotShownToday.toString(),
                    "pipelineState" to pipelineState.toString(),
                    "isStateInBlockingStates" to isStateInBlockingStates.toString()
                )
            )
        )
        return infoBlockShouldBeShown
    }

    private fun currentTimeMessage(): String = "1485 current " + System.currentTimeMillis()

    private fun onCloseInfoBlock() {
        closeInfoBlock()
    }

    // Opens a link from a pipeline block in the authorized web view, with source Other and a title
    // read from a string resource.
    private fun openAuthorizedWebView(url: String) {
        authorizedWebViewFeature.open(
            context,
            url,
            AuthorizedWebViewFeature.Source.Other,
            context.getString(2132082956)
        )
    }

    // Decides the pipeline overquota block. It needs the pipeline flag, web billing, a non-PDD
    // account, and the controller saying its current state needs the block. A null controller
    // means no block. isOverQuota and the local delta flag are only reported in the event.
    private fun shouldShowOverquotaPipelineInfoBlock(): Boolean {
        val isOverquotaPipelineEnabled = remoteParamsProvider.invoke().isOverquotaPipelineOn
        val isWebBillingEnabled = billing.isWebBillingEnabled()
        val isPddAccount = preferencesProvider.invoke().isPddAccount
        val isNotPddAccount = !isPddAccount
        val currentStateShouldBeShown = controller?.isNeedToShowOverquotaPipelineInfoBlock() == true
        val isOverQuota = overquotaHelper.isOverquota()
        val overquotaPipelineData = controller?.overquotaPipelineData
        val infoBlockShouldBeShown = isOverquotaPipelineEnabled && isWebBillingEnabled &&
                !isPddAccount && currentStateShouldBeShown
        Reporter.send(
            Packets.event(
                "try_to_show_overquota_pipeline_information_alert",
                mapOf(
                    "infoBlockShouldBeShown" to infoBlockShouldBeShown.toString(),
                    "isOverquotaPipelineEnabled" to isOverquotaPipelineEnabled.toString(),
                    "currentStateShouldBeShown" to currentStateShouldBeShown.toString(),
                    "isNotPddAccount" to isNotPddAccount.toString(),
                    "isWebBillingEnabled" to isWebBillingEnabled.toString(),
                    "isOverQuota" to isOverQuota.toString(),
                    "localDeltaCheck" to overquotaPipelineData?.requireLocalOverquotaDeltaCheck.toString()
                )
            )
        )
        return infoBlockShouldBeShown
    }

    private fun lastTimeMessage(last: Long): String = "1485 last $last"

    private fun onPaidRollbackInfoBlockError(error: Throwable) {
        reportError("paid_rollback_infoblock_error", error)
    }

    // The gallery warning block is considered only on the gallery root, and only while
    // overquotaHelper asks for its infoblock. onCloseButtonResult later calls closeInfoblock on
    // the same helper.
    private fun isGalleryOverquotaRoot(): Boolean =
        root == ROOT.GALLERY && overquotaHelper.isInfoblockShouldBeShown()

    private fun deltaMessage(last: Long, interval: Long): String =
        "1485 delta " + (System.currentTimeMillis() - last) + " and " + interval

    private fun noAction() = Unit
    // Runs each condition's needToShow on the IO dispatcher, in the set's iteration order, and
    // returns the first condition that answers true. Each call gets its own 2-second limit, so n
    // slow conditions can take about 2n seconds in total.
    private suspend fun findFirstInfoBlockCondition(): InfoBlockCondition? {
        return coroutineScope {
            // The condition itself if it is ready to show within two seconds, null on timeout or failure
            suspend fun InfoBlockCondition.readyToShowOrNull(): InfoBlockCondition? {
                return runCatching {
                    withTimeout(2.seconds) {
                        if (needToShow(root)) this@readyToShowOrNull else null
                    }
                }.onFailure {
                    // runCatching also catches cancellation exceptions. A timeout is local to
                    // withTimeout, so it becomes null and the next condition is tried.
                    // ensureActive rethrows when the surrounding coroutine itself was cancelled,
                    // so cancelling the whole check is not swallowed.
                    currentCoroutineContext().ensureActive()
                }.getOrNull()
            }

            val infoBlockConditionsResult = withContext(Dispatchers.IO) {
                infoBlockConditions.firstNotNullOfOrNull { it.readyToShowOrNull() }
            }
            infoBlockConditionsResult
        }
    }

    // The delayed promo needs the remote flag, an installTimeForChurn3 that is set and still in
    // the future, and no recent session. Example with 30 session minutes: a session stamp from 10
    // minutes ago blocks the promo, while a stamp from 40 minutes ago, or a stamp of 0, lets it
    // through.
    private fun isDelayedPromoDue(): Boolean {
        val isCanBeShownInSession =
            !(preferencesProvider().usageImpelsIdSession() > 0L
                && ClockProvider.getClock().now() - preferencesProvider().usageImpelsIdSession() <= TimeUnit.MINUTES.toMillis(remoteParamsProvider().getDelayedPromoSessionMinutes()))
        return remoteParamsProvider().isDelayedPromoEnabled()
            && preferencesProvider().installTimeForChurn3() > 0L
            && System.currentTimeMillis() < preferencesProvider().installTimeForChurn3()
            && isCanBeShownInSession
    }

    private fun timeoutLogMessage(startTime: Long, iterationTimeoutMillis: Long): String {
        val isLongIteration = System.currentTimeMillis() - startTime > iterationTimeoutMillis
        return "1485 $isLongIteration"
    }

    // Hands an EvsaNix action straight to universalPromoHelper, with no promo id and no fallback.
    // The one-argument openActionUrl further down adds a fallback to the tariff screen.
    private fun openActionUrl(manager: InfoBlocksManager, actionUrl: String) {
        manager.universalPromoHelper.handleDivAction(actionUrl, manager.context)
    }

    // Builds the access-control block used when isSyncInfoBlockPending holds. Example: 3 folders
    // selects the plural text for 3, fills in 3, then inserts that into overquota_in_many_folders.
    // A count of 1 or less uses overquota_in_one_folder.
    private fun createQuotaInfoBlock(): ClickableAdapterItem {
        val count = preferencesProvider().getOverquotaFolderCount()
        val countWithFormat = if (count > 1) {
            val pattern = context.getString(R.string.overquota_in_many_folders)
            val friendsCount = context.resources.getQuantityText(R.plurals.files_plurals, count).toString()
            String.format(pattern, String.format(friendsCount, count))

        } else {
            context.getString(R.string.overquota_in_one_folder)
        }

        val goToFriendsBtnText = context.getString(R.string.button_title_view_friends_folders)
        val infoBlock = AccessControlInfoBlock(
            context,
            bannerConfig,
            AccessControlInfoBlock.AccessControlParams(
                8,
                R.drawable.ic_block_quota,
                countWithFormat,
                goToFriendsBtnText,
            )
        )
        // Main clicks go to onInfoBlockAction. The aux listener set next handles the close path
        // separately.
        setBlockListener(infoBlock)
        infoBlock.setAuxListener { i1, i2, bundle -> onAccessControlClosed(this, i1, i2, bundle) }
        return infoBlock
    }

    private fun isOverquotaBlocked(): Boolean {
        return overquotaHelper.shouldShowOverquotaWarning()
    }

    private fun debugSeparatorLog(): String {
        return "1485 --------------------------------------------------------------------------"
    }

    // Close callback shared by the sync and paid-rollback EvsaNix blocks. It stamps the refresh
    // time in Preferences and empties the list.
    private fun markAdapterRefreshed(manager: InfoBlocksManager) {
        manager.preferencesProvider().setInfoBlocksRefreshTime(System.currentTimeMillis())
        manager.adapter?.clearAll()
        manager.adapter?.notifyDataSetChanged()
    }

    // EvsaNix block for the isSyncInfoBlockEligible branch, with view type 57. Its show callback
    // fixes the expiry window, its action reacts only to try_click_action links, and its errors
    // are reported as auto_upload_bonus_infoblock_error.
    private fun createEvsaNixInfoBlock(): ClickableAdapterItem {
        val activity = activityRef.get()
        val evsaNixSection = remoteParamsProvider().getEvsaNixBlockConfig()
        return EvsaNixInfoBlock(
            onShowAction = {
                onShowInfoBlock(this)
            },
            onActionListener = { url: String ->
                onActionUrlClicked(this, url)
            },
            onCloseListener = {
                markAdapterRefreshed(this)
            },
            onErrorListener = { error: Throwable ->
                reportAutoUploadBonusInfoBlockError(this, error)
            },
            activity = activity,
            evsaNixConfig = evsaNixSection,
            viewType = 57,
            evsaNixCloudHelper = evsaNixHelper
        )
    }

    // The answer comes from PromoStatusTracker, which wraps endingSubscriptionController. That is
    // the same InfoBlockTimer that close actions 39 and 41 record to.
    private fun isRolloutAllowed(): Boolean {
        return promoStatusTracker.isAllowed(
            remoteParamsProvider().getPromoStatusConfig(),
            PromoSplashTariffProvider.shouldShowSubscriptionPromo(),
            PromoSplashTariffProvider.isPromoAllowed(featureToggles)
        )
    }

    // Universal-promo action with the promo's id and type Infoblock. Whether the block closes is
    // decided from actionUrl inside onUniversalPromoAction. The helper's billing fallback goes to
    // handleActionUrl.
    @SuppressLint("NotifyDataSetChanged")
    private fun openPromoUrl(actionUrl: String, promoId: String?, onClickCallback: () -> Unit = { noOpClickCallback() }) {
        universalPromoHelper.handleDivAction(
            actionUrl,
            context,
            promoId = promoId.orEmpty(),
            promoType = PromoKind.Infoblock,
            onClickCallback = { url: String -> onUniversalPromoAction(actionUrl, this, onClickCallback, url) },
            alternateBillingAction = { forwardActionUrl(this, actionUrl) }
        )
    }

    private fun ignoreError(error: Throwable) = Unit

    // Wi-Fi-only warning for the gallery. Before the block is returned, it tells
    // autoUploadByWifiHelper the block was shown and logs the show to two analytics channels.
    private fun createWifiAutoUploadBlock(): ClickableAdapterItem {
        return AutoUploadByWifiInfoBlock(context, bannerConfig).also { infoBlock ->
            setBlockListener(infoBlock)
            autoUploadByWifiHelper.onInfoBlockShown()
            Analytics.trackAutoUploadSource("warning_wifi_only_show", "gallery")
            Monitoring.reportAutoUpload("warning_wifi_only_show", "gallery")
        }
    }

    // True when SslInteractor reports needsInstall for this context. That puts the SSL block ahead
    // of every other block, including a ready condition.
    private fun isSslSupported(): Boolean {
        return SslInteractor.instance.needsInstall(context)
    }

    private fun handleEvsaNixController(manager: InfoBlocksManager, evsaNixController: DivViewResult) {
        // Passes the current screen into the EvsaNix layout as its "place" variable.
        evsaNixController.variableUpdate("place", InfoBlockAnalyticsPlace.fromRoot(manager.root))
    }

    // Black friday EvsaNix block, with view type 58. Closing it goes through
    // refreshAdapterAfterUpdate, which stamps the tariffs update time and may relaunch the active
    // promo tariffs. Its created layout gets the place variable.
    private fun createBlackFridayInfoBlock(): ClickableAdapterItem {
        val activity = activityRef.get()
        val blackFridayInfoblockEvsaNixConfig = remoteParamsProvider.get().getBlackFridayInfoblockEvsaNixConfig()
        return EvsaNixInfoBlock(
            onShowAction = {
                emptyAction()
            },
            onActionListener = { url: String ->
                openActionUrl(this, url)
            },
            onCloseListener = {
                refreshAdapterAfterUpdate(this)
            },
            onErrorListener = { error: Throwable ->
                reportBlackFridayInfoBlockError(this, error)
            },
            activity = activity,
            evsaNixConfig = blackFridayInfoblockEvsaNixConfig,
            viewType = 58,
            evsaNixCloudHelper = evsaNixHelper,
            onEvsaNixCreated = { evsaNixController: DivViewResult ->
                handleEvsaNixController(this, evsaNixController)
            }
        )
    }

    // Eligibility of the subscription-expired block. It needs churn reminders on, billing
    // available, no overquota, a non-PDD account, isSourceAllowed false, a recorded purchase, and
    // churnReminderPolicy agreeing. processIfInfoBlockShowed checks it again to drop a block that
    // is already shown.
    private fun isBillingPromoEligible(): Boolean {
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

    // Called only after isDuplicatesInfoBlockNeeded found a non-null config, which the !! relies
    // on. Both reads go through the same memoized lazy, so they return the same object.
    private fun createDuplicatesInfoBlock(): ClickableAdapterItem {
        val activity = activityRef.get()
        val evsaNixConfig = getBraraLioConfig()!!.config.evsaNixJson
        val analyticsParams = mapOf(
            "duplicates_count" to getBraraLioConfig()!!.count,
            "place" to InfoBlockAnalyticsPlace.fromRoot(root).toString()
        )
        return DuplicatesInfoBlock(
            { actionUrl: String -> onDuplicatesDivAction(this, actionUrl) },
            { error: Throwable -> reportDuplicatesInfoBlockError(this, error) },
            activity,
            evsaNixConfig,
            80,
            evsaNixHelper,
            analyticsParams
        )
    }

    // Gate for the BraraLio block. It needs isSourceAllowed false, a manager not disabled by a PDD
    // session, a non-corporate account, and quota use below the remote percentage.
    private fun isQuotaAllowed(): Boolean {
        val isCorpAccount = preferencesProvider().isCorpAccount()
        return !featureToggles.isSourceAllowed("InfoBlocksManager")
            && !disabled
            && !isCorpAccount
            && overquotaHelper.isQuotaBelowPercent(remoteParamsProvider().getBraraLioIntegrationOccupiedQuotaPercentage())
    }

    // Looked up once at construction from the context's CloudLocator. It supplies the auto-upload
    // params for the auto-upload block and the Wi-Fi check.
    private val remoteParamsLoader: RemoteParamsLoader =
        CloudLocator.fromContext(context).getService(RemoteParamsLoader::class.java)

    // The section this manager owns. It is registered with sectionAdapter in init and handed to
    // folderSpecificInfoBlocksManager. Every block built here is added to it.
    internal val adapter: SelectableItemAdapter<ClickableAdapterItem> = SelectableItemAdapter()

    private val evsaNixHelper: EvsaNixCloudHelper = evsaNixCloudHelper

    private lateinit var folderSpecificManager: FolderSpecificInfoBlocksManager

    // Defers the blocking read of the duplicates data until a duplicates check first needs it.
    private val lazyInfoBlockConfig: Lazy<DuplicatesEntryPointInfoBlockData?> = lazy { duplicatesEntryPointInfoBlockData }

    private lateinit var configDeferred: Deferred<DuplicatesEntryPointInfoBlockData?>

    // Read by getMonetizationConfig. Like any lateinit, it must be assigned before the first
    // universal-promo check reads it.
    private lateinit var lazyUniversalPromoModel: Lazy<UniversalPromoConfig>

    // Must be assigned before loadMonetizationConfigBlocking runs; reading an unassigned lateinit
    // throws UninitializedPropertyAccessException.
    lateinit var deferredUniversalPromoConfig: Deferred<UniversalPromoConfig>

    // The universal promo configs are decoded at most once per manager.
    private val lazyPromoModel: Lazy<UniversalPromoConfigs?> = lazy { loadUniversalPromos(this) }

    // Style passed to every native block. mBannerConfig further down is a second instance built
    // from the same root.
    private val bannerConfig: PromoItemStyle = PromoItemStyle(root)

    private val autoUploadSettings: AutoUploadSettingsRepository = autoUploadSettingsRepository

    // Every isSourceAllowed("InfoBlocksManager") check in this class shows its block only when the
    // answer is false. The same object is also passed to LimitedAutoUploadHelper and to
    // onAutoUploadEnabled.
    private val featureToggles: SourceAccessGate = isUserPaidUseCase

    // The constructor's controller under another name. processIfInfoBlockShowed compares its
    // pipeline data with the data held by a pipeline block already on screen.
    internal val overquotaPipelineController: OverquotaPipelineController? = controller

    private fun onUniversalPromoAction(url: String, manager: InfoBlocksManager, onAction: () -> Unit, value: String) {
        if (Uri.parse(url).getBooleanQueryParameter("close_after_action", false) ||
            Uri.parse(url).getBooleanQueryParameter("divClose", false)
        ) {
            manager.adapter?.clearAll()
            manager.adapter?.notifyDataSetChanged()
            manager.universalPromoHelper.closeInfoBlock()
        }
        onAction()
    }

    private fun forwardActionUrl(manager: InfoBlocksManager, actionUrl: String) {
        manager.handleActionUrl(actionUrl)
    }

    private fun reportBraraLioError(manager: InfoBlocksManager, error: Throwable) {
        manager.reportError("vk_music_untegration_infoblock_error_event_name", error)
    }

    // Does nothing once the activity has been released. Otherwise billing opens with the live
    // activity as context and with the tariff, UTM data and callback value passed in Params.
    private fun openBilling(source: Billing.OpenSource, tariff: String? = null, billingActivityCallbackValue: String? = null, utmParams: UtmParams? = null) {
        activityRef.get()?.let {
            billing.openBillingForSource(
                context = it,
                source = source,
                params = Billing.Params(
                    tariffId = tariff,
                    utmParams = utmParams,
                    callback = billingActivityCallbackValue
                )
            )
        }
    }

    // Needs a live AppCompatActivity; otherwise the action is dropped. The integration is launched
    // with the manager's own scope.
    private fun openBraraLioUrl(manager: InfoBlocksManager, actionUrl: String) {
        val activity = manager.activityRef.get() as? AppCompatActivity ?: return
        manager.braraLioNavigateAndCheckout.launchBraraLioIntegration(
            campaignActionUrl = actionUrl,
            fragmentActivity = activity,
            scope = manager.scope,
        )
    }

    // The source query parameter may be absent, in which case null is passed as the source.
    private fun openTariffScreen(actionUrl: String) {
        val source = Uri.parse(actionUrl).getQueryParameter("source")
        PelsaTecTariffActivity.show(context, promoTariffsManagerProvider.get().getActiveTitle(), source)
    }

    // Only try_click_action URLs act. They open billing with the remote paid-rollback tariff and
    // the PAID_ROLLBACK_CALLBACK value, then log a click.
    private fun onPaidRollbackAction(actionUrl: String) {
        if (actionUrl.contains("try_click_action")) {
            val tariff = remoteParamsProvider().getPaidRollbackTariff()
            val type = InfoBlockAnalyticsType.PAID_ROLLBACK
            openBilling(Billing.OpenSource.PAID_ROLLBACK_INFOBLOCK, tariff, "PAID_ROLLBACK_CALLBACK")
            Analytics.trackInfoBlockAlert(InfoBlockAnalyticsAction.CLICK, InfoBlockAnalyticsPlace.fromRoot(root), type)
        }
    }

    // Start of the expiry notice period. Example: 7 notice days with a 2-day offset moves
    // expireTime back by 5 days. An offset larger than the notice days moves it forward instead.
    private fun adjustExpireTime(expireTime: Long): Long {
        val days = remoteParamsProvider().getExpirationNoticeDays() - remoteParamsProvider().getExpirationNoticeOffsetDays()
        return expireTime - TimeUnit.DAYS.toMillis(days.toLong())
    }

    // Paid-rollback EvsaNix block, with view type 56, used by the isDelayedPromoDue branch.
    // Showing it reports paid_rollback_infoblock_open, and closing it behaves like the sync block.
    private fun createEvsaNixBlock(): ClickableAdapterItem {
        return EvsaNixInfoBlock(
            onShowAction = { logPaidRollbackShown(this) },
            onActionListener = { openActionUrl(this, it) },
            onCloseListener = { markAdapterRefreshed(this) },
            onErrorListener = { onPaidRollbackInfoBlockError(it) },
            activity = activityRef.get(),
            evsaNixConfig = remoteParamsProvider().getPaidRollbackInfoBlockConfig(),
            viewType = 56,
            evsaNixCloudHelper = evsaNixHelper
        )
    }

    // EvsaNix block for the isOverquotaBlocked branch, with view type 74. Its show and error
    // callbacks are no-ops, closing behaves like the sync block, and its layout gets the place
    // variable.
    private fun createEvsaNixInfoBlock2(): ClickableAdapterItem = EvsaNixInfoBlock(
        onShowAction = ::noOpAction,
        onActionListener = { openActionUrl(this, it) },
        onCloseListener = { markAdapterRefreshed(this) },
        onErrorListener = ::ignoreError,
        activity = activityRef.get(),
        evsaNixConfig = remoteParamsProvider.get().getEvsaNixInfoBlockConfig(),
        viewType = 74,
        evsaNixCloudHelper = evsaNixHelper,
        onEvsaNixCreated = { divViewResult -> handleEvsaNixController(this, divViewResult) }
    )

    // The black friday and BraraLio blocks share view type 58, so removing type 58 removes
    // whichever of them is in the list.
    private fun removeInfoBlockOfType(type: Int) {
        adapter?.removeItemsByViewType(type)
        adapter?.notifyDataSetChanged()
    }

    // Acts on the first list item, and context must be a MainActivity for the cast to hold.
    // Without storage permission, it requests permission under requestCode and returns false,
    // leaving the block in place. With permission, it turns general auto upload on, removes the
    // block and returns true. An empty list only refreshes the outer section adapter.
    private fun tryShowAutoUploadBlock(requestCode: Int, source: AutoUploadSource?, switchSource: AutoUploadSwitchSource?): Boolean {
        with(adapter!!) {
            if (itemCount > 0) {
                val block = getItem(0) as BaseInfoBlock
                if (block is InformationBlock) {
                    Analytics.getInstance().trackSyncBlockClicked()
                }
                val activity = (context as MainActivity)
                if (!activity.hasStoragePermission()) {
                    activity.requestReadPermission(requestCode, null, false)
                    return false
                } else {
                    autoUploadSettings.switchGeneralAutoUploadState(
                        enabled = true,
                        source = source ?: AutoUploadSource.NONE,
                        switchSource = switchSource
                    )
                    removeItem(block)
                    notifyDataSetChanged()
                }
                return true
            } else {
                sectionAdapter.notifyDataSetChanged()
                return false
            }
        }
    }

    // Builds a native block of the given type and style, logs its show, and wires its clicks to
    // onInfoBlockAction. The auto-upload type gets an AutoUploadPromoInfoBlock and an event typed
    // by getAnalyticsType. Every other type gets an InformationBlock, with an extra event only for
    // SYNCHRONIZATION.
    internal fun createInfoBlock(type: BaseInfoBlock.TYPE, style: BaseInfoBlock.STYLE): BaseInfoBlock {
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
            Analytics.trackInfoBlockAlert(InfoBlockAnalyticsAction.SHOW, InfoBlockAnalyticsPlace.fromRoot(root), analyticsType)
        } else {
            block = InformationBlock(context, bannerConfig, type, style, preferencesProvider, remoteParamsProvider)
            if (type == BaseInfoBlock.TYPE.SYNCHRONIZATION) {
                Analytics.trackInfoBlockAlert(
                    InfoBlockAnalyticsAction.SHOW,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    InfoBlockAnalyticsType.SYNC_CLOSING
                )
            }
        }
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

    // The ObjectRef lets the result callback find the block it belongs to, because the block does
    // not exist yet when the lambda is created. element is set right after construction, before
    // any result can arrive.
    private fun createOverquotaWarningBlock(): ClickableAdapterItem {
        val ref = Ref.ObjectRef<MountPointAdapter>()
        val block = MountPointAdapter(
            mountPointId = "OverquotaWarningInfoblock",
            onResult = { onCloseButtonResult(this, ref, it) }
        )
        ref.element = block
        return block
    }

    // Returns the duplicates entry-point data. The first read blocks, and the join in
    // checkInfoBlockAsync keeps that wait short.
    private fun getBraraLioConfig() = lazyInfoBlockConfig.value

    private fun getMonetizationConfig() = lazyUniversalPromoModel.value

    private fun getPromoConfigs() = lazyPromoModel.value

    // Picks the highest-priority promo for this screen whose show rules pass.
    private fun findUniversalPromoConfig(): UniversalPromoConfig? {
        // No decoded configs, or billing unavailable, means no universal promo.
        val promoConfigs = getPromoConfigs()
        if (promoConfigs == null || !billing.isBillingAvailable()) {
            return null
        }
        return promoConfigs.infoblocks
            .filter { config ->
                val rule = config.plateRule
                // Screen names are compared with root.name ignoring case. When several configs
                // share the top priority, maxByOrNull keeps the first of them in list order.
                rule.screens.any { screen -> screen.name.equals(root.name, ignoreCase = true) } &&
                    universalPromoHelper.matchesTriggers(rule.triggers) &&
                    universalPromoHelper.shouldShowConfig(config)
            }
            .maxByOrNull { it.plateRule.priority }
    }

    // The rule checks come last, so the preference reads in shouldShowBraraLioInfoBlock happen
    // only once the flag, billing, config and quota checks have passed.
    private fun isBraraLioInfoBlockAvailable(): Boolean {
        return remoteParamsProvider().isBraraLioIntegrationInfoBlockEnabled() &&
            billing.isBillingAvailable() &&
            remoteParamsProvider().getBraraLioIntegrationInfoBlockEvsaNixConfig().isNotEmpty() &&
            isQuotaAllowed() &&
            shouldShowBraraLioInfoBlock()
    }

    // The trial block needs the remote flag, TrialManager asking for it, and isSourceAllowed
    // false. The trial product itself is checked in processIfInfoBlockNotShowed.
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
        // Example with a 24-hour interval, a 7-day cooldown and a limit of 3. Right after a
        // counted show, any gap under 24 hours keeps the block visible. After resetLastShown the
        // gap is exactly one interval, so the block stays hidden until 7 days pass. Once the count
        // reaches 3 it never shows. A stored time of 0 makes the gap larger than any cooldown.
        return maxTappedTime > infoBlockWasShown && (timeAfterWasLastTap > cooldownMs || timeAfterWasLastTap < hoursTimeMs)
    }

    private fun onBraraLioShown(
        manager: InfoBlocksManager,
        divViewResult: DivViewResult?,
    ) {
        // Passes the current screen into the EvsaNix layout as its "place" variable.
        divViewResult?.variableUpdate?.invoke("place", InfoBlockAnalyticsPlace.fromRoot(manager.root))

        // Counts a show and restarts the interval only once the interval has passed, so repeated
        // shows within one interval count once.
        val timeAfterWasLastTap = System.currentTimeMillis() - manager.preferencesProvider().getBraraLioInfoBlockLastShownTime()
        val hoursTimeMs = TimeUnit.HOURS.toMillis(manager.remoteParamsProvider().getBraraLioInfoBlockShowIntervalHours())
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
        EndingSubscriptionBlock(context = context, themeInfo = bannerConfig).apply {
            setBlockListener(this)
        }

    private fun createFallbackBlock(): ClickableAdapterItem =
        SubscriptionExpiredBlock(context = context, themeInfo = bannerConfig).apply {
            setBlockListener(this)
        }

    private fun createBannerBlock(): ClickableAdapterItem =
        SslUpdateBlock(context = context, themeInfo = bannerConfig).apply {
            setBlockListener(this)
        }

    // Close callback for BraraLio. Backdating the last-shown time by one interval ends the visible
    // window at once, so shouldShowBraraLioInfoBlock hides the block until the cooldown passes.
    private fun resetLastShown(manager: InfoBlocksManager) {
        val now = System.currentTimeMillis()
        val hoursMs = manager.remoteParamsProvider().getBraraLioInfoBlockShowIntervalHours()
        val hoursTimeMs = TimeUnit.HOURS.toMillis(hoursMs)
        manager.preferencesProvider().setBraraLioInfoBlockLastShownTime(now - hoursTimeMs)

        manager.adapter?.clearAll()
        manager.adapter?.notifyDataSetChanged()
    }

    // Same choice for the show, click and close events of the rollout promo block: SAVE_TARIFF
    // while the subscription promo is on, and RENEW_TARIFF otherwise.
    private fun resolveTariffType(): InfoBlockAnalyticsType {
        return if (PromoSplashTariffProvider.shouldShowSubscriptionPromo()) {
            InfoBlockAnalyticsType.SAVE_TARIFF
        } else {
            InfoBlockAnalyticsType.RENEW_TARIFF
        }
    }

    // Blocks the calling thread until deferredUniversalPromoConfig completes; a failure in await
    // propagates to the caller.
    private fun loadMonetizationConfigBlocking(manager: InfoBlocksManager): UniversalPromoConfig =
        runBlocking { manager.deferredUniversalPromoConfig.await() }


    /**
     * Wraps a universal promo's EvsaNix data in an info block view. Shows, actions, closes and
     * errors are forwarded to `universalPromoHelper`, `handleDivAction` and `reportError`.
     */
    private fun createUniversalInfoBlock(universalPromo: UniversalPromoConfig): ClickableAdapterItem {
        val id = universalPromo.id
        val divData = universalPromo.evsaNix.toString()
        return EvsaNixInfoBlock(
            { universalPromoHelper.recordPromoShow(id) },
            { actionUrl -> handleDivAction(actionUrl, universalPromo.id) },
            {
                universalPromoHelper.closeInfoBlock()
                adapter!!.clearAll()
                adapter.notifyDataSetChanged()
            },
            { error -> reportError("universal_infoblock_error", error) },
            activityRef.get(),
            divData,
            59,
            evsaNixCloudHelper = evsaNixHelper,
            onEvsaNixCreated = { result: DivViewResult? ->
                result?.variableUpdate?.invoke("place", InfoBlockAnalyticsPlace.fromRoot(root))
            }
        )
    }

    // Clears the list, stores the close time taken from ClockProvider, then logs a PAID_ROLLBACK
    // close.
    private fun closePaidRollback() {
        adapter?.clearAll()
        adapter?.notifyDataSetChanged()
        preferencesProvider.invoke().setPaidRollbackInfoblockCloseTime(ClockProvider.getInstance().now())
        Analytics.trackInfoBlockAlert(
            InfoBlockAnalyticsAction.CLOSE,
            InfoBlockAnalyticsPlace.fromRoot(root),
            InfoBlockAnalyticsType.PAID_ROLLBACK
        )
    }

    // Always returns false. The conditions are queried first, so their needToShow runs even when
    // an earlier block wins. SSL, pipeline, gallery overquota and BraraLio take precedence over a
    // ready condition. After them the when picks the first matching branch, so moving a branch
    // changes which block wins.
    private suspend fun processIfInfoBlockNotShowed(): Boolean {
        val findFirstInfoBlockCondition = findFirstInfoBlockCondition()

        if (isSslSupported()) {
            adapter?.addItem(createBannerBlock())
            Analytics.trackInfoBlockAlert(
                InfoBlockAnalyticsAction.SHOW,
                InfoBlockAnalyticsPlace.fromRoot(root),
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
            findFirstInfoBlockCondition != null -> {
                findFirstInfoBlockCondition.onShowed()
                adapter?.let { manager ->
                    val count = manager.itemCount
                    // count is the list size before the add, which is where the new item lands.
                    // The item's own remove callback later removes that position.
                    manager.addItem(findFirstInfoBlockCondition.provideRecycleItem(root) {
                        removeItemAt(count)
                    })
                }
            }
            isPromoVisible() -> {
                // isPromoVisible already required a non-null config, so the let produces a block
                // here.
                adapter?.addItem(
                    getMonetizationConfig()?.let { createUniversalInfoBlock(it) }
                )
            }
            isOverquotaBlocked() -> {
                adapter?.addItem(createEvsaNixInfoBlock2())
            }
            isOverquotaInfoBlockVisible() -> {
                adapter?.addItem(createOverquotaBlock())
                Analytics.trackInfoBlockAlert(
                    InfoBlockAnalyticsAction.SHOW,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    InfoBlockAnalyticsType.OVERQUOTA
                )
            }
            isDuplicatesInfoBlockNeeded() -> {
                adapter?.addItem(createDuplicatesBlock())
            }
            // The config is looked up a second time to build the block.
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
                Analytics.trackInfoBlockAlert(
                    InfoBlockAnalyticsAction.SHOW,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    resolveTariffType()
                )
            }
            isBillingPromoEligible() -> {
                adapter?.addItem(createFallbackBlock())
                Analytics.trackInfoBlockAlert(
                    InfoBlockAnalyticsAction.SHOW,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    InfoBlockAnalyticsType.SUBSCRIPTION_EXPIRED
                )
            }
            isEndingSubscriptionNeeded() -> {
                adapter?.addItem(createSyncInfoBlock())
                Analytics.trackInfoBlockAlert(
                    InfoBlockAnalyticsAction.SHOW,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    InfoBlockAnalyticsType.ENDING_SUBSCRIPTION
                )
            }
            isGalleryPromoAllowed() -> {
                adapter?.addItem(createWifiAutoUploadBlock())
                Analytics.trackInfoBlockAlert(
                    InfoBlockAnalyticsAction.SHOW,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    InfoBlockAnalyticsType.AUTO_UPLOAD_BY_WIFI
                )
            }
            isAutoUploadByWifiNeeded() -> {
                adapter?.addItem(createInfoBlock(BaseInfoBlock.TYPE.AUTOUPLOAD_INFOBLOCK, BaseInfoBlock.STYLE.AUTOUPLOAD_INFOBLOCK))
            }
            isBlackFridayPromoAllowed() -> {
                // Result listener for an action adapter from the tariffs manager. It forwards to
                // onInfoBlockAction without a block.
                val infoBlockAction = PromoResultListener { actionId, position, data ->
                    onInfoBlockAction(actionId, position, data, null)
                }
                val block = if (remoteParamsProvider.get().getBlackFridayInfoblockEnabled() && remoteParamsProvider.get().isBlackFridayPromoEnabled()) {
                    createBlackFridayBlock()
                } else {
                    promoTariffsManagerProvider.get().getActionAdapter(infoBlockAction, root)
                }

                // A null adapter from the tariffs manager adds nothing and logs nothing.
                block?.let {
                    adapter?.addItem(it)
                    Analytics.trackInfoBlockAlert(
                        InfoBlockAnalyticsAction.SHOW,
                        InfoBlockAnalyticsPlace.fromRoot(root),
                        InfoBlockAnalyticsType.COMMON_PROMO
                    )
                }
            }
            isSyncInfoBlockPending() -> {
                adapter!!.addItem(createQuotaInfoBlock())
                Analytics.trackInfoBlockAlert(
                    InfoBlockAnalyticsAction.SHOW,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    InfoBlockAnalyticsType.ACCESS_CONTROL
                )
            }
            // Without a trial product the remaining checks still run
            shouldShowTrialBlock() && TariffManagerV2.mainTrialProduct != null -> {
                // The trial banner gets the current main trial product. Its actions go to
                // onInfoBlockAction with no data and no block.
                val instance = TariffManagerV2
                adapter?.addItem(
                    TrialBannerAdapter(
                        instance.mainTrialProduct,
                        PromoResultListener { action, id, _ ->
                            onInfoBlockAction(action, id, null, null)
                        },
                        bannerConfig
                    )
                )
                TrialAnalytics.showTrialInfoBlock(root.name)
                Analytics.trackInfoBlockAlert(
                    InfoBlockAnalyticsAction.SHOW,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    InfoBlockAnalyticsType.TRIAL
                )
            }
            isAutoUploadPromoActive() -> {
                // A click sends the host the same action code 2 that the no-space tariff block
                // sends, but with utm_campaign infoblock_low_space_upload. It also logs the click
                // to both analytics channels.
                val data = BundleUtils.bundleOf("utm_campaign" to "infoblock_low_space_upload")
                adapter?.addItem(LowSpaceUploadInfoBlock { _ ->
                    infoBlockAction.onResult(2, 0, data)
                    InfoBlockAnalytics.logLowSpaceClick(getRootName(root))
                    Analytics.trackInfoBlockAlert(
                        InfoBlockAnalyticsAction.CLICK,
                        InfoBlockAnalyticsPlace.fromRoot(root),
                        InfoBlockAnalyticsType.NOT_ENOUGH_SPACE
                    )
                })
                InfoBlockAnalytics.logLowSpaceShow(getRootName(root))
                Analytics.trackInfoBlockAlert(
                    InfoBlockAnalyticsAction.SHOW,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    InfoBlockAnalyticsType.NOT_ENOUGH_SPACE
                )
            }
            isQuotaInfoBlockNeeded() -> {
                // Tariff block in the blue-button style. Its close action, 19, stores the level at
                // which it was closed.
                adapter?.addItem(createInfoBlock(BaseInfoBlock.TYPE.TARIFF, BaseInfoBlock.STYLE.BLUE_BUTTON))
                Analytics.getInstance().trackNotEnoughSpaceShown()
                Analytics.trackInfoBlockAlert(
                    InfoBlockAnalyticsAction.SHOW,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    InfoBlockAnalyticsType.BUY_TARIFF_NO_SPACE
                )
            }
            isAutoUploadInfoBlockNeeded() -> {
                // Type and style follow the same Wi-Fi check: the auto-upload block when it
                // passes, otherwise a synchronization block with a blue button.
                val baseInfoBlock = if (isAutoUploadByWifiNeeded())
                    BaseInfoBlock.TYPE.AUTOUPLOAD_INFOBLOCK
                else
                    BaseInfoBlock.TYPE.SYNCHRONIZATION

                val baseInfoBlockStyle = if (isAutoUploadByWifiNeeded())
                    BaseInfoBlock.STYLE.AUTOUPLOAD_INFOBLOCK
                else
                    BaseInfoBlock.STYLE.BLUE_BUTTON

                adapter?.addItem(createInfoBlock(baseInfoBlock, baseInfoBlockStyle))
                Analytics.getInstance().trackSyncBlockShown()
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
            evsaNixCloudHelper = evsaNixHelper,
            onEvsaNixCreated = { result: DivViewResult? -> onBraraLioShown(this, result) }
        )
    }

    // Keeps, replaces or drops a block already in the list. It returns true when the first two
    // stages changed the list. The last stage clears a tariffs-manager block without returning
    // true, which leaves checkInfoBlockAsync to rebuild the now empty list.
    private suspend fun processIfInfoBlockShowed(): Boolean {
        if (adapter!!.itemCount > 0) {
            val first = adapter.getItem(0)
            // A EvsaNix promo that is no longer visible is removed, and the list is rebuilt at once
            // so another block can take its place.
            if (first is EvsaNixInfoBlock && !isPromoVisible()) {
                adapter.clearAll()
                adapter.notifyDataSetChanged()
                processIfInfoBlockNotShowed()
                return true
            }

            // Same handling for a pipeline block whose state no longer calls for it: cleared, and
            // the list rebuilt at once.
            if (first is OverquotaPipelineInfoBlock && !isOverquotaPipelineInfoBlockVisible()) {
                adapter.clearAll()
                adapter.notifyDataSetChanged()
                processIfInfoBlockNotShowed()
                return true
            }

            // A visible pipeline block displaces any first block except an SSL block or another
            // pipeline block. Only the first block is replaced; nothing else is rebuilt.
            if (first !is SslUpdateBlock && first !is OverquotaPipelineInfoBlock && isOverquotaPipelineInfoBlockVisible()) {
                adapter.clearAll()
                addOverquotaInfoBlock()
                adapter.notifyDataSetChanged()
                return true
            }

            // The pipeline data has changed since the block was built (compared with equals), so
            // the block is rebuilt with the current dates and sizes.
            if (first is OverquotaPipelineInfoBlock
                && overquotaPipelineController?.overquotaPipelineData != first.overquotaData
            ) {
                adapter.clearAll()
                addOverquotaInfoBlock()
                adapter.notifyDataSetChanged()
                return true
            }
        }

        if (adapter.itemCount > 0) {
            val first = adapter.getItem(0)
            // These three blocks are cleared once they are no longer eligible, but not replaced in
            // this pass. The list stays empty until the next check.
            if ((first is OverquotaInfoBlock && !isOverquotaInfoBlockVisible())
                || (first is SubscriptionExpiredBlock && !isBillingPromoEligible())
                || (first is EndingSubscriptionBlock && !isEndingSubscriptionNeeded())
            ) {
                adapter.clearAll()
                adapter.notifyDataSetChanged()
                return true
            }
        }

        // A tariffs-manager block is dropped once the common promo is no longer allowed. This
        // clears without notifying, and checkInfoBlockAsync then finds the list empty and rebuilds
        // it.
        if (adapter.itemCount > 0 && !isBlackFridayPromoAllowed()) {
            if (adapter.getItem(0) is InfoBlockAdapter) {
                adapter.clearAll()
            }
        } else {
            CloudLogger.logDebug(InfoBlocksManager::class.java.name) {
                "1592 data test invalidate no need to update current block"
            }
        }

        return false

    }

    // Adds the pipeline block for the controller's current state. Without a controller or data, or
    // for a state not listed, nothing is added. Each listed state has its own remote EvsaNix
    // config and its own view type, from 76 to 79.
    private fun addOverquotaInfoBlock() {

        val overquotaData = overquotaPipelineController?.overquotaPipelineData ?: return

        val blockDate = DateFormatter.formatDate(overquotaData.blockDate, "dd\u00A0MMMM")
        val clearDate = DateFormatter.formatDate(overquotaData.clearDate, "dd\u00A0MMMM")
        // Passed unformatted as overquota_size to the unblocked and full-blocked layouts, and to
        // the started event params.
        val overquotaBytes = overquotaHelper.getOverquotaBytes()

        val itemAdapter = when (overquotaData.state) {
            OverquotaPipelineState.STARTED ->
                createOverquotaInfoBlock(
                    overquotaData,
                    config = remoteParamsProvider().overquotaStartedInfoBlockConfig(),
                    variables = OverquotaAnalytics.buildEventParams(
                        overquotaData,
                        blockDate,
                        InfoBlockAnalyticsPlace.fromRoot(root).toString(),
                        overquotaBytes,
                        remoteParamsProvider().overquotaStartedParams()
                    ),
                    viewType = 76
                )

            OverquotaPipelineState.UNBLOCKED ->
                createOverquotaInfoBlock(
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
                createOverquotaInfoBlock(
                    overquotaData,
                    config = remoteParamsProvider().overquotaRestoreRequestedInfoBlockConfig(),
                    variables = mapOf(
                        "place" to InfoBlockAnalyticsPlace.fromRoot(root).toString()
                    ),
                    viewType = 78
                )

            // The full-block variant is shown only while its own remote flag is on.
            OverquotaPipelineState.FULL_BLOCKED ->
                if (remoteParamsProvider().isOverquotaFullBlockedInfoBlockEnabled()) {
                    createOverquotaInfoBlock(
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

        itemAdapter?.let {
            adapter?.addItem(it)
        }
    }

    // Hides the trial block through TrialManager and refreshes list position 1.
    private fun startTrialFlow() {
        TrialManager.hideTrialBlock()
        updateAdapterItem(1)
    }

    private fun updateAdapterItem(position: Int) {
        adapter?.notifyItemChanged(position)
    }

    private fun handleActionUrl(actionUrl: String) {
        if (actionUrl.contains("div-action://open_billing")) {
            val tariffId = Uri.parse(actionUrl).getQueryParameter("tariffId") ?: run {
                openTariffScreen(actionUrl)
                return
            }
            if (with(PurchaseTracker) { tariffId.isTrialPlan() }) {
                buyNativeTrial()
            }
        }
    }

    // Error event with the exception's simple class name and its message, or an empty string when
    // the message is null.
    private fun reportError(eventName: String, error: Throwable) {
        val map = HashMap<String, String>()
        map["error_name"] = error::class.java.simpleName
        map["error_message"] = error.message ?: ""

        reportPacket(ReportDsl.namedWithParams(eventName, map))
    }

    // The first match wins: the choose-album flag, then a non-empty unlimited auto-upload dialog
    // config, else SYNC_NON_CLOSING. The show and click events of the auto-upload block both use
    // it, so they carry the same type while remote params stay the same.
    private fun getAnalyticsType(): InfoBlockAnalyticsType {
        return when {
            remoteParamsProvider.get().isChooseAlbumInfoBlockEnabled() -> InfoBlockAnalyticsType.CHOOSE_ALBUM
            remoteParamsProvider().getUnlimitedAutoUploadPromoDialog().isNotEmpty() -> InfoBlockAnalyticsType.mnz_autoload_informer_free_users
            else -> InfoBlockAnalyticsType.SYNC_NON_CLOSING
        }
    }

    // Try click of the sync EvsaNix block. It opens billing from the auto-upload bonus source and
    // stamps the last show without counting a close. Other URLs are ignored.
    private fun handleTryClick(actionUrl: String) {
        val source = Billing.OpenSource.AUTO_UPLOAD_BONUS_INFOBLOCK
        val type = InfoBlockAnalyticsType._10TB_FOR_PHONE
        when {
            actionUrl.contains("try_click_action") -> {
                openBilling(source)
                saveShownState(shouldIncreaseCloseCount = false)
                Analytics.trackInfoBlockAlert(InfoBlockAnalyticsAction.CLICK, InfoBlockAnalyticsPlace.fromRoot(root), type)
            }
        }
    }

    // With no trial product, or with one already active, the trial block is hidden instead.
    // Otherwise billing opens with the remote trial link when available, or else the trial screen
    // starts with the product. Either path logs a get_trial click. The two flags only travel into
    // AnalyticsSource.
    private fun startTrialPurchase(isNeededTrackGetStar: Boolean, isNeededTrackTryClick: Boolean) {
        val product = TariffManagerV2.mainTrialProduct
        if (product == null || product.isActive) {
            startTrialFlow()
            return
        }
        val source = AnalyticsSource.getSourceForRoot(root)
        val openSource = Billing.OpenSource.TRIAL
        val params =
            Billing.Params(remoteParamsProvider().trialBillingLink(), UtmParams(utmSource = "infoblock_trial"))
        val analyticsValue = openSource.analyticsValue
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
        TrialAnalytics.trackTrialInfoBlockClick(root.name, "get_trial")
    }

    // Only SYNCHRONIZATION and TARIFF blocks are logged here. The close flag switches the action
    // name to hideAddToCloudButton for both.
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

    // Empties the list and counts a close. isTimeToShow compares that count with the remote
    // maximum.
    private fun closeInfoBlock() {
        adapter?.clearAll()
        adapter?.notifyDataSetChanged()
        saveShownState(shouldIncreaseCloseCount = true)

        Analytics.trackInfoBlockAlert(
            InfoBlockAnalyticsAction.CLOSE, InfoBlockAnalyticsPlace.fromRoot(root),
            InfoBlockAnalyticsType._10TB_FOR_PHONE
        )
    }

    // Show-side counterpart of trackInfoBlockAction; other types log nothing.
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

    // Emits from a new coroutine, so the caller does not wait for collectors. Without a main trial
    // product nothing is sent.
    private fun buyNativeTrial() {
        val skuDetails = TariffManagerV2.mainTrialProduct?.skuDetails ?: return

        scope.launch {
            buyNativeTrialEvent.emit(skuDetails)
        }
    }

    // Writes the shared show stamp that isTimeToShow reads. Example: with a remote maximum of 3
    // closes, the third close makes infoClosedCount 3, and isTimeToShow is false from then on.
    private fun saveShownState(shouldIncreaseCloseCount: Boolean) {
        preferencesProvider().setLastInfoShow(ClockProvider.system().now())
        if (shouldIncreaseCloseCount) {
            val preferences = preferencesProvider()
            preferences.setInfoClosedCount(preferences.infoClosedCount + 1)
        }
    }

    // The close limit is checked before the first-show case, so reaching the limit hides the block
    // even when no show time was stored. Example: 48 hours since the last stamp, with a 24-hour
    // interval, gives true.
    private fun isTimeToShow(currentTime: Long): Boolean {
        if (preferencesProvider().infoClosedCount >= remoteParamsProvider().infoBlockMaxCloseCount()) {
            return false
        }
        if (preferencesProvider().getLastInfoShow() <= 0L) {
            return true
        }

        val timeSinceLastClose = currentTime - preferencesProvider().getLastInfoShow()
        val hoursLimit = remoteParamsProvider().infoBlockShowIntervalHours()

        return timeSinceLastClose > TimeUnit.HOURS.toMillis(hoursLimit.toLong())
    }

    private fun isAdapterEmpty(): Boolean {
        return adapter!!.itemCount == 0
    }

    // The listener's first argument is handled as the action code and its second as the position.
    private fun setBlockListener(infoBlock: BaseInfoBlock) {
        infoBlock.setListener { blockId, actionId, bundle ->
            dispatchBlockAction(infoBlock, blockId, actionId, bundle)
        }
    }

    private lateinit var infoBlocksCallback: InfoBlocksCallback
    // Gallery-scoped helper for the Wi-Fi-only warning. It is given this manager and the same
    // auto-upload repository.
    private val autoUploadByWifiHelper: AutoUploadByWifiInfoBlockHelper = AutoUploadByWifiInfoBlockHelper(
        context, this, "gallery", autoUploadSettingsRepository = autoUploadSettingsRepository
    )
    // Both policies use the Preferences taken at construction. connectivityChecker and
    // endingSubscriptionController further down are second instances over the same Preferences.
    private val churnReminderPolicy = ChurnReminderPolicy(preferences, kotlin.time.Clock.System)
    private val infoBlockTimer = InfoBlockTimer(preferences)

    // Set once at construction from the session's account type. While true, isNeedShowInfoBlock
    // lets through only a ready condition.
    private var disabled: Boolean = isPddAccount3(context)

    // Флаг активация блоков
    private var enabled: Boolean = remoteParamsProvider().isInfoBlocksEnabled()
    private fun currentTimeLogMessage(): String {
        return "1485 current ${System.currentTimeMillis()}"
    }

    private fun lastShownLogMessage(manager: InfoBlocksManager): String {
        return "1485 last ${manager.preferencesProvider().getAutoUploadInfoBlockLastShownTime()}"
    }

    private fun separatorLogMessage(): String {
        return "1485 --------------------------------------------------------------------------"
    }

    // With the close button on, true once the configured hours have passed since the last close.
    // Example: 24 hours is 86,400,000 ms, so a close 25 hours ago gives true and one 23 hours ago
    // gives false. With the button off, always true.
    private fun isCloseButtonTimeElapsed(): Boolean {
        if (remoteParamsProvider.get().getAutoUploadInfoblockCloseButtonEnabled()) {
            val currentTime = System.currentTimeMillis()
            val lastCloseTime = preferencesProvider().getAutoUploadInfoBlockCloseTime()
            return (currentTime - remoteParamsProvider.get().getAutoUploadInfoBlockCloseHours() * 60L * 60 * 1000) >= lastCloseTime
        } else {
            return true
        }
    }

    // No free space, or negative free space, hides the block. With a stored close level, level 1
    // and level 2 need free space under their threshold and a different stored level, or
    // shouldShowTariffBlockAgain passing. Level 3 needs only the third threshold. Without a stored
    // level, any level above 0 is compared with the first threshold.
    private fun isQuotaInfoBlockNeeded(): Boolean {
        val totalSpace = preferencesProvider().totalSpace?.toLong() ?: 0L
        val usedSpace = preferencesProvider().usedSpace?.toLong() ?: 0L
        val freeSpace = totalSpace - usedSpace
        if (freeSpace <= 0L) return false

        val currentTariffId = preferencesProvider().getTariffBlockSpaceLevel()
        val level = levelForFreeSpace(
            remoteParamsProvider(),
            freeSpace,
            totalSpace
        )

        if (currentTariffId > 0) {
            return when (level) {
                // && binds tighter than ||, so this reads as (under the threshold and a different
                // stored level) or the interval has passed. shouldShowTariffBlockAgain can also
                // reset the stored level and close time as a side effect.
                1 -> freeSpace < remoteParamsProvider().getQuotaFirstLevelThreshold() &&
                (currentTariffId != 1) || shouldShowTariffBlockAgain()

                2 -> freeSpace < remoteParamsProvider().getQuotaSecondLevelThreshold() &&
                (currentTariffId != 2) || shouldShowTariffBlockAgain()

                3 -> freeSpace < remoteParamsProvider().getQuotaThirdLevelThreshold()
                else -> false
            }
        } else if (level > 0) {
            return freeSpace < remoteParamsProvider().getQuotaFirstLevelThreshold()
        }

        return false
    }

    // Fills the quota variables of an EvsaNix layout: used percent, formatted used and total
    // sizes, trial availability, and place. A null controller does nothing.
    private fun fillEvsaNixQuotaData(evsaNixViewController: EvsaNixViewController?) {
        evsaNixViewController?.apply {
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
                overquotaHelper.isTrialOfferAvailable()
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

    // Bridges the block listener and onInfoBlockAction, passing the block last so it can be used
    // for analytics.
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

    // Black friday close: stamps the tariffs update time, restarts the active promo tariffs when
    // they are enabled, and empties the list.
    private fun refreshAdapterAfterUpdate(manager: InfoBlocksManager) {
        manager.preferencesProvider().setTariffsUpdateTime(System.currentTimeMillis())
        if (manager.remoteParamsProvider.get().isPromoTariffsEnabled()) {
            manager.promoTariffsManagerProvider.get().launchActive()
        }
        manager.adapter?.clearAll()
        manager.adapter?.notifyDataSetChanged()
    }

    // Only the close-button result acts. The helper is told first, then the block found through
    // the ref is removed and the list redrawn.
    private fun onCloseButtonResult(
        manager: InfoBlocksManager,
        itemRef: Ref.ObjectRef<MountPointAdapter>,
        actionKey: String
    ) {
        if (actionKey == "CLICK_CLOSE_BUTTON_INFOBLOCK_RESULT") {
            manager.overquotaHelper.closeInfoblock()
            manager.adapter?.removeItem(itemRef.element)
            manager.adapter?.notifyDataSetChanged()
        }
    }

    // Only open_duplicates links act, and only with a live MainActivity. Open dialogs are closed,
    // then the duplicates screen opens with the config id as source. The id comes from the same
    // data that let the block show.
    private fun onDuplicatesDivAction(manager: InfoBlocksManager, actionUrl: String) {
        if (actionUrl.contains("div-action://open_duplicates")) {
            val activity = manager.activityRef.get() as? MainActivity
            if (activity != null) {
                activity.closeDialogs()
                val duplicatesApi = manager.duplicatesFeatureApi
                val source = manager.getBraraLioConfig()?.config?.id
                duplicatesApi.open(activity, source!!)
            }
        }
    }

    // Runs on every show of the sync EvsaNix block but acts once. On the first show it sets the
    // expiry time to now plus the remote number of days and clears the first-show flag. Example:
    // 14 days puts the expiry 1,209,600,000 ms ahead.
    private fun updateTrialExpireTime() {
        val time = System.currentTimeMillis()
        if (preferencesProvider().isInfoBlockFirstShow()) {
            preferencesProvider().setInfoBlockExpireTime(
                time + TimeUnit.DAYS.toMillis(
                    remoteParamsProvider().getInfoBlockExpireDays().toLong()
                )
            )
            preferencesProvider().setInfoBlockFirstShow(false)
        }
    }

    // A ready condition is enough even in a disabled PDD session; every other check needs
    // !disabled. || stops at the first true predicate, so later predicates, and their report
    // events, may not run here. processIfInfoBlockNotShowed evaluates many of the same predicates
    // again.
    private suspend fun isNeedShowInfoBlock(): Boolean {
        if (!enabled) return false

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

    // Pipeline block. Its show and close callbacks do nothing, actions go to handleDivAction (buy
    // space or internal web view), errors are reported as new_overquota_infoblock_error, and links
    // can open in the authorized web view.
    private fun createOverquotaInfoBlock(
        overquotaPipelineData: OverquotaPipelineData?,
        config: String,
        variables: Map<String, Any>,
        viewType: Int
    ): ClickableAdapterItem {
        val activity = activityRef.get()
        val helper = evsaNixHelper
        val manager = this
        return OverquotaPipelineInfoBlock(
            { noOpAction() },
            { actionUrl -> handleDivAction(manager, actionUrl) },
            { doNothing() },
            { error -> manager.onNewOverquotaInfoBlockError(error) },
            activity,
            config,
            viewType,
            { url -> openAuthorizedWebView(url) },
            helper,
            variables,
            overquotaPipelineData
        )
    }

    // Universal-promo action without a promo id. The helper's billing fallback opens the tariff
    // screen with the URL's source.
    private fun openActionUrl(actionUrl: String) {
        universalPromoHelper.handleDivAction(
            actionUrl = actionUrl,
            context = context,
            alternateBillingAction = { openUrlAction(actionUrl) }
        )
    }

    // With the close button on and a close interval of 0 hours, the block may show only while the
    // stored close time converts to 0. In every other case this check passes, and
    // isCloseButtonTimeElapsed decides.
    private fun isCloseButtonAllowed(): Boolean {
        if (remoteParamsProvider.get().getAutoUploadInfoblockCloseButtonEnabled()) {
            val lastCloseTime = preferencesProvider().getAutoUploadInfoBlockCloseTime()
            if (remoteParamsProvider.get().getAutoUploadInfoBlockCloseHours() == 0) {
                return lastCloseTime.toInt() == 0
            }
        }
        return true
    }

    private fun openUrlAction(actionUrl: String) {
        openTariffScreen(actionUrl)
    }

    // Only the config with id cloud_infoblock_trial is held back, and only while a payment was
    // recent. Any other config, or none, passes.
    private fun isTrialPromoAllowed(): Boolean {
        val config = getMonetizationConfig()
        if (config?.id == "cloud_infoblock_trial") {
            return !userPaymentStatusProvider.paymentSuccessRecently()
        }
        return true
    }

    private fun isAutoUploadSpaceInfoBlockNeeded(): Boolean {
        if (autoUploadSettings.getGeneralAutoUploadState()) {
            // The block is needed while uploads are stopped for lack of space.
            if (UploadSpaceState.state.value.noSpaceToUpload) {
                return true
            }
        }
        return false
    }

    // Eligibility of the sync EvsaNix block: not closed, both remote flags on, billing available,
    // a non-PDD account, isSourceAllowed false, a non-corporate account, then the time rules in
    // canShowSyncInfoBlock.
    private fun isSyncInfoBlockEligible(): Boolean {
        val remoteParams = remoteParamsProvider()
        val prefs = preferencesProvider()
        return !prefs.isSyncInfoBlockClosed() &&
                remoteParams.isSyncInfoBlockEnabled() &&
                remoteParams.isSyncInfoBlockPromoEnabled() &&
                billing.isBillingAvailable() &&
                !prefs.isPddAccount() &&
                !featureToggles.isSourceAllowed("InfoBlocksManager") &&
                !prefs.isCorpAccount &&
                canShowSyncInfoBlock()
    }

    private fun syncAgainLogMessage(): String {
        return "1485 timeToShowSyncInfoBlockAgain:"
    }

    // Before the first show, the block is always allowed. After that it needs the stored expiry
    // still ahead, isTimeToShow passing, and either a time before the notice period or a periodic
    // day within it. Example: with a 5-day notice period, an expiry 10 days away allows it now,
    // while 3 days before expiry it is allowed only on repeat-period days.
    private fun canShowSyncInfoBlock(): Boolean {
        if (preferencesProvider().isInfoBlockFirstShow()) return true

        val time = System.currentTimeMillis()
        val expireTime = preferencesProvider().getInfoBlockExpireTime()

        val within = isWithinExpireWindow(time, expireTime)
        val quietHours = isTimeToShow(time)
        val beforeExpire = isBeforeExpireTime(time, expireTime)
        val periodic = isPeriodicShowDue(time, expireTime)

        return within && quietHours && (beforeExpire || periodic)
    }

    private fun isWithinExpireWindow(currentTime: Long, expireTime: Long): Boolean =
        expireTime > 0 && currentTime < expireTime

    private fun isBeforeExpireTime(currentTime: Long, expireTime: Long): Boolean =
        currentTime < adjustExpireTime(expireTime)

    // Counts whole days since the notice period began; toDays truncates. Example with a 2-day
    // period: days 0, 2 and 4 after the start pass, and days 1 and 3 do not. Only times after the
    // start count.
    private fun isPeriodicShowDue(currentTime: Long, expireTime: Long): Boolean {
        val delta = adjustExpireTime(expireTime)
        val days = TimeUnit.MILLISECONDS.toDays(currentTime - delta)
        val period = remoteParamsProvider().getInfoBlockRepeatPeriodDays().toLong()
        return currentTime > delta && days % period == 0L
    }

    // A pending flag with a positive count. In processIfInfoBlockNotShowed this leads to the
    // access-control quota block.
    private fun isSyncInfoBlockPending(): Boolean {
        return preferencesProvider().isSyncPending() &&
                preferencesProvider().getPendingSyncCount() > 0
    }

    // Logs its inputs, then compares the milliseconds since the auto-upload block was last shown
    // with the remote repeat interval as given.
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
        return System.currentTimeMillis() - preferencesProvider().getAutoUploadInfoBlockLastShownTime() > daysAllowed
    }

    private fun isGalleryPromoAllowed(): Boolean {
        return root == ROOT.GALLERY && autoUploadByWifiHelper.shouldShowInfoBlock()
    }

    // Only while auto upload is off. Not yet closed: shown while its counter is positive. Closed:
    // shown again once shouldShowSyncInfoBlock finds the repeat interval has passed.
    private fun isAutoUploadInfoBlockNeeded(): Boolean {
        if (!autoUploadSettings.getGeneralAutoUploadState()) {
            return if (!preferencesProvider.invoke().isAutoUploadInfoBlockClosed()) {
                preferencesProvider.invoke().getAutoUploadInfoBlockCounter() > 0
            } else {
                shouldShowSyncInfoBlock()
            }
        }
        return false
    }

    // Gallery only. It needs the remote auto-upload params enabled, general auto upload off, and
    // both close-button rules passing.
    private fun isAutoUploadByWifiNeeded(): Boolean {
        return root == ROOT.GALLERY &&
                remoteParamsLoader.getAutoUploadParams().isEnabled() &&
                !autoUploadSettings.getGeneralAutoUploadState() &&
                isCloseButtonAllowed() &&
                isCloseButtonTimeElapsed()
    }

    // Black friday EvsaNix block: its flag on, promo tariffs off, a non-PDD account,
    // isSourceAllowed false, a non-corporate account, and the show interval passed since the last
    // recorded show.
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
        if (root == ROOT.GALLERY && duplicatesFeatureApi.isAvailable()) {
            val config = getBraraLioConfig()?.config
            if (config != null && config.enabled) {
                return true
            }
        }
        return false
    }

    // DebugFlags.enabled alone forces the block. Otherwise it needs the remote flag, billing, a
    // stored end time, no earlier close, and infoBlockTimer allowing ENDING_SUBSCRIPTION.
    private fun isEndingSubscriptionNeeded(): Boolean {
        val prefs = preferencesProvider()
        val rp = remoteParamsProvider()
        val showEndingFromRemoteParams = rp.isEndingSubscriptionInfoBlockEnabled()
        return DebugFlags.enabled ||
                (showEndingFromRemoteParams &&
                        billing.isBillingAvailable() &&
                        prefs.getSubscriptionEndTime() > 0 &&
                        !prefs.isEndingSubscriptionInfoBlockClosed() &&
                        infoBlockTimer.shouldShow(BaseInfoBlock.TYPE.ENDING_SUBSCRIPTION))
    }

    // Inclusive: exactly at the end time counts as expired. The Long literal makes the product a
    // Long, so 24 hours gives 86,400,000 ms. A last-shown time of 0 reads as expired.
    private fun isExpired(lastShownTime: Long, expireHours: Int): Boolean {
        return System.currentTimeMillis() >= lastShownTime + expireHours * 3600000L
    }

    private fun isBlackFridayTimeReached(): Boolean {
        val lastAutoUploadTime = preferencesProvider().getBlackFridayPromoInfoblockLastShownTime()
        val expireHours = remoteParamsProvider.get().getBlackFridayInfoBlockIntervalHours()
        return isExpired(lastAutoUploadTime, expireHours.toInt())
    }

    // Root style read by handleActivityResult and by the trial close action for trial analytics.
    private val mBannerConfig: PromoItemStyle =
        PromoItemStyle(root)

    // Host listener that receives the forwarded actions. It is the same object as the
    // constructor's infoBlockAction and as infoBlockActions.
    private val mInfoBlockAction: PromoResultListener = infoBlockAction
    private val mActivity = activityRef
    private val mAdapter = SelectableItemAdapter<ClickableAdapterItem>()
    // Built with the Preferences singleton rather than the provider. It is used when action 20
    // enables auto upload.
    private var limitedAutoUploadHelper: LimitedAutoUploadHelper =
        LimitedAutoUploadHelper(remoteParamsProvider, Preferences.getInstance(), billing, isUserPaidUseCase)

    // Parses the URL once; the UTM values come from utm_source, utm_medium and utm_campaign and
    // may each be null. buy_space opens billing with them and the tariffId. open_internal_webview
    // opens its url parameter only when it is present and not empty. Other links do nothing.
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

    // Needs a monetization config, the helper's info block open, the helper accepting the config,
    // and isTrialPromoAllowed. processIfInfoBlockShowed uses the negation to replace a shown
    // EvsaNix block.
    private fun isPromoVisible(): Boolean {
        return getMonetizationConfig() != null
                && universalPromoHelper.isInfoBlockOpen()
                && universalPromoHelper.shouldShowConfig(getMonetizationConfig())
                && isTrialPromoAllowed()
    }

    // True once more than the remote interval has passed since the stored tariff close time, and a
    // stored time of 0 counts as long ago. A non-zero close time is then cleared together with the
    // level, so later checks treat the block as never closed.
    private fun shouldShowTariffBlockAgain(): Boolean {
        val current = preferencesProvider().getTariffBlockCloseTime()
        val timeToShow = remoteParamsProvider().getTariffBlockShowInterval()

        CloudLogger.logDebug(InfoBlocksManager::class.java.name) { describeTimeCheck() }
        CloudLogger.logDebug(InfoBlocksManager::class.java.name) { currentTimeMessage() }
        CloudLogger.logDebug(InfoBlocksManager::class.java.name) { lastTimeMessage(current) }
        CloudLogger.logDebug(InfoBlocksManager::class.java.name) { deltaMessage(current, timeToShow) }
        CloudLogger.logDebug(InfoBlocksManager::class.java.name) { timeoutLogMessage(current, timeToShow) }
        CloudLogger.logDebug(InfoBlocksManager::class.java.name) { debugSeparatorLog() }

        return if (System.currentTimeMillis() - current > timeToShow) {
            if (current != 0L) {
                preferencesProvider().setTariffBlockSpaceLevel(0)
                preferencesProvider().setTariffBlockCloseTime(0L)
            }
            true
        } else {
            false
        }
    }

    // Show callback of the paid-rollback block: one report packet and one SHOW event.
    private fun logPaidRollbackShown(manager: InfoBlocksManager) {
        ReportDsl.namedWithParams("paid_rollback_infoblock_open").reportPacket()
        Analytics.trackInfoBlockAlert(
            InfoBlockAnalyticsAction.SHOW,
            InfoBlockAnalyticsPlace.fromRoot(manager.root),
            InfoBlockAnalyticsType.PAID_ROLLBACK
        )
    }

    private fun doNothing() {}

    // True when the tariffs manager reports any active promo tariff and either the black friday
    // flag is off or its period is active.
    private fun isBlackFridayPromoAllowed(): Boolean {
        val noActiveSubscriptions = promoTariffsManagerProvider.get().isAnyActive()
        val blackFridayEnabled = remoteParamsProvider.get().blackFridayInfoblockEnabled
        val checkForJuneEnabled =
            remoteParamsProvider.get().blackFridayInfoblockEnabled && remoteParamsProvider.get().isBlackFridayPeriodActive()
        return noActiveSubscriptions && (!blackFridayEnabled || checkForJuneEnabled)
    }

    private fun describeTimeCheck(): String =
        "1485 timeToShowTariffBlockAgain:"

    // Handles only REQUEST_HIDE_TRIAL_CONFIRMATION. OK starts the trial purchase with try-click
    // tracking, and any other result hides the trial block. It returns true only for that code, so
    // the caller can pass other results on.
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

    // After cancel, coroutines launched on this scope do not run, so later invalidate and
    // showRVInEmptyStateIfNeeded calls have no effect.
    fun cancelScope() {
        scope.cancel()
    }

    // Empties the registered adapter, so no stale block stays on screen.
    fun reset() {
        adapter.clearAll()
        adapter.notifyDataSetChanged()
    }

    // Redraws the whole list instead of notifying a single removal. Close actions and condition
    // items use it.
    fun removeItemAt(position: Int) {
        adapter.apply {
            removeItemAt(position)
            notifyDataSetChanged()
        }
    }

    // Central handler for block actions, keyed by the code each block sends. Click codes mostly
    // forward to the host listener and open a screen. Close codes remove the block at position and
    // record the close, so the eligibility checks hold the block back. Codes not listed are
    // ignored.
    fun onInfoBlockAction(
        infoBlockAction: Int,
        position: Int,
        data: Bundle?,
        infoBlock: BaseInfoBlock?,
    ) {
        when (infoBlockAction) {
            // sync closing block: next
            1 -> {
                // The host gets code 1 whether or not auto upload was switched on.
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
                // The extra enabling steps run only when tryShowAutoUploadBlock switched auto
                // upload on. Without storage permission they are skipped, and the host still gets
                // code 20.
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
                // With confirmation on, code 6 goes to the host instead of the block being hidden
                // here. Without it, the block hides at once and the hide is logged.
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
                // Get-star tracking is off, and try-click tracking follows the confirmation flag.
                startTrialPurchase(false, remoteParamsProvider().isTrialHideConfirmationEnabled())
                Analytics.trackInfoBlockAlert(
                    InfoBlockAnalyticsAction.CLICK,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    InfoBlockAnalyticsType.TRIAL
                )
            }

            // Trial purchase with get-star tracking on and try-click tracking off.
            18 -> {
                startTrialPurchase(true, false)
            }

            // space level block: close
            19 -> {
                // Stores the close time and the current storage level. isQuotaInfoBlockNeeded then
                // needs a different level or the interval passed, and shouldShowTariffBlockAgain
                // reads the time.
                preferencesProvider().setTariffBlockCloseTime(System.currentTimeMillis())
                preferencesProvider().setTariffBlockSpaceLevel(
                    levelForStorage(
                        remoteParamsProvider(),
                        preferencesProvider()
                    )
                )
                removeItemAt(position)
                trackInfoBlockAction(infoBlock, true)
            }

            // access control block: open
            14 -> {
                preferencesProvider().markAccessControlInfoBlockOpened()
                mInfoBlockAction.onResult(
                    infoBlockAction,
                    position, null
                )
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
                // The block may already be gone, so the removal is guarded. data must not be null,
                // as the analytics check below requires.
                if (adapter.itemCount > position) {
                    removeItemAt(position)
                }
                // The action is logged only when the bundle carries an InfoBlockAnalyticsAction
                // under this key.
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
                preferencesProvider().setWifiOnlyWarningCloseTime(System.currentTimeMillis())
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
                // Shows either the overquota dialog on a live AppCompatActivity, or the splash
                // screen activity with its splash-type extra.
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
                Analytics.trackInfoBlockAlert(
                    InfoBlockAnalyticsAction.CLICK,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    InfoBlockAnalyticsType.OVERQUOTA
                )
            }

            // overquota block: close
            35 ->{
                removeItemAt(position)
                // Records the close on a second OverquotaBlockPolicy built over the same
                // Preferences as overquotaDailyLimiter.
                localPromoStorage.markClosed()
                Analytics.trackInfoBlockAlert(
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
                Analytics.trackInfoBlockAlert(
                    InfoBlockAnalyticsAction.CLICK,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    InfoBlockAnalyticsType.SUBSCRIPTION_EXPIRED
                )
            }

            // subscription expired block: close
            37 -> {
                removeItemAt(position)
                // Records the close on a ChurnReminderPolicy over the same Preferences as
                // churnReminderPolicy, whose shouldShow gates the subscription-expired block.
                connectivityChecker.markShown()
                Analytics.trackInfoBlockAlert(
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
                // Billing opens from the ending-subscription source, with the title from
                // EndingSubscriptionHelper as the Params value.
                val subscriptionUrl = EndingSubscriptionHelper.getEndingTitle()
                billing.openBillingForSource(context, Billing.OpenSource.ENDING_SUBSCRIPTION_INFOBLOCK, Billing.Params(subscriptionUrl))
                Analytics.trackInfoBlockAlert(
                    InfoBlockAnalyticsAction.CLICK,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    InfoBlockAnalyticsType.ENDING_SUBSCRIPTION
                )
            }

            // ending subscription block: close
            39 -> {
                removeItemAt(position)
                // Recorded on a timer over the same Preferences as infoBlockTimer, which gates
                // isEndingSubscriptionNeeded.
                endingSubscriptionController.recordShown(BaseInfoBlock.TYPE.ENDING_SUBSCRIPTION)
                Analytics.trackInfoBlockAlert(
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

                Analytics.trackInfoBlockAlert(
                    InfoBlockAnalyticsAction.CLICK,
                    InfoBlockAnalyticsPlace.fromRoot(root),
                    resolveTariffType()
                )
            }

            // promo save tariff block: close
            41 -> {
                removeItemAt(position)
                // Recorded under PROMO_SAVE_TARIFF on the timer that promoStatusTracker wraps.
                endingSubscriptionController.recordShown(BaseInfoBlock.TYPE.PROMO_SAVE_TARIFF)
                Analytics.trackInfoBlockAlert(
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

    // Set true at construction, after every check in invalidate, and by setReady.
    private var isFirstCheckDone = false

    // Offers the user a notice when the trial tariff product is no longer active.
    fun showInactiveTariffDialog(fragment: Fragment): Boolean {
        // Returns false without a dialog when there is no fragment manager, no trial product, or
        // an active product. An inactive product shows a dialog with its space size, targeted at
        // the fragment with request code 112, the value of REQUEST_HIDE_TRIAL_CONFIRMATION.
        if (fragment.fragmentManager == null) return false

        val product = TariffManagerV2.mainTrialProduct ?: return false
        return if (!product.isActive) {
            val sku = product.skuDetails
            val messageDialog = MessageDialogFragment.newInstance(
                null,
                context.getString(R.string.info_profile_skus_off_title),
                context.getString(
                    R.string.info_profile_skus_off,
                    sku.spaceSizeGb.toString()
                ),
                context.getString(2132083222),
                2132149425
            )
            messageDialog.setTargetFragment(fragment, 112)
            messageDialog.show(fragment.requireFragmentManager(), "ConfirmDialog")
            true
        } else {
            false
        }
    }

    // Reruns the check with forceRefresh, the constructor's isEnabled, as newRequest. The
    // secondary constructor passes false.
    override fun onAction() {
        invalidate(forceRefresh)
    }

    fun reload(newRequest: Boolean) {
        invalidate(newRequest)
    }

    // On the cloud root without newRequest, only folder-specific blocks are tried for the given
    // folder; every other call runs the full check. Both paths finish on mainDispatcher,
    // refreshing the list when a block is present or emptying it otherwise.
    fun invalidate(newRequest: Boolean, folder: String? = null) {
        scope.launch {
            if (root == ROOT.CLOUD && !newRequest) {
                val isShown = folderSpecificInfoBlocksManager.tryShowInfoBlock(folder)
                withContext(mainDispatcher) {
                    if (isShown) {
                        adapter?.notifyDataSetChanged()
                    } else {
                        adapter?.clearAll()
                    }
                    isFirstCheckDone = true
                }
                return@launch
            }

            val value = checkInfoBlockAsync()
            // The block change and the flag update both run on the main thread, after the check has
            // finished.
            withContext(mainDispatcher) {
                if (value) {
                    adapter?.notifyDataSetChanged()
                } else {
                    adapter?.clearAll()
                }
                isFirstCheckDone = true
            }
        }
    }

    /**
     * Called after a block was closed: the root folder gets the full check again, any other folder
     * only the folder-specific blocks.
     */
    fun updateForFolder(isRootFolder: Boolean) = invalidate(newRequest = isRootFolder)

    // Lets callers mark the first check as done or not done.
    fun setReady(ready: Boolean) {
        isFirstCheckDone = ready
    }

    // The returned job lets the caller cancel the check; showRV runs on the main thread and only when
    // the folder should be shown while empty.
    fun showRVInEmptyStateIfNeeded(actualFolder: String, showRV: () -> Unit): Job {
        return scope.launch {
            val shouldShow = folderSpecificInfoBlocksManager.shouldShowIfEmptyState(actualFolder)
            if (shouldShow) {
                withContext(mainDispatcher) {
                    showRV()
                }
            }
        }
    }

    // The same listener as the constructor argument infoBlockAction.
    private val infoBlockActions: PromoResultListener = infoBlockAction
    // Registers this manager's adapter as a section of the screen adapter. It runs after the
    // properties declared above it.
    init {
        sectionAdapter.addSection(null, adapter, true)
    }

    init {
        setReady(true)
    }

    // Declared before the init block below, so it already holds isEnabled when collectInfoBlocks
    // reads it; Kotlin runs initializers and init blocks in source order.
    private val forceRefresh: Boolean = isEnabled
    private val localPromoStorage = OverquotaBlockPolicy(preferences)
    private val connectivityChecker = ChurnReminderPolicy(preferences, kotlin.time.Clock.System)

    private val endingSubscriptionController = InfoBlockTimer(preferences)
    private val promoStatusTracker = PromoStatusTracker(endingSubscriptionController)

    // Runs after the properties declared above it. repeatOnLifecycle starts a check each time the
    // activity reaches STARTED and suspends until the lifecycle is destroyed. With no live
    // activity, nothing is collected. Because invalidate launches its own coroutine in scope, a
    // check already running continues when the activity stops.
    init {
        folderSpecificInfoBlocksManager.setAdapter(adapter)
        scope.launch {
            activityRef.get()?.lifecycle?.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectInfoBlocks(forceRefresh)
            }
        }
    }

    // Lazy start: the use case does not run until this Deferred is started, joined or awaited.
    // checkInfoBlockAsync waits on the eager duplicatesEntryPointInfoBlockDataDeferred instead.
    private val deferredDuplicatesEntryPointInfoBlockData = scope.async(start = CoroutineStart.LAZY) {
        getDuplicatesEntryPointInfoBlockData.invoke()
    }

    // Also a lazy start: the universal config for this root's name is fetched only once the
    // Deferred is started or awaited.
    private val deferredConfig = scope.async(start = CoroutineStart.LAZY) {
        universalConfigProvider.getInfoblockConfig(root.name)
    }



    // These one-line wrappers give the check chain its names; each one calls straight through with
    // no logic of its own.
    private fun isOverquotaInfoBlockVisible(): Boolean = shouldShowOverquotaInfoBlock()

    private fun isOverquotaPipelineInfoBlockVisible(): Boolean = shouldShowOverquotaPipelineInfoBlock()

    private fun isGalleryOverquotaVisible(): Boolean = isGalleryOverquotaRoot()

    private fun createDuplicatesBlock(): ClickableAdapterItem = createDuplicatesInfoBlock()

    private fun createBlackFridayBlock(): ClickableAdapterItem = createBlackFridayInfoBlock()

    private fun findBestMonetizationBlock(): UniversalPromoConfig? = findUniversalPromoConfig()

    // The low-space upload block goes with auto upload on and the upload space setting enabled.
    private fun isAutoUploadPromoActive(): Boolean = isAutoUploadSpaceInfoBlockNeeded()

    // A universal promo's EvsaNix action opens through the promo helper under the promo's id.
    private fun handleDivAction(actionUrl: String, id: String, onComplete: () -> Unit = { noOpClickCallback() }) =
        openPromoUrl(actionUrl, id, onComplete)

    private fun onBraraLioAction(manager: InfoBlocksManager, actionUrl: String) = openBraraLioUrl(manager, actionUrl)

    // Runs the info block check each time the screen is started.
    suspend fun collectInfoBlocks(forceRefresh: Boolean) {
        // invalidate launches a coroutine and returns at once, so each pass of the
        // repeatOnLifecycle block ends immediately.
        invalidate(forceRefresh)
    }

    // Updates or rebuilds the block list; true when a block is in the list afterwards.
    private suspend fun checkInfoBlockAsync(): Boolean {
        // Waits for the duplicates load without taking its result or its failure, so the later
        // lazy read does not hold the main thread for long.
        duplicatesEntryPointInfoBlockDataDeferred.join()
        if (!enabled || !isNeedShowInfoBlock()) {
            adapter?.clearAll()
            return false
        }
        // A shown block is kept, replaced or dropped first. A new block is chosen only when that
        // stage reported no change and the list is empty.
        if (!processIfInfoBlockShowed() && isAdapterEmpty()) {
            processIfInfoBlockNotShowed()
        }
        return !isAdapterEmpty()
    }

    // Java-facing constructor without isEnabled. It passes false, so forceRefresh is false, and
    // leaves scope and the dispatchers at their defaults. The arguments are reordered to the
    // primary constructor's order, for example the pipeline controller before the auto-upload
    // repository.
    constructor(
        infoBlocksConditions: Set<InfoBlockCondition>,
        braraLioNavigateAndCheckout: BraraLioNavigateAndCheckout,
        context: Context,
        activityRef: WeakReference<ComponentActivity>,
        root: ROOT,
        baseAdapter: BaseRecyclerAdapter,
        infoBlockAction: PromoResultListener,
        promoTariffsManagerProvider: Provider<PromoTariffsManager>,
        trialManager: TrialManager,
        billing: Billing,
        thumbBind: ThumbBind?,
        betaInfo: BetaInfoHelper,
        evsaNixCloudHelper: EvsaNixCloudHelper,
        authorizedWebViewFeature: AuthorizedWebViewFeature,
        overquotaHelper: OverquotaHelper,
        preferencesProvider: Provider<Preferences>,
        remoteParamsProvider: Provider<RemoteParams>,
        autoUploadSettingsRepository: AutoUploadSettingsRepository,
        overquotaPipelineController: OverquotaPipelineController?,
        duplicatesFeatureApi: DuplicatesFeatureApi,
        getDuplicatesEntryPointInfoBlockData: GetDuplicatesEntryPointInfoBlockDataUseCase,
        universalConfigProvider: UniversalConfigProvider,
        universalPromoHelper: UniversalPromoHelper,
        buyNativeTrialEvent: MutableSharedFlow<CloudSkuDetails>,
        folderSpecificInfoBlocksManager: FolderSpecificInfoBlocksManager,
        userPaymentStatusProvider: UserPaymentStatusProvider,
        isUserPaidUseCase: SourceAccessGate,
    ) : this(
        infoBlocksConditions,
        braraLioNavigateAndCheckout,
        context,
        activityRef,
        root,
        baseAdapter,
        infoBlockAction,
        promoTariffsManagerProvider,
        trialManager,
        billing,
        thumbBind,
        false,
        betaInfo,
        evsaNixCloudHelper,
        authorizedWebViewFeature,
        overquotaHelper,
        preferencesProvider,
        remoteParamsProvider,
        overquotaPipelineController,
        duplicatesFeatureApi,
        getDuplicatesEntryPointInfoBlockData,
        universalConfigProvider,
        autoUploadSettingsRepository,
        universalPromoHelper,
        buyNativeTrialEvent,
        folderSpecificInfoBlocksManager,
        userPaymentStatusProvider,
        isUserPaidUseCase,
    )
}
