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
import payment.IsUserPaidUseCase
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
import ru.pelraro.cloud.ui.views.materialui.SectionAdapter
import ru.pelraro.cloud.universalpromo.UniversalConfigProvider
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind
import ru.pelraro.cloud.vkmusicintegration.ui.evsanix.BraraLioNavigateAndCheckout
import showlimit.OverquotaDailyLimiter
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.duplicates.api.DuplicatesFeatureApi
import team.vk.cloud.duplicates.api.GetDuplicatesEntryPointInfoBlockDataUseCase
import java.lang.ref.WeakReference

class InfoBlocksManager @JvmOverloads constructor(
    private val infoBlockConditions: Set<@JvmSuppressWildcards InfoBlockCondition>,
    private val braraLioNavigateAndCheckout: BraraLioNavigateAndCheckout,
    private val context: Context,
    private val activityRef: WeakReference<ComponentActivity>,
    private val root: ROOT,
    private val sectionAdapter: SectionAdapter,
    private val infoBlockAction: InfoBlockAction,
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
    private val isUserPaidUseCase: IsUserPaidUseCase,
    private val scope: CoroutineScope = MainScope(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ItemsManager {
    companion object {}

    enum class ROOT {
        CLOUD,
        GALLERY,
        ALBUMS;

        fun getFolderName() = when (this) {
            CLOUD -> "files"
            GALLERY -> "gallery"
            ALBUMS -> "albums"
        }
    }

    // Resolved once at construction, while the checks below call the provider again on each run.
    private val preferences = preferencesProvider.invoke()

    private val overquotaDailyLimiter = OverquotaDailyLimiter()

    // Starts at construction, on the IO dispatcher by default, so the result may already be ready
    // by the time it is first read.
    private val duplicatesEntryPointInfoBlockDataDeferred: Deferred<DuplicatesEntryPointInfoBlockData> =
        scope.async(dispatcher) { getDuplicatesEntryPointInfoBlockData.invoke() }

    // Blocks the thread that first reads this until the background load finishes. If the use case
    // threw, await rethrows that error here. Because a failed lazy initializer is not cached, a
    // later read awaits the same deferred again and gets the same error.
    private val duplicatesEntryPointInfoBlockData: DuplicatesEntryPointInfoBlockData by lazy {
        runBlocking { duplicatesEntryPointInfoBlockDataDeferred.await() }
    }

    private fun onActionUrl(actionUrl: String) {
        handleActionUrl(actionUrl)
    }

    private fun onNewOverquotaInfoBlockError(error: Throwable) {
        reportInfoBlockError("new_overquota_infoblock_error", error)
    }

    // Decides whether to show the overquota info block and reports every input that fed the
    // decision.
    private fun shouldShowOverquotaInfoBlock(): Boolean {
        val isInfoBlockEnabled = remoteParamsProvider.invoke().isOverquotaInfoBlockOn
        val isPddAccount = preferencesProvider.invoke().isPddAccount
        val isNotPddAccount = !isPddAccount
        val isForceHidden = preferencesProvider.invoke().forceHideOverquotaInfoblock
        val isNotForceHidden = !isForceHidden
        val isOverQuota = overquotaHelper.isOverQuota()
        val isNotShownToday = overquotaDailyLimiter.isNotShownToday()
        // True only when a pipeline controller exists and its current state is not blocking
        val isStateNotBlocking = controller?.isCurrentStateBlocking(
            remoteParamsProvider.invoke().isNeedToCheckOverquotaStatus
        ) == false
        val isStateInBlockingStates = !isStateNotBlocking
        // Every condition must hold. Since isStateNotBlocking is false when there is no
        // controller, a missing controller does not stop the block from showing.
        val infoBlockShouldBeShown = isInfoBlockEnabled && !isPddAccount && !isForceHidden &&
                isOverQuota && isNotShownToday && !isStateNotBlocking
        // Becomes the string "null" in the report when there is no controller or no pipeline data.
        val pipelineState = controller?.overquotaPipelineData?.state?.name
        // Sent on every check, whether or not the block is shown, so each flag's value is logged.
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

    private fun openAuthorizedWebView(url: String) {
        authorizedWebViewFeature.open(
            context,
            url,
            AuthorizedWebViewFeature.Source.Other,
            context.getString(2132082956)
        )
    }

    // Decides whether to show the overquota pipeline info block. It needs the remote flag, web
    // billing, a non-PDD account and a controller that asks for the block.
    private fun shouldShowOverquotaPipelineInfoBlock(): Boolean {
        val isOverquotaPipelineEnabled = remoteParamsProvider.invoke().isOverquotaPipelineOn
        val isWebBillingEnabled = billing.isWebBillingEnabled()
        val isPddAccount = preferencesProvider.invoke().isPddAccount
        val isNotPddAccount = !isPddAccount
        // False when there is no controller.
        val currentStateShouldBeShown = controller?.isNeedToShowOverquotaPipelineInfoBlock == true
        // Only reported, never part of the result; the same goes for localDeltaCheck below.
        val isOverQuota = overquotaHelper.isOverQuota()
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
                    "localDeltaCheck" to overquotaPipelineData?.localDeltaCheck.toString()
                )
            )
        )
        return infoBlockShouldBeShown
    }

    private fun lastTimeMessage(last: Long): String = "1485 last $last"

    private fun onPaidRollbackInfoBlockError(error: Throwable) {
        reportInfoBlockError("paid_rollback_infoblock_error", error)
    }

    // Requires both the gallery root and the gallery-specific overquota state; other roots never
    // match.
    private fun isGalleryOverquotaRoot(): Boolean =
        root == ROOT.GALLERY && overquotaHelper.isOverquotaForGallery()

    // Elapsed time since last, then the interval. With last = 1000, now = 4000 and interval =
    // 2000, this gives "1485 delta 3000 and 2000".
    private fun deltaMessage(last: Long, interval: Long): String =
        "1485 delta " + (System.currentTimeMillis() - last) + " and " + interval

    private fun noAction() = Unit
}
