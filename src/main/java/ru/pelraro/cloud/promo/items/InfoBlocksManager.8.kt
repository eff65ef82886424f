package ru.pelraro.cloud.promo.items

import access.SourceAccessGate
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import app.dialogs2.MessageDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.R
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
import ru.pelraro.cloud.promo.trial.TariffManagerV2
import ru.pelraro.cloud.promo.trial.TrialManager
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager
import ru.pelraro.cloud.ui.views.materialui.SectionAdapter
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

class InfoBlocksManager(
    private val infoBlockConditions: Set<@JvmSuppressWildcards InfoBlockCondition>,
    private val braraLioNavigateAndCheckout: BraraLioNavigateAndCheckout,
    private val context: Context,
    private val activityRef: WeakReference<ComponentActivity>,
    private val root: ROOT,
    private val sectionAdapter: SectionAdapter,
    private val infoBlockAction: PromoResultListener,
    private val promoTariffsManagerProvider: Provider<PromoTariffsManager>,
    private val trialManager: TrialManager,
    private val billing: Billing,
    private val bind: ThumbBind?,
    private val forceRefresh: Boolean,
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
    private val scope: CoroutineScope
) : PromoAction {

    // Stays false until the first invalidate pass finishes or setReady is called.
    private var isFirstCheckDone = false

    enum class ROOT {
        CLOUD,
        GALLERY,
        ALBUMS;

        /**
         * Folder names: CLOUD gives "files", GALLERY gives "gallery", ALBUMS gives "albums".
         */
        fun getFolderName(): String {
            return when (this) {
                CLOUD -> "files"
                GALLERY -> "gallery"
                ALBUMS -> "albums"
            }
        }
    }

    // Offers the user a notice when the trial tariff product is no longer active.
    fun showInactiveTariffDialog(fragment: Fragment): Boolean {
        // Returns true only when the dialog is actually shown; no fragment manager, no trial
        // product or an active product all give false.
        if (fragment.fragmentManager == null) return false

        val product = TariffManagerV2.getMainTrialProduct() ?: return false
        return if (!product.isActive()) {
            val sku = product.skuDetails
            val messageDialog = MessageDialogFragment.newInstance(
                null,
                context.getString(R.string.info_profile_skus_off_title),
                context.getString(
                    R.string.info_profile_skus_off,
                    sku.getSpaceSizeGb().toString()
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

    override fun onAction() {
        // Uses the refresh flag fixed at construction, while reload lets the caller choose.
        invalidate(forceRefresh)
    }

    fun reload(newRequest: Boolean) {
        invalidate(newRequest)
    }

    fun invalidate(newRequest: Boolean, folder: String? = null) {
        scope.launch {
            // On the cloud root, a request that is not new only asks the folder-specific manager
            // about the given folder, which may be null, and skips the full condition check below.
            if (root == ROOT.CLOUD && !newRequest) {
                val isShown = folderSpecificInfoBlocksManager.tryShowInfoBlock(folder)
                withContext(dispatcher) {
                    if (isShown) {
                        infoBlockAction.showInfoBlock(root)
                    } else {
                        infoBlockAction.removeAll()
                    }
                    // Set even when nothing is shown, so it marks that a check finished, not that
                    // a block is visible.
                    isFirstCheckDone = true
                }
                return@launch
            }

            // Every other root, and any new request on the cloud root, runs the full check.
            val value = checkInfoBlockAsync()
            // The block change and the flag update both run on dispatcher, after the check has
            // finished.
            withContext(dispatcher) {
                if (value) {
                    infoBlockAction.showInfoBlock(root)
                } else {
                    infoBlockAction.removeAll()
                }
                isFirstCheckDone = true
            }
        }
    }

    fun setReady(ready: Boolean) {
        // Overrides the flag in either direction, so it can also reset it to false.
        isFirstCheckDone = ready
    }

    // The returned job lets the caller cancel the check; showRV runs on dispatcher and only when
    // the folder should be shown while empty.
    fun showRVInEmptyStateIfNeeded(actualFolder: String, showRV: () -> Unit): Job {
        return scope.launch {
            val shouldShow = folderSpecificInfoBlocksManager.shouldShowIfEmptyState(actualFolder)
            if (shouldShow) {
                withContext(dispatcher) {
                    showRV()
                }
            }
        }
    }

}
