/*
 * Builds an info-block manager together with the section adapter state holder it renders into, and
 * exposes the holder's current item as a StateFlow. The create method wires everything from a
 * Dependencies bundle. The holder is built first because its adapter is handed to the manager as
 * baseAdapter. Callers that may have no infrastructure call getStateOrDefault, which falls back to
 * one shared flow holding EmptyItemSpec. The reset method clears the manager and then calls
 * refresh on the holder.
 */
package ru.pelraro.cloud.gallery.v3.integration.infoblock

import android.content.Context
import androidx.activity.ComponentActivity
import access.SourceAccessGate
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature
import ru.pelraro.cloud.beta.BetaInfoHelper
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.UserPaymentStatusProvider
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController
import ru.pelraro.cloud.promo.items.InfoBlocksManager
import ru.pelraro.cloud.promo.items.PromoResultListener
import ru.pelraro.cloud.promo.items.condition.contract.InfoBlockCondition
import ru.pelraro.cloud.promo.items.folderspecific.FolderSpecificInfoBlocksManager
import ru.pelraro.cloud.promo.trial.TrialManager
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem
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

/**
 * Provides access to InfoBlocks
 */
class InfoBlocksInfrastructure private constructor(
    val blocksManager: InfoBlocksManager,
    private val adapterStateHolder: SectionAdapterStateHolder
) {
    /**
     * The constructor is private, so create here is the only way to obtain an instance.
     */
    companion object Factory {
        /**
         * This is a single instance held by the companion, so every caller that falls back gets
         * the same flow. Nothing shown writes to it, so it keeps holding EmptyItemSpec.
         */
        private val defaultState: MutableStateFlow<ClickableAdapterItem> = MutableStateFlow(EmptyItemSpec)

        /**
         * Create infra
         */
        fun create(
            deps: Dependencies,
        ): InfoBlocksInfrastructure = with(deps) {
            // This must exist before the manager is built, since the manager's baseAdapter
            // argument is taken from it.
            val adapterStateHolder = SectionAdapterStateHolder(context)
            // Every argument except baseAdapter is copied by name from Dependencies. When adding a
            // dependency, it has to be declared in Dependencies and passed here as well.
            val infoBlockManager = InfoBlocksManager(
                infoBlocksConditions = infoBlockConditions,
                braraLioNavigateAndCheckout = braraLioNavigateAndCheckout,
                context = context,
                activityRef = activityRef,
                root = root,
                baseAdapter = adapterStateHolder.getAdapter(),
                infoBlockAction = infoBlockAction,
                promoTariffsManagerProvider = promoTariffsManagerProvider,
                trialManager = trialManager,
                billing = billing,
                thumbBind = thumbBind,
                betaInfo = betaInfo,
                evsaNixCloudHelper = evsaNixCloudHelper,
                authorizedWebViewFeature = authorizedWebViewFeature,
                overquotaHelper = overquotaHelper,
                preferencesProvider = preferencesProvider,
                remoteParamsProvider = remoteParamsProvider,
                autoUploadSettingsRepository = autoUploadSettingsRepository,
                overquotaPipelineController = overquotaPipelineController,
                duplicatesFeatureApi = duplicatesFeatureApi,
                getDuplicatesEntryPointInfoBlockData = getDuplicatesEntryPointInfoBlockData,
                universalConfigProvider = universalConfigProvider,
                universalPromoHelper = universalPromoHelper,
                buyNativeTrialEvent = buyNativeTrialEvent,
                folderSpecificInfoBlocksManager = folderSpecificInfoBlocksManager,
                userPaymentStatusProvider = userPaymentStatusProvider,
                isUserPaidUseCase = isUserPaidUseCase,
            )
            // The holder passed here is the same one whose adapter the manager received, so state
            // and the manager refer to the same adapter.
            InfoBlocksInfrastructure(
                blocksManager = infoBlockManager,
                adapterStateHolder = adapterStateHolder,
            )
        }

        /**
         * Returns the item state of the given infrastructure, or an empty default state
         */
        fun getStateOrDefault(infoBlocksInfrastructure: InfoBlocksInfrastructure?): StateFlow<ClickableAdapterItem> {
            // A null argument yields defaultState. The return type is StateFlow, so callers get a
            // read-only view in either case.
            return infoBlocksInfrastructure?.state ?: defaultState
        }
    }

    /**
     * Bundles every collaborator that create forwards to InfoBlocksManager. thumbBind and
     * overquotaPipelineController may be null and are forwarded unchanged. Because this is a data
     * class, equality and copy cover all fields.
     */
    data class Dependencies(
        val infoBlockConditions: Set<InfoBlockCondition>,
        val braraLioNavigateAndCheckout: BraraLioNavigateAndCheckout,
        val context: Context,
        val activityRef: WeakReference<ComponentActivity>,
        val root: InfoBlocksManager.ROOT,
        val infoBlockAction: PromoResultListener,
        val promoTariffsManagerProvider: Provider<PromoTariffsManager>,
        val trialManager: TrialManager,
        val billing: Billing,
        val thumbBind: ThumbBind?,
        val betaInfo: BetaInfoHelper,
        val evsaNixCloudHelper: EvsaNixCloudHelper,
        val authorizedWebViewFeature: AuthorizedWebViewFeature,
        val overquotaHelper: OverquotaHelper,
        val overquotaPipelineController: OverquotaPipelineController?,
        val preferencesProvider: Provider<Preferences>,
        val remoteParamsProvider: Provider<RemoteParams>,
        val duplicatesFeatureApi: DuplicatesFeatureApi,
        val getDuplicatesEntryPointInfoBlockData: GetDuplicatesEntryPointInfoBlockDataUseCase,
        val universalConfigProvider: UniversalConfigProvider,
        val autoUploadSettingsRepository: AutoUploadSettingsRepository,
        val universalPromoHelper: UniversalPromoHelper,
        val buyNativeTrialEvent: MutableSharedFlow<CloudSkuDetails>,
        val folderSpecificInfoBlocksManager: FolderSpecificInfoBlocksManager,
        val userPaymentStatusProvider: UserPaymentStatusProvider,
        val isUserPaidUseCase: SourceAccessGate,
    )

    /**
     * This is a computed getter, not a stored field. Each read calls getItemState on the holder
     * again rather than caching the result.
     */
    val state: StateFlow<ClickableAdapterItem>
        get() = adapterStateHolder.getItemState()

    /**
     * The manager is reset before the holder is refreshed. The refresh therefore runs against the
     * manager's state as it stands after the reset.
     */
    fun reset() {
        blocksManager.reset()
        adapterStateHolder.refresh()
    }
}
