package ru.pelraro.cloud.promo.items

import android.content.Context
import androidx.activity.ComponentActivity
import kotlinx.coroutines.flow.MutableSharedFlow
import payment.IsUserPaidUseCase
import ru.pelraro.cloud.authorization.accountmanager.AuthInfo
import ru.pelraro.cloud.authorization.accountmanager.SessionInfo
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
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager
import ru.pelraro.cloud.ui.views.materialui.BaseRecyclerAdapter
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
import java.util.Locale

class InfoBlocksManager(
    private val infoBlocksConditions: Set<InfoBlockCondition>,
    private val braraLioNavigateAndCheckout: BraraLioNavigateAndCheckout,
    private val context: Context,
    private val activityRef: WeakReference<ComponentActivity>,
    private val root: ROOT,
    private val sectionAdapter: BaseRecyclerAdapter,
    private val infoBlockAction: PromoResultListener,
    promoTariffsManagerProvider: Provider<PromoTariffsManager>,
    trialManager: TrialManager,
    billing: Billing,
    thumbBind: ThumbBind?,
    forceShow: Boolean,
    betaInfo: BetaInfoHelper,
    evsaNixCloudHelper: EvsaNixCloudHelper,
    private val authorizedWebViewFeature: AuthorizedWebViewFeature,
    overquotaHelper: OverquotaHelper,
    preferencesProvider: Provider<Preferences>,
    remoteParamsProvider: Provider<RemoteParams>,
    private val overquotaPipelineController: OverquotaPipelineController?,
    duplicatesFeatureApi: DuplicatesFeatureApi,
    getDuplicatesEntryPointInfoBlockData: GetDuplicatesEntryPointInfoBlockDataUseCase,
    universalConfigProvider: UniversalConfigProvider,
    autoUploadSettingsRepository: AutoUploadSettingsRepository,
    universalPromoHelper: UniversalPromoHelper,
    buyNativeTrialEvent: MutableSharedFlow<CloudSkuDetails>,
    private val folderSpecificInfoBlocksManager: FolderSpecificInfoBlocksManager,
    userPaymentStatusProvider: UserPaymentStatusProvider,
    isUserPaidUseCase: IsUserPaidUseCase,
    extras: Any? = null,
    payload: Any? = null,
    ) : PromoAction {

    // Forwards positionally in the primary constructor's order, which differs from this parameter
    // list (autoUploadSettingsRepository sits elsewhere). It pins forceShow to false and leaves
    // extras and payload null.
    constructor(
        infoBlocksConditions: Set<InfoBlockCondition>,
        braraLioNavigateAndCheckout: BraraLioNavigateAndCheckout,
        context: Context,
        activityRef: WeakReference<ComponentActivity>,
        root: ROOT,
        sectionAdapter: BaseRecyclerAdapter,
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
        isUserPaidUseCase: IsUserPaidUseCase,
    ) : this(
        infoBlocksConditions,
        braraLioNavigateAndCheckout,
        context,
        activityRef,
        root,
        sectionAdapter,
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

    enum class ROOT {
        CLOUD,
        GALLERY,
        ALBUMS;

        // For CLOUD this gives "files", while getRootName gives "cloud", so the two names are not
        // interchangeable.
        fun getFolderName() = when (this) {
            CLOUD -> "files"
            GALLERY -> "gallery"
            ALBUMS -> "albums"
        }
    }

    companion object {
        private fun getRootName(mRoot: ROOT): String = mRoot.name.lowercase(Locale.getDefault())

        /**
         * Levels 0 and 1 both fall through to "15_percent_left", so this key never reports that
         * there is no warning. Callers must check the level first if 0 matters.
         */
        private fun getStorageWarningKey(remoteParams: RemoteParams, preferences: Preferences): String {
            return when (levelForStorage(remoteParams, preferences)) {
                2 -> "10_percent_left"
                3 -> "5_percent_left"
                else -> "15_percent_left"
            }
        }

        fun levelForStorage(
            remoteParams: RemoteParams,
            preferences: Preferences
        ): Int {
            // A missing total or used value counts as 0. With both missing, the free share becomes
            // 0/0.
            val total = preferences.totalSpace?.toLong() ?: 0L
            val used = preferences.usedSpace?.toLong() ?: 0L
            return levelForFreeSpace(remoteParams, total - used, total)
        }

        // 0 when no thresholds are configured or free space is above them, else 1..3 as the free share drops
        fun levelForFreeSpace(remoteParams: RemoteParams, freeSize: Long, totalSize: Long): Int {
            // When total is 0, this is NaN if free is 0, so every range check fails and the result
            // is 0. If free is negative, it is -Infinity, which gives level 3.
            val percent = freeSize.toDouble() / totalSize
            val firstThreshold = remoteParams.storageWarningFirstThreshold()
            val secondThreshold = remoteParams.storageWarningSecondThreshold()
            val thirdThreshold = remoteParams.storageWarningThirdThreshold()

            // The ranges assume first > second > third. Example with 0.15, 0.10 and 0.05: total
            // 100 and used 92 give 0.08, which is level 2.
            return when {
                // All three thresholds at zero switch the warning off, even when the disk is full.
                firstThreshold == 0.0 && secondThreshold == 0.0 && thirdThreshold == 0.0 -> 0
                percent <= firstThreshold && percent > secondThreshold -> 1
                percent <= secondThreshold && percent > thirdThreshold -> 2
                // This catches any share at or below the lowest threshold, including a negative
                // share when used exceeds total.
                percent <= thirdThreshold -> 3
                else -> 0
            }
        }

        fun isCriticallyLow(remoteParams: RemoteParams, preferences: Preferences): Boolean {
            val total = preferences.totalSpace?.toLong() ?: 0L
            val used = preferences.usedSpace?.toLong() ?: 0L
            val free = total - used
            // Both conditions must hold. An absolute shortfall alone is not enough unless the
            // share has also reached level 3, so a large account can stay below the critical size
            // without tripping this.
            return free < remoteParams.storageWarningCriticalFreeSize() && levelForFreeSpace(remoteParams, free, total) == 3
        }

        /**
         * Returns false when no auth info is available, as well as for any account type other than
         * PDD.
         */
        fun isPddAccount3(context: Context): Boolean =
            SessionInfo.getInstance(context).getAuthInfoCopy()
                ?.let { it.getAccountType() == AuthInfo.AccountType.PDD } ?: false
    }

}
