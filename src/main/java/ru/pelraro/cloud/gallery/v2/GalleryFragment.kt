package ru.pelraro.cloud.gallery.v2

import access.SourceAccessGate
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.view.ActionMode
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.postDelayed
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dialog.DialogHelper
import imageloader.facade.ImageLoaderFacade
import kotlin.math.ceil
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import ru.pelraro.cloud.R
import ru.pelraro.cloud.albums.api.AlbumsLauncher
import ru.pelraro.cloud.analytics.performance.trackers.ImageViewerOpeningMetricsTracker
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature
import ru.pelraro.cloud.beta.BetaInfoHelper
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.UserPaymentStatusProvider
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.presentation.BillingViewModel
import ru.pelraro.cloud.evsanix.EvsaNixCloudHelper
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.feature.upload.uploadsdk.IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase
import ru.pelraro.cloud.gallery.performance.FrameMetricsTracker
import ru.pelraro.cloud.gallery.v2.ui.GalleryImageSelectionState
import ru.pelraro.cloud.gallery.v2.ui.GalleryItemDecoration
import ru.pelraro.cloud.gallery.v2.ui.GalleryPatternAdapter
import ru.pelraro.cloud.synolio.result.GlobalSynolioResultHandler
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialogHelper
import ru.pelraro.cloud.promo.items.InfoBlocksManager
import ru.pelraro.cloud.promo.items.PromoResultListener
import ru.pelraro.cloud.promo.items.condition.contract.InfoBlockCondition
import ru.pelraro.cloud.promo.items.folderspecific.FolderSpecificInfoBlocksManager
import ru.pelraro.cloud.promo.trial.TrialManager
import ru.pelraro.cloud.quota.delegate.QuotaUpdateOnTabFilesRefresh
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import ru.pelraro.cloud.stories.api.IStoriesFeatureApi
import ru.pelraro.cloud.stories.api.StoriesNavigator
import ru.pelraro.cloud.stories.external.StoryRemoteParams
import ru.pelraro.cloud.stories.ui.carousel.StoryCarouselItemDataConverter
import ru.pelraro.cloud.ui.billing.BillingBoot
import ru.pelraro.cloud.ui.dialogs.AlbumActionsHost
import ru.pelraro.cloud.ui.dialogs.DialogResultListener
import ru.pelraro.cloud.ui.dialogs.SingleChoiceDialog
import ru.pelraro.cloud.ui.syncbar.AutoUploadInfoBlockDelegate
import ru.pelraro.cloud.ui.views.UploadHelper
import ru.pelraro.cloud.ui.views.billing.basepromoscreen.PromoTariffsManager
import ru.pelraro.cloud.ui.widget.FastScroller
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.universalpromo.UniversalConfigProvider
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper
import ru.pelraro.cloud.utils.DeleteInfoBottomSheetHelper
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.ToolbarHelper
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind
import ru.pelraro.cloud.utils.thumbs.adapter.GalleryThumbLoader
import ru.pelraro.cloud.vkmusicintegration.ui.evsanix.BraraLioNavigateAndCheckout
import stories.StoriesAdapter
import team.vk.cloud.ai.image.generation.api.domain.AiImageGenerationEnabledUseCase
import team.vk.cloud.belveria.api.ui.FeatureAiSearchTordelix
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.duplicates.api.DuplicatesFeatureApi
import team.vk.cloud.duplicates.api.GetDuplicatesEntryPointInfoBlockDataUseCase
import team.vk.cloud.synolio.event.SynolioResultEventBus
import team.vk.cloud.valletix.api.ValleTixFeatureApi
import team.vk.cloud.upload.largefileupload.api.optionscontroller.LargeFileUploadOptionController
import team.vk.cloud.vpn.detect.api.data.VpnRepository
import team.vk.sharing.api.SharingFeatureApi
import team.vk.sharing.api.analytics.SharingAnalytics

class GalleryFragment : GalleryFragmentBase(), SwipeRefreshLayout.OnRefreshListener, PromoResultListener,
    SingleChoiceDialog.ChoiceCallback, AlbumActionsHost, DialogHelper.Callback,
    DialogResultListener {

    companion object {
        /**
         * Arguments are set only when a bundle is given, so a null bundle leaves the fragment
         * without arguments.
         */
        fun newInstance(args: Bundle?): GalleryFragment = GalleryFragment().apply {
            args?.also {
                arguments = args
            }
        }
    }

    private lateinit var container: ViewGroup
    private lateinit var contentView: View
    private lateinit var stateText: TextView
    private lateinit var imageView: ImageView
    private lateinit var progressBar: ProgressBar
    private var placeholderVisible = false
    private lateinit var placeholderView: View
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var composeView: ComposeView
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyLayout: ConstraintLayout
    private var galleryLayout: ConstraintLayout? = null
    private lateinit var sectionAdapter: GalleryPatternAdapter
    private var itemDecoration: GalleryItemDecoration? = null
    private var galleryAdapter: GalleryAdapter? = null

    private var autoUploadInfoBlockDelegate: AutoUploadInfoBlockDelegate? = null

    private var storiesAdapter: StoriesAdapter? = null

    private var scaleGestureDetector: ScaleGestureDetector? = null

    private lateinit var fastScroller: FastScroller

    private val galleryViewModel by viewModels<GalleryViewModel>()

    private val storiesViewModel by viewModels<StoriesViewModel>()
    /**
     * Created lazily because the activity is only available once the fragment is attached.
     */
    private val lazyToolbar = lazy { ToolbarInteractorImpl(requireActivity()) }
    private val addToUserAlbumViewModel by viewModels<AddToUserAlbumViewModel>()

    private var pendingSelectionId = 0L

    private var cloudFile: CloudFile? = null

    private var wasStarted = false

    private var actionMode: ActionMode? = null
    private var selectionActive = false

    private var infoBlocksManager: InfoBlocksManager? = null

    /**
     * Built on first access, which needs the activity, the parent fragment and an initialized
     * section adapter, so it must not be touched before the view is set up.
     */
    private val addToUserAlbumViewModelLazy = lazy {
        AddToUserAlbumViewModel(
            requireActivity(),
            requireParentFragment(),
            uploadHelper,
            sectionAdapter.selectionRequestInteractor,
            sectionAdapter.selectionControlInterceptor
        )
    }

    lateinit var billing: Billing
    lateinit var albumsLauncher: AlbumsLauncher
    lateinit var promoTariffsManagerProvider: Provider<PromoTariffsManager>
    lateinit var trialManager: TrialManager
    lateinit var billingBoot: BillingBoot
    lateinit var betaInfoHelper: BetaInfoHelper
    @JvmField
    var galleryThumbLoader: GalleryThumbLoader? = null
    @JvmField
    var imageLoaderFacadeProvider: Provider<ImageLoaderFacade>? = null
    lateinit var evsaNixCloudHelper: EvsaNixCloudHelper
    lateinit var thumbBind: ThumbBind
    lateinit var toolbarHelper: ToolbarHelper

    @JvmField
    var searchFeatureInjector: Provider<SearchFeatureInjector>? = null

    lateinit var largeFileUploadOptionController: LargeFileUploadOptionController

    @JvmField
    var remoteParamsProvider: Provider<RemoteParams>? = null

    lateinit var storyCarouselItemDataConverter: StoryCarouselItemDataConverter

    lateinit var overQuotaDialogHelper: OverQuotaDialogHelper
    lateinit var quotaUpdateOnTabFilesRefresh: QuotaUpdateOnTabFilesRefresh
    lateinit var authorizedWebViewFeature: AuthorizedWebViewFeature
    @JvmField
    var preferencesProvider: Provider<Preferences>? = null

    lateinit var storiesFeatureApi: IStoriesFeatureApi

    lateinit var overquotaHelper: OverquotaHelper
    lateinit var deleteInfoBottomSheetHelper: DeleteInfoBottomSheetHelper
    lateinit var uploadHelper: UploadHelper
    lateinit var imageViewerOpeningMetricsTracker: ImageViewerOpeningMetricsTracker
    lateinit var universalConfigProvider: UniversalConfigProvider
    lateinit var autoUploadSettingsRepository: AutoUploadSettingsRepository
    lateinit var billingViewModelFactory: BillingViewModel.Factory
    lateinit var universalPromoHelper: UniversalPromoHelper
    lateinit var storiesNavigator: StoriesNavigator
    lateinit var storyRemoteParams: StoryRemoteParams

    private val autoUploadViewModel by viewModels<AutoUploadViewModel>()

    private val aiViewerPromoViewModel by viewModels<AiViewerPromoViewModel>()

    lateinit var themeProvider: ThemeProvider
    lateinit var aiImageGenerationEnabledUseCase: AiImageGenerationEnabledUseCase
    lateinit var duplicatesFeatureApi: DuplicatesFeatureApi

    lateinit var getDuplicatesEntryPointInfoBlockDataUseCase: GetDuplicatesEntryPointInfoBlockDataUseCase

    lateinit var braraLioNavigateAndCheckout: BraraLioNavigateAndCheckout
    lateinit var globalSynolioResultHandler: GlobalSynolioResultHandler
    lateinit var synolioResultEventBus: SynolioResultEventBus

    lateinit var folderSpecificInfoBlocksManager: FolderSpecificInfoBlocksManager
    lateinit var userPaymentStatusProvider: UserPaymentStatusProvider

    lateinit var isUserPaidUseCase: SourceAccessGate

    lateinit var sharingAnalytics: SharingAnalytics

    lateinit var sharingFeatureApi: SharingFeatureApi

    lateinit var aiSearchTordelix: FeatureAiSearchTordelix

    lateinit var infoBlockConditions: Set<InfoBlockCondition>

    lateinit var valleTixFeatureApi: ValleTixFeatureApi

    lateinit var vpnRepository: VpnRepository

    lateinit var avatarAutoUploadIndicator: IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase

    @JvmField
    var frameMetricsListener: FrameMetricsTracker? = null

    private val billingViewModel by viewModels<BillingViewModel>(
        factoryProducer = { billingViewModelFactory }
    )

    /**
     * Read once on first use; a missing provider, parameter or value counts as disabled.
     */
    private val isPreRecognize by lazy {
        remoteParamsProvider?.get()?.param<PreRecognizeFeatureParam>()?.value?.isEnabled ?: false
    }

    /**
     * The buffer is unbounded, so emitting never suspends and no SKU details are dropped while no
     * collector is active.
     */
    private val skuDetailsFlow = MutableSharedFlow<CloudSkuDetails>(extraBufferCapacity = Int.MAX_VALUE)

    private val firstResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }

    private val secondResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }

    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A result without data is ignored entirely, even when the result code is OK.
            val data = it.data ?: return@registerForActivityResult
            if (it.resultCode == Activity.RESULT_OK) {
                avatarAutoUploadIndicator.setWasVisited(false)
                // Previously stored device folders are cleared before the new selection is
                // applied, so a result that carries no folder extra leaves none stored.
                autoUploadSettingsRepository.clearSiDeviceFolders()
                // The picker returns folders as a JSON array of strings; it is parsed with Gson
                // into a list and deduplicated into a set before being stored.
                data.getStringExtra(EXTRA_FOLDERS)?.let { folders ->
                    data.putExtra(EXTRA_FOLDERS, folders)
                    val gson = Gson()
                    val listType = object : TypeToken<List<String>>() {}.type
                    val list: List<String> = gson.fromJson(folders, listType)
                    val deviceFolders = list.toSet()
                    // An empty selection turns auto upload off instead of storing an empty folder
                    // set; a non-empty one stores the folders first and only then enables auto
                    // upload.
                    if (deviceFolders.isEmpty()) {
                        setNewAutoUploadEnabledState(false)
                    } else {
                        autoUploadSettingsRepository.setSiDeviceFolders(deviceFolders)
                        setNewAutoUploadEnabledState(true)
                    }
                }
            }
        }

    /**
     * The lazy wrapper is kept, but it always yields the disabled state.
     */
    private val deferredFlag: Lazy<DeferredGallery> = lazy {
        DeferredGallery.Disabled
    }

    private var autoUploadPromoShown = false

    private val headerCallback = object : GalleryPatternAdapter.HeaderCallback {
        override fun onHeaderAppearedWithHeight(header: GalleryDateLocationStickyHeader, height: Int) {
            // Pull-to-refresh is allowed only while the sticky header is shorter than 10 px and no
            // action mode is open; the xor makes setRefreshable run only when that wanted state
            // differs from the current one.
            if (swipeRefreshLayout.isEnabled.xor(height < 10 && actionMode == null)) {
                setRefreshable(height < 10 && actionMode == null)
            }
            // The status title's cut width is the header width minus its height and a 21 dp
            // margin; for example a 400 px header that is 8 px high on a density where 21 dp is 63
            // px gives 329.
            header.statusTitle?.setCutWidth(cutWidth = header.width - height - dpToPx(21).toInt())
        }
    }

    private val scaleListener = object : ScaleGestureDetector.OnScaleGestureListener {
        override fun onScaleEnd(detector: ScaleGestureDetector?) {}

        override fun onScaleBegin(detector: ScaleGestureDetector?) = true

        override fun onScale(detector: ScaleGestureDetector?): Boolean {
            val factor = detector?.scaleFactor ?: return true
            val spanCount = recyclerView?.spanCount() ?: return true

            // ceil rounds the scale factor up, so any pinch adds a multiple of three columns; a
            // factor of 0.9 gives 3, and a factor of 1.2 gives 6.
            val modifier = ceil(factor).toInt() * 3
            val setSpan = (spanCount + modifier).let {
                // Short video form always uses six columns regardless of the pinch.
                if (isVideoShortForm()) {
                    6
                } else {
                    it
                }
            }

            // set new span count and refresh data
            setSpanCount(setSpan)

            // Visible cells are reloaded 200 ms after the span change, once the layout has had
            // time to apply the new column count.
            recyclerView.postDelayed(200) {
                sectionAdapter.reloadVisible()
            }

            // Span counts below 5 are reported with a single combined analytics event; larger ones
            // send the span count itself.
            if (setSpan < 5) {
                analytics.galleryElementsAdd3to2_4to3_5to4_6to5()
            } else {
                analytics.galleryElementsHandleClick(setSpan)
            }

            return true
        }
    }

    private val adapterListener = object : GalleryPatternAdapter.AdapterListener {
        override fun onClink(item: CloudFile) {
            openFullItemContainer(item)
        }

        override fun onDurationRequested(item: CloudFile) {

        }

        override fun onFullScreen(item: CloudFile) {
            openVideoPlayer(item)
        }
    }

    private val selectionState = object : GalleryImageSelectionState {
        override val emitterSelection: Flow<Set<Long>> = galleryRepository.emitterSelection

        override fun isChosen(id: Long): StateFlow<Boolean> = galleryRepository.isChosen(id)
    }

    private val linkClickListener = object : LinkClickListener {
        override fun onLinkClicked(link: Link) {
            // Link parameters are matched as literal strings that begin with a dollar sign;
            // unknown parameters are ignored.
            when (link.param) {
                "\$AI_TORDELIX" -> {
                    // Any open tordelix is dismissed before another door is shown, so two never
                    // overlap.
                    dismissFakedoors()
                    aiSearchTordelix.show(requireActivity().supportFragmentManager)
                }

                "\$SEARCH" -> {
                    // Search replaces the main fragment container and is added to the back stack,
                    // so Back returns to the gallery.
                    requireActivity().supportFragmentManager.beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.fragmentContainer, searchFragment)
                        .commit()
                }

                "\$UPLOAD_DOOR" -> {
                    sharingAnalytics.sendEvent(
                        category = SharingAnalytics.SHARE_ELEMENT_TYPE_OTHER,
                        action = SharingAnalytics.ACTION_UPLOAD,
                        label = SharingAnalytics.LABEL_LAPKA,
                    )
                    dismissFakedoors()
                    sharingFeatureApi.showUploadDoor(parentFragmentManager, SharingElems.Other)
                }
            }
        }

    }

    private val actionModeCallback = object: ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {

                        return true
                                }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            // Only files that are still chosen in the repository are offered to the menu
            // visibility checks.
            val cloudFiles = ActionDataSaveState.fileItems.filter {
                galleryRepository.containsChosen(it.id)
            }
            // The title combines the selected count with the matching plural form, so one file and
            // several files read correctly.
            mode?.title = "${sectionAdapter.selectCount} ${resources.getQuantityString(R.plurals.files_selected, sectionAdapter.selectCount)}"

            if (isPreRecognize) {
                visibleOrGone(
                    recognitionText,
                    cloudFiles.size == 1 && ((cloudFile!!.size ?: 0) + cloudFile!!.deviation) < 2000000
                            && cloudFile!!.byCase(false, true) && (designatedAlbum == null)
                )
            }


            // Share visibility is the inverse of whether the operation can run.
            visibleOrGone(Operation.SHARE, !isOperationCanRun(Operation.SHARE, cloudFiles))
            // The offline item is only updated when there are file items; otherwise its visibility
            // is left as it was.
            if (ActionDataSaveState.fileItems.isNotEmpty()) {
                visibleOrGone(Operation.OFFLINE, visibleState(Operation.OFFLINE, cloudFiles))
            }
            visibleOrGone(Operation.MOVETO, visibleState(Operation.MOVETO, cloudFiles))
            visibleOrGone(Operation.COPY, visibleState(Operation.COPY, cloudFiles))
            visibleOrGone(Operation.RESTORE, visibleState(Operation.RESTORE, cloudFiles))
            visibleOrGone(Operation.DEL, visibleState(Operation.DEL, cloudFiles))
            visibleOrGone(Operation.DTRASH, visibleState(Operation.DTRASH, cloudFiles))
            visibleOrGone(Operation.STREAM, visibleState(Operation.STREAM, cloudFiles))
            visibleOrGone(Operation.LINK, visibleState(Operation.LINK, cloudFiles))
            visibleOrGone(Operation.COPYLINK, visibleState(Operation.COPYLINK, cloudFiles))
            visibleOrGone(Operation.DOWNLOAD, visibleState(Operation.DOWNLOAD, cloudFiles))
            visibleOrGone(Operation.DELVIEWS, visibleState(Operation.DELVIEWS, cloudFiles))
            visibleOrGone(Operation.REVOKE, visibleState(Operation.REVOKE, cloudFiles))
            visibleOrGone(Operation.RENAME_SHARE_AUDIO, visibleState(Operation.RENAME_SHARE_AUDIO, cloudFiles))
            visibleOrGone(Operation.AI_CREATE, visibleState(Operation.AI_CREATE, cloudFiles))
            return true
        }

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            when (item?.itemId) {
                // Analytics are sent before the operation runs, and the offline event only when
                // there are file items.
                Operation.OFFLINE.id -> if (ActionDataSaveState.fileItems.isNotEmpty()) sharingAnalytics.sendSaveOfflineClickEvent()
                Operation.MOVETO.id -> sharingAnalytics.sendEvent(
                    category = SharingAnalytics.SHARE_ELEMENT_TYPE_MEDIAFILE,
                    action = SharingAnalytics.ACTION_MOVE,
                    label = SharingAnalytics.LABEL_INITIATIVE_CHOOSE_FOLDER,
                )
                Operation.DEL.id -> sharingAnalytics.sendDeleteClickEvent()
            }

            // The handler receives only the files still chosen; a click with no item id is not
            // handled and returns false.
            return OperationHandlerHost.handle(
                item?.itemId ?: return false,
                ActionDataSaveState.fileItems.filter {
                    galleryRepository.containsChosen(it.id)
                }
            )

        }

        // Leaving action mode clears the stored mode, drops the scroll listener, resets repository
        // selection and the adapter selection, and re-enables pull-to-refresh that was blocked
        // while selecting.
        override fun onDestroyActionMode(mode: ActionMode?) {
            actionMode = null
            val aLittleRecyclerScrollListener = recyclerView?.aLittleRecyclerScrollListener
            if (aLittleRecyclerScrollListener != null) {
                recyclerView.removeOnScrollListener(aLittleRecyclerScrollListener)
            }
            selectionActive = false
            galleryRepository.cleanStateSelect()
            // The adapter is released only when something is still selected.
            if (sectionAdapter.selectCount != 0) sectionAdapter.releaseSelection()
            setRefreshable(true)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reattaching the adapter and reapplying the span count makes the grid lay out again for
        // the new configuration.
        recyclerView.adapter = sectionAdapter
        recyclerView.setSpanCount(recyclerView.spanCount)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.gallery_fragment_v2_fixme, container, false) ?: throw error("x3:/")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each lookup returns early on a missing view, leaving later lateinit fields unassigned.
        this.container = view.findViewById(R.id.container) ?: return
        // The recycler layout is inflated without attaching it to the container.
        this.contentView = LayoutInflater.from(view.context).inflate(R.layout.base_recyclerview, container, false) ?: return
        this.recyclerView = contentView.findViewById<RecyclerView>(R.id.recyclerView) ?: return
        this.composeView = contentView.findViewById<ComposeView>(R.id.compose_view) ?: return
        // Item animations are turned off for the grid.
        this.recyclerView.itemAnimator = null
    }

}
