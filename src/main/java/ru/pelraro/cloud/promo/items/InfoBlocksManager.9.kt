package ru.pelraro.cloud.promo.items

import access.SourceAccessGate
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.promo.churn.ChurnReminderPolicy
import clock.ClockProvider
import overquota.promo.OverquotaBlockPolicy
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature
import ru.pelraro.cloud.beta.BetaInfoHelper
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.UserPaymentStatusProvider
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.library.utils.locators.CloudLocator
import ru.pelraro.cloud.limited.autoupload.LimitedAutoUploadHelper
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController
import ru.pelraro.cloud.promo.items.condition.contract.InfoBlockCondition
import ru.pelraro.cloud.promo.items.folderspecific.FolderSpecificInfoBlocksManager
import ru.pelraro.cloud.promo.items.ui.autoupload.AutoUploadByWifiInfoBlockHelper
import ru.pelraro.cloud.promo.trial.TrialManager
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager
import ru.pelraro.cloud.ui.views.materialui.BaseRecyclerAdapter
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.SelectableItemAdapter
import ru.pelraro.cloud.universalpromo.UniversalConfigProvider
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.RemoteParamsLoader
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind
import ru.pelraro.cloud.vkmusicintegration.ui.evsanix.BraraLioNavigateAndCheckout
import promostatus.PromoStatusTracker
import app.promo3.InfoBlockTimer
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.duplicates.api.DuplicatesFeatureApi
import team.vk.cloud.duplicates.api.GetDuplicatesEntryPointInfoBlockDataUseCase

// This part of the InfoBlocksManager class holds the constructor with its initialisation and the
// ROOT enum. Members used here but declared in other parts of the class:
// private fun loadDuplicatesEntryPointData(): DuplicatesEntryPointInfoBlockData
// private fun loadMonetizationConfigBlocking(): UniversalPromoConfig
// private fun loadUniversalPromos(): UniversalPromoConfigs
// suspend fun collectInfoBlocks(forceRefresh: Boolean)
// fun setReady(ready: Boolean)
// companion object: fun isPddAccount(context: Context): Boolean
class InfoBlocksManager(
    private val infoBlockConditions: Set<@JvmSuppressWildcards InfoBlockCondition>,
    private val braraLioNavigateAndCheckout: BraraLioNavigateAndCheckout,
    private val context: Context,
    private val activityRef: WeakReference<ComponentActivity>,
    private val root: ROOT,
    private val sectionAdapter: BaseRecyclerAdapter,
    private val infoBlockAction: PromoResultListener,
    private val promoTariffsManagerProvider: Provider<PromoTariffsManager>,
    private val trialManager: TrialManager,
    private val billing: Billing,
    private val thumbBind: ThumbBind?,
    forceRefresh: Boolean,
    private val betaInfo: BetaInfoHelper,
    private val evsaNixCloudHelper: EvsaNixCloudHelper,
    private val authorizedWebViewFeature: AuthorizedWebViewFeature,
    private val overquotaHelper: OverquotaHelper,
    private val preferencesProvider: Provider<Preferences>,
    private val remoteParamsProvider: Provider<RemoteParams>,
    private val overquotaPipelineController: OverquotaPipelineController?,
    private val duplicatesFeatureApi: DuplicatesFeatureApi,
    private val getDuplicatesEntryPointInfoBlockData: GetDuplicatesEntryPointInfoBlockDataUseCase,
    private val universalConfigProvider: UniversalConfigProvider,
    private val autoUploadSettingsRepository: AutoUploadSettingsRepository,
    private val universalPromoHelper: UniversalPromoHelper,
    private val buyNativeTrialEvent: MutableSharedFlow<CloudSkuDetails>,
    private val folderSpecificInfoBlocksManager: FolderSpecificInfoBlocksManager,
    private val userPaymentStatusProvider: UserPaymentStatusProvider,
    private val isUserPaidUseCase: SourceAccessGate,
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
    private val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : PromoAction {

    // Each constant maps to a folder name that differs from its enum name, and deferredConfig
    // sends root.name, for example "CLOUD", rather than this folder name.
    enum class ROOT {
        CLOUD,
        GALLERY,
        ALBUMS;

        fun getFolderName(): String = when (this) {
            CLOUD -> "files"
            GALLERY -> "gallery"
            ALBUMS -> "albums"
        }
    }

    private val bannerConfig: PromoItemStyle = PromoItemStyle(root)
    private val preferences: Preferences = Preferences.getInstance()
    private val infoBlockActions: PromoResultListener = infoBlockAction
    // Both flags are read once at construction, so later account or remote-config changes are not
    // seen by this instance.
    private val disabled: Boolean = isPddAccount(context)
    private val enabled: Boolean = RemoteParams.getInstance().isInfoBlocksEnabled()
    private val adapter = SelectableItemAdapter<ClickableAdapterItem>()

    // This must come after the adapter property, because initializers and init blocks run in
    // declaration order, so the section is registered once per instance.
    init {
        sectionAdapter.addSection(null, adapter, true)
    }

    private val autoUploadByWifiHelper: AutoUploadByWifiInfoBlockHelper = AutoUploadByWifiInfoBlockHelper(
        appContext = context,
        infoBlockManager = this,
        rootFolderName = "gallery",
        autoUploadSettings = autoUploadSettingsRepository,
    )

    // This runs before the properties declared below are assigned, so at this point they still
    // hold null or false.
    init {
        setReady(true)
    }

    // The init block below passes the constructor parameter, which shadows this property inside
    // init blocks.
    private val forceRefresh: Boolean = forceRefresh
    private val remoteParamsLoader: RemoteParamsLoader =
        CloudLocator.fromContext(context).locate(RemoteParamsLoader::class.java)
    private val localPromoStorage = OverquotaBlockPolicy(preferences)
    private val connectivityChecker = ChurnReminderPolicy(preferences, ClockProvider.get())

    private val endingSubscriptionController = InfoBlockTimer(preferences, ClockProvider.get())
    private val promoStatusTracker = PromoStatusTracker(endingSubscriptionController)

    private var limitedAutoUploadHelper: LimitedAutoUploadHelper =
        LimitedAutoUploadHelper(remoteParamsProvider, Preferences.getInstance(), billing, isUserPaidUseCase)

    // The coroutine is dispatched on the scope's dispatcher, so it can start before the properties
    // declared after this block are assigned.
    init {
        folderSpecificInfoBlocksManager.setAdapter(adapter)
        scope.launch {
            // If the activity is already collected, nothing is launched and this is never retried.
            // Otherwise collectInfoBlocks restarts each time the lifecycle reaches STARTED and is
            // cancelled when it drops below.
            activityRef.get()?.lifecycle?.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectInfoBlocks(forceRefresh)
            }
        }
    }

    // LAZY means the use case is not invoked until the first await or start. Its result, or its
    // failure, is kept and returned to every later await.
    private val deferredDuplicatesEntryPointInfoBlockData = scope.async(start = CoroutineStart.LAZY) {
        getDuplicatesEntryPointInfoBlockData.invoke()
    }

    // The default lazy is synchronized: the loader runs at most once on success, and is retried on
    // the next access if it throws.
    private val lazyInfoBlockConfig by lazy {
        loadDuplicatesEntryPointData()
    }

    private val deferredConfig = scope.async(start = CoroutineStart.LAZY) {
        universalConfigProvider.getInfoblockConfig(root.name)
    }

    private val lazyUniversalPromoModel by lazy {
        loadMonetizationConfigBlocking()
    }

    private val lazyPromoModel by lazy {
        loadUniversalPromos()
    }

}
