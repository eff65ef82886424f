/*
 * Runs the gallery screen: a grid of cloud photos grouped into day, week, month or year layers,
 * shown by a RecyclerView with a PatternLayoutManager and one GalleryPatternAdapter that joins the
 * gallery, stories, info-block and auto-upload sections. GalleryViewModel owns the list, the layer
 * and the selection. The fragment observes its LiveData and flows in subscribeUi and switches
 * between the content, loading, error and empty views. A pinch and the layer dialog both end in
 * setLayerAndFocus, which stores the layer in Preferences and asks the view model for a new list
 * focused on a kept element. A long click starts selection in the view model, and the selection id
 * it publishes opens a support action mode whose menu is rebuilt from the selection count. Views
 * and adapters are created in onCreateView before subscribeUi runs in onViewCreated, and several
 * results come back through registered activity result launchers and fragment result listeners.
 */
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
import app.synolio.ui.DialogHelper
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
import ru.pelraro.cloud.gallery.v2.ui.GalleryItemDecoration
import ru.pelraro.cloud.gallery.v2.ui.GalleryPatternAdapter
import app.display.dpToPx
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
import app.stories.ui.StoriesAdapter
import team.vk.cloud.ai.image.generation.api.domain.AiImageGenerationEnabledUseCase
import team.vk.cloud.belveria.api.ui.FeatureAiSearchTordelix
import app.aisearch.IconSpec
import team.vk.cloud.belveria.api.ui.model.Screen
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
import android.view.MotionEvent
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GalleryItemAnimator
import androidx.recyclerview.widget.PatternLayoutManager
import app.fileid.FileIdFactory
import javax.inject.Inject
import ru.pelraro.cloud.albums.AddToUserAlbumsAction
import ru.pelraro.cloud.albums.ui.UserAlbumsActivity
import ru.pelraro.cloud.albums.ui.user.adding.AddToUserAlbumViewModel
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.AnalyticsTracker
import ru.pelraro.cloud.analytics.BaseAnalytics
import ru.pelraro.cloud.analytics.CollageAnalytics
import ru.pelraro.cloud.analytics.FavouritesAnalytics
import ru.pelraro.cloud.analytics.models.sharing.Place
import ru.pelraro.cloud.collage.utils.OpenCollageViewModel
import ru.pelraro.cloud.gallery.v2.autoupload.AutoUploadViewModel
import ru.pelraro.cloud.gallery.v2.autoupload.UnlimitedUploadViewModel
import ru.pelraro.cloud.gallery.v2.viewmodels.AiViewerPromoViewModel
import ru.pelraro.cloud.lmdb.GalleryDateBanner
import ru.pelraro.cloud.lmdb.GalleryElement
import ru.pelraro.cloud.lmdb.GalleryLayer
import ru.pelraro.cloud.lmdb.GalleryNodeFile
import ru.pelraro.cloud.lmdb.GalleryPlusFile
import ru.pelraro.cloud.lmdb.GalleryYearBanner
import ru.pelraro.cloud.lmdb.LmdbKey
import ru.pelraro.cloud.lmdb.Selection
import ru.pelraro.cloud.lmdb.isSelectionPossible
import ru.pelraro.cloud.models.ThumbSize
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.stories.ui.carousel.StoriesViewModel
import ru.pelraro.cloud.ui.collage_editor.CollageEditorActivity
import ru.pelraro.cloud.ui.dialogs.FileActionDialog
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs
import ru.pelraro.cloud.ui.dialogs.groupdeletedialog.GroupDeleteDialog
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.ui.views.filedetails.FileDetailsActivity
import ru.pelraro.cloud.utils.CopyFolderHelper
import ru.pelraro.cloud.utils.FileActions
import ru.pelraro.cloud.utils.HtmlLinkUtils
import ru.pelraro.cloud.utils.reportsender.ReportSender
import app.sharing.params.SharingParams
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource
import vk.team.cloud.logger.facade.CloudLogger
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import ru.pelraro.cloud.analytics.DefaultAnalytics
import ru.pelraro.cloud.browsers.GalleryActivityImplementation
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics
import ru.pelraro.cloud.gallery.v2.data.EmptyStateAction
import ru.pelraro.cloud.gallery.v2.ui.UnlimitedUploadPopupDelegate
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper
import ru.pelraro.cloud.uikit.compose.theme.CloudTheme
import emptystate.CloudEmptyStateAllowAccessToMediaScreen
import gallery.emptystate.GalleryEmptyStateAutoUploadOff
import gallery.emptystate.GalleryEmptyStateAutoUploadOn
import aiimage2.AiImageAdapter
import app.cleanup2.GalleryDalvoVexPointState
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.EntryPoints
import java.lang.ref.WeakReference
import ru.pelraro.cloud.library.extensions.view.show
import ru.pelraro.cloud.lmdb.GalleryList
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController
import ru.pelraro.cloud.overquota.pipeline.di.OverquotaPipelineModuleEntryPoint
import ru.pelraro.cloud.ui.dialogs.ListSelectionDialog
import ru.pelraro.cloud.ui.dialogs.base.BaseDialog
import ru.pelraro.cloud.ui.widget.SnackbarHelper
import ru.pelraro.cloud.utils.DimensionUtils
import ru.pelraro.cloud.utils.Resource
import ru.pelraro.cloud.utils.ScreenUtils
import android.content.Context
import android.util.DisplayMetrics
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.lifecycle.Observer
import androidx.lifecycle.repeatOnLifecycle
import controls.GalleryController
import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.utils.livedata.throttleFirst
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource
import team.vk.cloud.core.permissions.delegates.PermissionState2
import ru.pelraro.cloud.albums.ui.user.adding.AddToUserAlbumEvent
import ru.pelraro.cloud.analytics.performance.CloudMetrics
import ru.pelraro.cloud.analytics.performance.CloudPerformance
import ru.pelraro.cloud.gallery.v2.ui.GallerySnackbar
import app.snackbar2.TextSnackbarFactory
import android.net.Uri
import ru.pelraro.cloud.albums.ui.user.adding.AddToUserAlbumAction
import ru.pelraro.cloud.albums.ui.user.adding.AddToUserAlbumContract
import ru.pelraro.cloud.analytics.SearchAnalytics
import ru.pelraro.cloud.feature.search.SearchActivity
import ru.pelraro.cloud.feature.search.SearchAllFragment
import androidx.fragment.app.Fragment
import androidx.core.os.bundleOf
import ru.pelraro.cloud.feature.search.torlevan.TorleVanActivity
import ru.pelraro.cloud.gallery.v2.autoupload.UnlimitedUploadEvent
import ru.pelraro.cloud.imageviewer.ImageViewerActivity
import ru.pelraro.cloud.imageviewer.utils.ImageViewerAnalyticsHelper
import ru.pelraro.cloud.lmdb.CloudFileCursor
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialog
import ru.pelraro.cloud.utils.ViewUtils2
import team.vk.cloud.vpn.detect.ui.VpnModalDialog
import vk.search.torlevan.cloud.domain.models.OpenedFrom
import metrics.TimeTracker2
import searchflow.SearchFlow
import app.transition.SceneTransitions
import android.content.DialogInterface
import ru.pelraro.cloud.feature.search.torlevan.ISearchable
import ru.pelraro.cloud.feature.search.torlevan.analytics.TooltipAnalyticsConstants
import ru.pelraro.cloud.promo.items.InfoBlocksHelper
import ru.pelraro.cloud.promo.items.handleAction
import ru.pelraro.cloud.promo.items.getCurrentSubscriptionKey
import android.text.Html
import android.view.MenuInflater
import android.widget.Button
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.DialogFragment
import app.frametiming.observeDelayedDrawTime
import app.frametiming.observeDrawTime
import ru.pelraro.cloud.analytics.NavigationAnalytics
import ru.pelraro.cloud.library.extensions.view.isVisible
import ru.pelraro.cloud.ui.views.SubfolderManipulationActivity
import ru.pelraro.cloud.utils.MenuUtils
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.ui.tabbar.TabBarController

// Gallery screen: view models, result launchers and the touch, zoom, item, selection and action mode listeners.
class GalleryFragment : GalleryFragmentBase(), SwipeRefreshLayout.OnRefreshListener, PromoResultListener,
    SingleChoiceDialog.ChoiceCallback, AlbumActionsHost, DialogHelper.ResultListener,
    DialogResultListener {

    companion object {
        @JvmStatic
        fun getStatePresenter(fragment: GalleryFragment): GalleryStatePresenter = fragment.statePresenter

		/**
		 * A null args leaves the new fragment's arguments unset; a non-null Bundle is assigned as
		 * the arguments, so the deeplink story keys read in handleDeeplinkStory arrive this way.
		 */
		@JvmStatic
		fun newInstance(args: Bundle?): GalleryFragment {
			return GalleryFragment().apply {
				args?.also {
					arguments = it
				}
			}
		}
        /**
         * Section name handed to MainActivity.setCurrentSection when setupAdapters runs.
         */
        private const val TAB_TITLE = "gallery"
        /**
         * Argument keys of the layer ListSelectionDialog built in showLayerSelectionDialog. ARG01
         * carries the title, ARG02 the four layer names, ARG03 a boolean set to true, and ARG04
         * the index of the layer now shown.
         */
        private const val ARG01 = "arg01"
        private const val ARG02 = "arg02"
        private const val ARG03 = "arg03"
        private const val ARG04 = "arg04"
        /**
         * Request code the layer dialog is targeted with through setTargetFragment. It equals
         * CHOICE_CALLBACK (124), which is the code onChoiceSelected accepts, so a pick in that
         * dialog changes the layer.
         */
        private const val RESULT_CODE_CHANGE_LAYER = 124
        /**
         * Key of the stories section in sectionAdapter. showCleanersSection inserts its section
         * right after this key, so the stories section has to be added first, as setupAdapters
         * does.
         */
        private const val STORIES_SECTION_KEY = "stories"
        /**
         * Storage permission code that onEmptyStateAction passes (as the literal 125). When it is
         * granted, onStoragePermissionResult re-applies the current list and runs the pending
         * empty-state action.
         */
        private const val REQUEST_CODE_GO_TO_DETAILS = 125
        /**
         * Equals selection-menu item id 7. onSelectionAction passes the item id as the permission
         * request code, so a grant under this code resumes shareSelectedFiles with the stored file
         * or selection id.
         */
        private const val REQUEST_CODE_SHARE_FILES = 7
        /**
         * Equals selection-menu item id 4, so a storage grant under this code resumes
         * shareSelectedGrid with the stored file or selection id.
         */
        private const val REQUEST_CODE_SHARE_GRID = 4

        /**
         * Value pendingSelectionId is reset to after every storage permission result, granted or
         * not.
         */
        const val UNSET_SELECTION_ID = -1L

        /**
         * Key read from an info block's result bundle in onResult. It names the source when a
         * tariff page is opened; a missing key gives an empty string.
         */
        private const val INFO_BLOCK_UTM_CAMPAIGN = "utm_campaign"

        /**
         * Extra of the folder picker's result holding the chosen device folders as a JSON array of
         * strings.
         */
        private const val EXTRA_FOLDERS = "folders"

        /**
         * Request code onChoiceSelected accepts. The chosen index is then used directly as the
         * GalleryLayer entry.
         */
        const val CHOICE_CALLBACK = 124

        /**
         * onAlbumActionResult reports a result as handled only when its request code equals this
         * value. Nothing else is done with it.
         */
        const val ANDROID_R_FIX_IN = 54321
    }

    private lateinit var container: ViewGroup
	// Views
    private lateinit var stateText: TextView
    private var placeholderVisible = false
    private lateinit var placeholderView: View
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var composeView: ComposeView
    private lateinit var recyclerView: RecyclerView
    // Views
    private lateinit var emptyLayout: ConstraintLayout
    private lateinit var galleryLayout: ConstraintLayout
    // Adapters
    private lateinit var sectionAdapter: GalleryPatternAdapter
    private var itemDecoration: GalleryItemDecoration? = null
    /**
     * Created in onCreateView before setupAdapters adds it as the gallery section.
     * handleAdapterUpdate checks isInitialized before touching it.
     */
    internal lateinit var galleryAdapter: GalleryAdapter

    private lateinit var autoUploadInfoBlockDelegate: AutoUploadInfoBlockDelegate

    /**
     * Null until setupAdapters creates it. statePresenter reaches it through a lambda, and
     * onStoriesShownChanged uses ?. on it.
     */
    private var storiesAdapter: StoriesAdapter? = null

    /**
     * Given a lambda rather than the adapter itself, because storiesAdapter is still null when
     * this field is initialised.
     */
    private val statePresenter = GalleryStatePresenter { storiesAdapter }

    /**
     * Built in onCreateView with scaleListener. onTouchListener feeds it every touch of the grid
     * outside selection mode.
     */
    private lateinit var scaleGestureDetector: ScaleGestureDetector

    private lateinit var fastScroller: FastScroller

    /**
     * Scoped to the fragment. The viewModel property below is a second viewModels delegate of the
     * same class on the same owner, so both resolve to the same instance in the ViewModelStore.
     */
    internal val galleryViewModel by viewModels<GalleryViewModel>()

    private val storiesViewModel by viewModels<StoriesViewModel>()
    /**
     * Lazy, so the activity is looked up on first use and not while the fragment is being
     * constructed.
     */
    private val lazyToolbar = lazy { ToolbarInteractorImpl(requireActivity()) }
    private val addToUserAlbumViewModel by viewModels<AddToUserAlbumViewModel>()

    /**
     * Selection id kept while storage permission is requested for a multi-file share.
     * onStoragePermissionResult consumes it and resets it to UNSET_SELECTION_ID.
     */
    private var pendingSelectionId = 0L

    /**
     * The single selected file kept while storage permission is requested for a one-file share. It
     * is cleared after every permission result.
     */
    private var cloudFile: CloudFile? = null

    /**
     * False until the first onStart finishes. From then on, onStart re-reads the stories state on
     * every later start.
     */
    private var wasStarted = false

    // Action mode
    private var actionMode: ActionMode? = null

    /**
     * True between startSelectionMode2 and finishActionMode. onSelectionAction uses it to choose
     * between acting at once and asking for permission.
     */
    private fun isActionModeActive(): Boolean = actionMode != null

    /**
     * Pull to refresh follows the switch: the sticky header callback turns it off when the header
     * grows, and pinches turn it off for their duration.
     */
    private fun setRefreshable(refreshable: Boolean) {
        swipeRefreshLayout.isEnabled = refreshable
    }

    /**
     * Set when selection starts with nothing chosen yet, from menu_select or a date-banner long
     * click. With zero items selected, onPrepareActionMode then keeps the mode open with a
     * placeholder title instead of finishing it. The flag is cleared as soon as the count is above
     * zero.
     */
    private var selectionActive = false

    /**
     * Created in setupAdapters, then cancelled and cleared in onDestroyView. That is why uses go
     * through ?., except onResult, which asserts it non-null.
     */
    private var infoBlocksManager: InfoBlocksManager? = null

    /**
     * Builds an AddToUserAlbumViewModel directly with the selection interactors of sectionAdapter.
     * It is lazy, so sectionAdapter must already be set up when it is first read.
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

    @Inject lateinit var billing: Billing
    @Inject lateinit var albumsFeatureApi: AlbumsLauncher
    @Inject lateinit var promoTariffsManagerProvider: @JvmSuppressWildcards Provider<PromoTariffsManager>
    @Inject lateinit var trialManager: TrialManager
    @Inject lateinit var billingBoot: BillingBoot
    @Inject lateinit var betaInfoHelper: BetaInfoHelper
    @Inject @JvmField
    var galleryThumbLoader: GalleryThumbLoader? = null
    @JvmField
    var imageLoaderFacadeProvider: Provider<ImageLoaderFacade>? = null
    @Inject lateinit var evsaNixCloudHelper: EvsaNixCloudHelper
    @Inject lateinit var thumbBind: ThumbBind
    @Inject lateinit var toolbarHelper: ToolbarHelper

    @JvmField
    var searchFeatureInjector: Provider<SearchFeatureInjector>? = null

    @Inject lateinit var largeFileUploadOptionController: LargeFileUploadOptionController

    /**
     * Source of the remote feature switches read across the screen. These include new sharing, the
     * new empty state, frame metrics, the stories carousel, the overquota pipeline and k9.
     */
    @Inject lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>

    @Inject lateinit var storyCarouselItemDataConverter: StoryCarouselItemDataConverter

    @Inject lateinit var overQuotaDialogHelper: OverQuotaDialogHelper
    @Inject lateinit var quotaUpdateOnTabFilesRefresh: QuotaUpdateOnTabFilesRefresh
    @Inject lateinit var authorizedWebViewFeature: AuthorizedWebViewFeature
    /**
     * Asserted non-null with !! when InfoBlocksManager is built in setupAdapters.
     */
    @Inject @JvmField
    var preferencesProvider: @JvmSuppressWildcards Provider<Preferences>? = null

    @Inject lateinit var storiesFeatureApi: IStoriesFeatureApi

    @Inject lateinit var overquotaHelper: OverquotaHelper
    @Inject lateinit var deleteInfoBottomSheetHelper: DeleteInfoBottomSheetHelper
    @Inject lateinit var uploadHelper: UploadHelper
    @Inject lateinit var imageViewerOpeningMetricsTracker: ImageViewerOpeningMetricsTracker
    @Inject lateinit var universalConfigProvider: UniversalConfigProvider
    @Inject lateinit var autoUploadSettingsRepository: AutoUploadSettingsRepository
    @Inject lateinit var billingViewModelFactory: BillingViewModel.Factory
    @Inject lateinit var universalPromoHelper: UniversalPromoHelper
    @Inject lateinit var storiesNavigator: StoriesNavigator
    @Inject lateinit var storyRemoteParams: StoryRemoteParams

    /**
     * Handed to AutoUploadInfoBlockDelegate in onCreateView, where the delegate's adapter becomes
     * the upload section.
     */
    private val autoUploadViewModel by viewModels<AutoUploadViewModel>()

    internal val aiViewerPromoViewModel by viewModels<AiViewerPromoViewModel>()

    @Inject lateinit var themeProvider: ThemeProvider
    @Inject lateinit var aiImageGenerationEnabledUseCase: AiImageGenerationEnabledUseCase
    @Inject lateinit var duplicatesFeatureApi: DuplicatesFeatureApi

    @Inject lateinit var getDuplicatesEntryPointInfoBlockDataUseCase: GetDuplicatesEntryPointInfoBlockDataUseCase

    @Inject lateinit var braraLioNavigateAndCheckout: BraraLioNavigateAndCheckout
    @Inject lateinit var globalSynolioResultHandler: GlobalSynolioResultHandler
    @Inject lateinit var synolioResultEventBus: SynolioResultEventBus

    @Inject lateinit var folderSpecificInfoBlocksManager: FolderSpecificInfoBlocksManager
    @Inject lateinit var userPaymentStatusProvider: UserPaymentStatusProvider

    @Inject lateinit var sourceAccessGate: SourceAccessGate

    @Inject lateinit var sharingAnalytics: SharingAnalytics

    @Inject lateinit var sharingFeatureApi: SharingFeatureApi

    /**
     * Passed unchanged to InfoBlocksManager, which decides from these conditions which blocks to
     * show.
     */
    @Inject lateinit var infoBlockConditions: @JvmSuppressWildcards Set<InfoBlockCondition>

    @Inject lateinit var valleTixFeatureApi: ValleTixFeatureApi

    @Inject lateinit var vpnRepository: VpnRepository

    @Inject lateinit var avatarAutoUploadIndicator: IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase

    @JvmField
    internal var frameMetricsListener: FrameMetricsTracker? = null

    /**
     * Built by the injected factory, so billingViewModelFactory must be injected before this is
     * first read.
     */
    internal val billingViewModel by viewModels<BillingViewModel>(
        factoryProducer = { billingViewModelFactory }
    )

    /**
     * Worked out once, on first read. A missing parameter or value gives false.
     */
    private val isPreRecognize by lazy {
        remoteParamsProvider?.get()?.param<PreRecognizeFeatureParam>()?.value?.isEnabled ?: false
    }

    /**
     * Shared flow handed to InfoBlocksManager and collected by observeBuyTrialEvent. Its unbounded
     * extra buffer means emitters never suspend waiting for that collector.
     */
    private val skuDetailsFlow = MutableSharedFlow<CloudSkuDetails>(extraBufferCapacity = Int.MAX_VALUE)

    /**
     * Receives the media picker started by the AddMedia empty-state action. With RESULT_OK and
     * data present, the upload goes to onUploadResult. With RESULT_OK and no data, nothing
     * happens. Any other result code re-enables the auto-upload button through
     * autoUploadBtnEnabledFlow.
     */
    private val firstResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            if (valleTixFeatureApi.isAvailable()) {
                val intent = activityResult.data
                intent?.let { onUploadResult(activityResult) }
            } else {
                activityResult.data?.let { onUploadResult(activityResult) }
            }
        } else {
            viewModel.autoUploadBtnEnabledFlow.value = true
        }
    }

    /**
     * Result of the collage editor opened from selection-menu item 20. onCollageResult uploads the
     * returned collage.
     */
    private val secondResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        onCollageResult(activityResult)
    }

    /**
     * Result of the album picker opened from selection-menu item 21. The selection is still active
     * at that point, so onAddToAlbumResult can read the selected urls.
     */
    private val addToAlbumResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        onAddToAlbumResult(activityResult)
    }

    /**
     * Receives the device-folder picker result. A result without data returns before the code is
     * checked. Only RESULT_OK with a folders extra changes settings: the avatar indicator is
     * reset, the stored folders are cleared, and the new list either switches auto upload off or
     * stores the folders and switches it on.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Missing data ends the callback before the result code is even looked at.
            val data = it.data ?: return@registerForActivityResult
            if (it.resultCode == Activity.RESULT_OK) {
                avatarAutoUploadIndicator.setWasVisited(false)
                // The stored folders are cleared first, so an empty pick leaves none behind when
                // auto upload is switched off.
                autoUploadSettingsRepository.clearSiDeviceFolders()
                data.getStringExtra(EXTRA_FOLDERS)?.let { folders ->
                    data.putExtra(EXTRA_FOLDERS, folders)
                    val gson = Gson()
                    // The TypeToken keeps the generic List<String> type, which Gson needs to build
                    // a list of strings rather than raw objects.
                    val listType = object : TypeToken<List<String>>() {}.type
                    val list: List<String> = gson.fromJson(folders, listType)
                    // Duplicates collapse in the set. For example, ["DCIM","DCIM","Camera"]
                    // becomes {DCIM, Camera} and switches auto upload on, while [] switches it
                    // off.
                    val deviceFolders = list.toSet()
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
     * Always yields DeferredGallery.Disabled on first access.
     */
    private val deferredFlag: Lazy<DeferredGallery> = lazy {
        DeferredGallery.Disabled
    }

    /**
     * Read from remote params in onCreateView. True selects the Compose empty screens; false
     * selects the XML emptyLayout with its own buttons. Most empty-state code branches on it.
     */
    private var autoUploadPromoShown = false

    /**
     * Pull to refresh is wanted only while the sticky header is under 10 px high and no action
     * mode is open. The xor calls setRefreshable only when that differs from the current state.
     * For example, height 4 with no mode enables a disabled layout, and height 30 disables it.
     */
    private val headerCallback = object : GalleryPatternAdapter.HeaderCallback {
        override fun onHeaderAppearedWithHeight(header: GalleryDateLocationStickyHeader, height: Int) {
            if (swipeRefreshLayout.isEnabled.xor(height < 10 && actionMode == null)) {
                setRefreshable(height < 10 && actionMode == null)
            }
            // The status title may use the header width minus the header height minus 21 dp. For
            // example, a width of 1080, a height of 60 and 21 dp at density 3 (63 px) give 957.
            header.statusTitle?.setCutWidth(cutWidth = header.width - height - dpToPx(21).toInt())
        }
    }

	/**
	 * Turns a pinch into one layer step. The product of all scale factors since the gesture began
	 * is compared with 1.1 and 0.9. Above 1.1 the grid moves one layer toward DAY; below 0.9 it
	 * moves one layer toward YEAR. After that switch animating is true, and the rest of the
	 * gesture only drives the animator.
	 */
	private val scaleListener = object: ScaleGestureDetector.OnScaleGestureListener {

		// A single animator for this listener. It is set on the RecyclerView only while a switch
		// animates, and onScaleEnd removes it again.
		private val animator: GalleryItemAnimator = GalleryItemAnimator()

		// Running product of the detector's scale factors, reset to 1 at each gesture start.
		private var scale: Float = 1f

		private var animating: Boolean = false

		// Starts a fresh product and turns pull to refresh off so the pinch is not taken as a
		// refresh drag. Returning true is what makes the detector deliver the onScale calls.
		override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
			scale = 1f
			animating = false
			swipeRefreshLayout.isEnabled = false
			return true
		}

		override fun onScale(detector: ScaleGestureDetector): Boolean {
			// Example: factors 1.05 then 1.06 give about 1.113, which passes the 1.1 threshold on
			// the second event.
			scale *= detector.scaleFactor
			if (animating) {
				// During the animation, the direction comes from the running product: above 1 is
				// OUT, below 1 is IN, and exactly 1 is UNKNOWN.
				val sd = if (scale > 1f) GalleryItemAnimator.ScaleDirection.OUT else if (scale < 1f) GalleryItemAnimator.ScaleDirection.IN else GalleryItemAnimator.ScaleDirection.UNKNOWN
				animator.onScale(scale, sd)
				return true
			}

			@Suppress("ComplexCondition")
			if (scale > 1.1f && getGalleryLayer().let {
					it != GalleryLayer.DAY
				}) {
				// The zoom is logged before the switch, while getGalleryLayer still returns the
				// old layer.
				AnalyticsTracker.logEvent(
					"main_function",
					"gallery_zoom",
					mapOf(
						"previous_value" to getGalleryLayer().toString(),
						"new_value" to GalleryLayer.values()[getGalleryLayer().ordinal.minus(1)].toString(),
					)
				)
				animateToLayer(
					detector,
					GalleryLayer.values()[getGalleryLayer().ordinal.minus(1)]
				)
				return true
			}

			@Suppress("ComplexCondition")
			if (scale < 0.9f && getGalleryLayer().let {
					it != GalleryLayer.YEAR
				}) {
				AnalyticsTracker.logEvent(
					"main_function",
					"gallery_zoom",
					mapOf(
						"previous_value" to GalleryLayer.values()[getGalleryLayer().ordinal].toString(),
						"new_value" to GalleryLayer.values()[getGalleryLayer().ordinal.plus(1)].toString(),
					)
				)
				animateToLayer(
					detector,
					GalleryLayer.values()[getGalleryLayer().ordinal.plus(1)]
				)
				return true
			}

			// Returning true tells the detector the event was used. Each later scaleFactor is then
			// relative to this event, which is why multiplying them gives the total.
			return true
		}

		// Runs after every pinch, whether or not a layer switch happened. It drops the animator,
		// because the grid otherwise runs with none; rebuilds the grid for the layer now stored;
		// and turns pull to refresh back on.
		override fun onScaleEnd(detector: ScaleGestureDetector) {
			animator.onScaleEnd(1, false)
			recyclerView.itemAnimator = null
			setupGridLayout()
			swipeRefreshLayout.isEnabled = true
		}

		// Finds the grid item under the pinch focus. The flat position is mapped to its section
		// adapter, and the gallery element id is kept only when that adapter is the
		// GalleryAdapter. Stories, info blocks or empty space give a null focus.
		private fun animateToLayer(detector: ScaleGestureDetector, layer: GalleryLayer) {
			recyclerView.itemAnimator = animator
			animator.onScaleBegin()
			animating = true
			val cx = detector.focusX.toInt()
			val cy = detector.focusY.toInt()
			val lm = recyclerView.layoutManager as PatternLayoutManager
			val p = lm.findItemInfoByCoordinates(cx, cy)
			var pf: GalleryElement? = null
			// A negative position means no item lies under the fingers, and the focus stays null.
			if (p.itemPosition >= 0) {
				sectionAdapter.findAdapterAndPosition(p.itemPosition)?.also { adapterInfo ->
					val adapter = adapterInfo.first
					val position = adapterInfo.second
					if (adapter is GalleryAdapter) {
						val list = adapter.galleryList
						if (list != null) {
							pf = list[position]
						}
					}
				}
			}
			// Keeps the element under the pinch focus in view on the new layer
			setLayerAndFocus(layer, pf?.id)
		}
	}

    /**
     * Clicks that come from the section adapter itself. A click and a full-screen request both
     * open the one file in the image viewer.
     */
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

	/**
	 * Handed to GalleryAdapter so each bound item can ask whether to draw itself selected. Outside
	 * selection mode every item reads unselected without asking the view model.
	 */
	private val selectionState = object: Selection.State {
		override fun isSelectedItem(id: LmdbKey): Boolean {
			// Checked first so the view model's selection is never consulted once selection mode
			// is off.
			if (!isSelectionMode()) {
				return false
			}
			return galleryViewModel.isSelected(id)
		}

		override val isSelectionMode: Boolean
			get() = galleryViewModel.isSelectionMode
	}

    /**
     * Handles the $-prefixed link targets in HTML text set through HtmlLinkUtils, as the error
     * state's text is. Any other url is ignored.
     */
    private val linkClickListener = object : HtmlLinkUtils.LinkClickListener {
        override fun onLinkClick(widget: View, url: String, savedState: Bundle?) {
            when (url) {
                "\$AI_TORDELIX" -> {
                    // Any open tordelix is dismissed before another door is shown, so two never
                    // overlap.
                    dismissFakedoors()
                    featureAiSearchTordelix.show(requireActivity().supportFragmentManager, IconSpec.AiSearchIcon(Screen.GALLERY))
                }

                "\$SEARCH" -> {
                    // The search screen replaces the main container and is added to the back
                    // stack, so back returns here. searchFragment is a getter, so each click
                    // builds a new instance.
                    requireActivity().supportFragmentManager.beginTransaction()
                        .addToBackStack(null)
                        .replace(R.id.fragmentContainer, searchFragment)
                        .commit()
                }

                "\$UPLOAD_DOOR" -> {
                    // The upload-door event is sent before other open dialogs are dismissed and
                    // the door is shown.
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

	/**
	 * Drives the selection action mode started by startSelectionMode2. Creating it locks the
	 * host's chrome, preparing it rebuilds the menu from the current count, a click runs the
	 * action, and destroying it restores the chrome and leaves selection mode.
	 */
	private val actionModeCallback = object : ActionMode.Callback {
		// Hides the bottom bar and turns off navigation while selecting; onDestroyActionMode
		// reverses both. Returning true lets the mode start.
		override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
			(activity as? MainActivity)?.apply {
				(this).setSelectionModeActive(true)
				(this).setBottomBarVisible(false)
				(this).setNavigationEnabled(false)
				(this).invalidateOptionsMenu()
			}

			Analytics.getInstance().trackGalleryMultiselect()

			return true
		}

		// Reads the sharing configs and the selection count before dispatching on the ids that
		// onPrepareActionMode adds. Afterwards, only single sharing (id 1) and group sharing (id
		// 22) with their config enabled keep the mode open. Every other id leaves selection mode
		// below, even when its branch did nothing.
		override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
			val shareAccess = galleryViewModel.getSharingConfig()
			val sharingSingleConfig = galleryViewModel.getSingleSharingConfig()
			val cntSelected = galleryViewModel.getSelectionSize()

			when (item.itemId) {
				// Acts only with exactly one item selected. With single sharing enabled, the
				// sharing sheet opens for the file's path. Otherwise a link share goes through
				// FileActions.
				1 -> {
					if (cntSelected == 1) {
						val fileSO = galleryViewModel.selectedCloudFile
						if (sharingSingleConfig.isEnabled) {
							fileSO?.let {
								sharingFeatureApi.openSharing(
									parentFragmentManager,
									fileSO.fullPathName,
									SharingPlace.GALLERY_NEW,
									SharingSource.BOTTOM_BAR,
									sharingSingleConfig,
								)
							}
						} else {
							FileActions.shareLink(
								requireActivity(),
								fileSO,
								SharingSource.GALLERY_TOOLBAR.toString(),
								Place.GALLERY,
								sharingAnalytics,
							)
						}
					}
				}

				// Counts the delete press first. One item gets the file action dialog; several get
				// a group delete dialog built on the persisted selection id. Both show the delete
				// info bottom sheet from their callback.
				2 -> {
					onDeleteActionSelected()
					if (cntSelected == 1) {
						val fileSO = galleryViewModel.selectedCloudFile
						if (fileSO != null) {
							val folderLite = fileSO.getParentLocation()

							val state = Bundle()
							// Called on a new empty Bundle, it finds no selection id and returns
							// at once, so the dialog receives an empty state bundle.
							restoreStateFromBundle(state)
							val fm = requireActivity().supportFragmentManager
							val theme = GeneralDialogs.getDialogTheme(requireContext())
							FileActionDialog.showForFileSystemObject(
								fm,
								folderLite,
								fileSO,
								state,
								true,
								theme,
								{ _ -> deleteInfoBottomSheetHelper.maybeShowDeleteInfoBottomSheet(requireActivity().supportFragmentManager) },
								true,
							)
						}
					} else {
						// prepareSelectionId persists the selection before reading the id, so the
						// dialog's id points at stored keys.
						val id = prepareSelectionId()
						val theme = GeneralDialogs.getDialogTheme(requireContext())
						val dialog = GroupDeleteDialog.newSelectionWithListener(cntSelected, id, theme) { _ ->
							deleteInfoBottomSheetHelper.maybeShowDeleteInfoBottomSheet(requireActivity().supportFragmentManager)
						}
						GroupDeleteDialog.showDialog(childFragmentManager, dialog)
					}
				}

				// Logs which sharing flavour is on, plus a share event with the multiple flag. It
				// then goes through onSelectionAction, which may ask for storage permission before
				// sharing.
				4 -> {
					val shareType = if (remoteParamsProvider.get().isNewSharingEnabled()) "new" else "old"
					Analytics.getInstance().onGalleryShareClick(shareType)
					val analyticsParams = SharingParams(
						source = SharingSource.GALLERY_TOOLBAR.toString(),
						place = SharingPlace.GALLERY,
						isMultipleSharing = (cntSelected > 1),
					)
					sharingAnalytics.logShareError(analyticsParams)
					if (cntSelected == 1) {
						onSelectionAction(item.itemId, true)
					} else {
						onSelectionAction(item.itemId, false)
					}
				}

				// Same path as id 4, but ends in shareSelectedFiles instead of shareSelectedGrid.
				7 -> {
					if (cntSelected == 1) {
						onSelectionAction(item.itemId, true)
					} else {
						onSelectionAction(item.itemId, false)
					}
				}

				// Copy: one item copies that object from its parent location; several copy the
				// persisted selection by id with no source folder.
				9 -> {
					if (cntSelected == 1) {
						val fileSO = galleryViewModel.selectedCloudFile
						if (fileSO != null) {
							val id_cl = fileSO.getParentLocation()
							CopyFolderHelper.startCopyForObject(requireActivity(), id_cl, fileSO, false)
						}
					} else {
						val id = prepareSelectionId()
						CopyFolderHelper.startCopy(requireActivity(), null, id)
					}
				}

				// Details exist only for a single item. The xm0 thumbnail is requested first, then
				// FileDetailsActivity starts with the file, its folder and sort type 0. With
				// several items selected nothing opens, but selection still ends below.
				11 -> {
					if (cntSelected == 1) {
						val fileSO = galleryViewModel.selectedCloudFile
						if (fileSO != null) {
							val id_cl = fileSO.getParentLocation()
							CloudServiceHelper.downloadThumb(
								CloudFileSystemObject.buildPath(id_cl, fileSO.name),
								FileIdFactory.create(fileSO),
								fileSO.size.toLong(),
								ThumbSize.xm0)
							val intent = Intent(this@GalleryFragment.activity, FileDetailsActivity::class.java)
							intent.putExtra("CLOUD_FILE", fileSO)
							intent.putExtra("CLOUD_ACTUAL_FOLDER", id_cl)
							intent.putExtra("EXT_SORT_TYPE", 0)
							this@GalleryFragment.startActivityForResult(intent, 1337)
						}
					}
				}

				// 18 removes and 19 adds the selected keys as favourites; which of the two is
				// offered depends on isAllFavourite. The view model's result later reaches
				// showResultSnackbar.
				18 -> {
					val checked = galleryViewModel.getSelectedKeys()
					galleryViewModel.modifySelectedAsFavourites(checked, false)
					FavouritesAnalytics.removeFromFavourites("SOURCE_GALLERY")
				}

				19 -> {
					val checked = galleryViewModel.getSelectedKeys()
					galleryViewModel.modifySelectedAsFavourites(checked, true)
					FavouritesAnalytics.addToFavourites("SOURCE_GALLERY")
				}

				// The collage editor gets the selected items converted by openCollageViewModel,
				// and its result comes back through secondResultLauncher.
				20 -> {
					// The collage opens only when the selection count passes validateSelectionCount.
					if (validateSelectionCount(cntSelected)) {
						CollageAnalytics.openCollageScreen("multiselect_action", "gallery_screen", cntSelected)
						secondResultLauncher.launch(
							CollageEditorActivity.createIntent(
								requireActivity(),
								openCollageViewModel.toCollageAssets(galleryViewModel.getSelectedCollageItems())
							)
						)
					}
				}

				// Returns at once, skipping exitSelectionMode, so the selection survives while the
				// album picker is open. onAddToAlbumResult then reads selectedCollageUrls.
				21 -> {
					addToAlbumResultLauncher.launch(
						Intent(context, UserAlbumsActivity::class.java).apply {
							putExtra("intent_callback", "callback_select_album")
						}
					)
					Analytics.getInstance().trackActionModeCompleted()
					return true
				}

				// Group sharing needs the config enabled and more than one item. The sheet gets
				// the persisted selection id and the selected urls.
				22 -> {
					if (shareAccess.isEnabled && cntSelected > 1) {
						val id = prepareSelectionId()
						sharingFeatureApi.openSharingForSelection(
							parentFragmentManager,
							id,
							galleryViewModel.selectedCollageUrls,
							SharingPlace.GALLERY,
							SharingSource.GALLERY_TOOLBAR,
						)
					}
				}
			}
			// Only these two sharing flows keep the action mode; all other clicks, including group
			// share with its config off, end it.
			val isGroupSharing = shareAccess.isEnabled && item.itemId == 22
			val isSingleSharing = sharingSingleConfig.isEnabled && item.itemId == 1
			if (isGroupSharing || isSingleSharing) {
				// Do not close the action mode (and do not notify about this action)
			} else {
				exitSelectionMode()
				Analytics.getInstance().trackActionModeCompleted()
			}
			return true
		}

		// Rebuilds the whole menu on every invalidate. With items selected it shows four
		// always-visible actions (a share variant, a favourites toggle, collage and delete) and
		// then overflow entries. With nothing selected it either keeps the mode with a placeholder
		// title or finishes it, depending on selectionActive.
		override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
			menu.clear()

			val cntSelected = galleryViewModel.getSelectionSize()
			if (cntSelected > 0) {
				// The icon choice depends only on the new-sharing flag, not on which share variant
				// is added.
				val shareIcon = if (remoteParamsProvider.get().isNewSharingEnabled()) 2131232891 else 2131232968
				val shareAccess = galleryViewModel.getSharingConfig()
				val sharingSingleEnabled =
					galleryViewModel.getSingleSharingConfig().isEnabled ||
						remoteParamsProvider.get().isSingleExtendedSharingEnabled()
				// Share variant: group share (22) when group sharing is on and more than one item
				// is selected. Otherwise single share (1), enabled only with exactly one item,
				// when single sharing is on. Otherwise the plain share (4).
				val itemSMaccess: MenuItem =
					if (shareAccess.isEnabled && cntSelected > 1) {
						menu.add(Menu.NONE, 22, Menu.NONE, 2132085670)
							.setIcon(shareIcon)
							.setEnabled(true)
					} else if (sharingSingleEnabled) {
						menu.add(Menu.NONE, 1, Menu.NONE, 2132085670)
							.setIcon(shareIcon)
							.setEnabled(cntSelected == 1)
					} else {
						menu.add(Menu.NONE, 4, Menu.NONE, 2132085688)
							.setIcon(shareIcon)
							.setEnabled(true)
					}
				itemSMaccess.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

				val inFavorite = galleryViewModel.isAllFavourite()
				menu.add(Menu.NONE, if (inFavorite) 18 else 19,
						Menu.NONE,
						if (inFavorite) 2132085674 else 2132085636)
					.setIcon(if (inFavorite) 2131232973 else 2131232974)
					.setEnabled(true)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

				menu.add(Menu.NONE, 20, Menu.NONE, 2132085646)
					.setIcon(2131232976)
					.setEnabled(true)
					.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

				val itemS = menu.add(Menu.NONE, 2, Menu.NONE, 2132085652)
					.setIcon(2131232967)
					.setEnabled(true)
				itemS.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)

				// The overflow always has 7 and 9; 11 is added only for a single item. Example:
				// three items with albums on and single sharing off give the overflow 7, 9 and 21.
				var items: Array<FileActions.MenuEntry> =
					if (cntSelected == 1) {
						arrayOf(
							FileActions.MenuEntry(7, 2132085683),
							FileActions.MenuEntry(9, 2132085647),
							FileActions.MenuEntry(11, 2132085659),
						)
					} else {
						arrayOf(
							FileActions.MenuEntry(7, 2132085683),
							FileActions.MenuEntry(9, 2132085647),
						)
					}
				if (AddToUserAlbumsAction.isEnabled) {
					items = items.plus(arrayOf(FileActions.MenuEntry(21, 2132085634)))
				}
				// With single sharing on, 4 joins the overflow. Otherwise 1 does, but only for one
				// item, so the share missing from the visible actions is still reachable.
				if (sharingSingleEnabled) {
					items = items.plus(arrayOf(FileActions.MenuEntry(4, 2132085688)))
				} else if (cntSelected == 1) {
					items = items.plus(arrayOf(FileActions.MenuEntry(1, 2132085670)))
				}
				FileActions.addMenuItems(menu, items)

				// The title is just the count, for example "3".
				mode.setTitle("$cntSelected")
				selectionActive = false
			} else {
				// Zero items: a mode started empty (selectionActive) stays open with a placeholder
				// title. Otherwise the last item was deselected and the mode finishes.
				if (selectionActive) {
					mode.setTitle(2132086704)
				} else {
					mode.finish()
				}
			}
			return true
		}

		// Runs however the mode ends. Only while attached does it restore the host's chrome and
		// stop selection in the view model.
		override fun onDestroyActionMode(mode: ActionMode?) {
			if (this@GalleryFragment.isAdded) {
				(activity as? MainActivity)?.apply {
					setSelectionModeActive(false)
					setBottomBarVisible(true)
					updateBottomBar()
					invalidateOptionsMenu()
					setNavigationEnabled(true)
				}

				exitSelectionMode()
			}
		}
	}

    /**
     * Re-sets sectionAdapter and applies the span count worked out for the new configuration,
     * since on tablets getSpanCount depends on landscape. The existing layout manager is kept.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        recyclerView.adapter = sectionAdapter
        recyclerView.setSpanCount(recyclerView.spanCount)
    }

    /**
     * Order matters. autoUploadPromoShown is read before the empty buttons are wired,
     * galleryAdapter exists before setupAdapters adds it, and setupAdapters runs before
     * setupGridLayout asks sectionAdapter for a span lookup.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_gallery, container, false) as ViewGroup
        autoUploadPromoShown = remoteParamsProvider.get().isNewEmptyStateEnabled()
        setupToolbar()
        setHasOptionsMenu(true)
        setupComposeView(rootView)

        this.container = rootView.findViewById(R.id.container)
        fragmentContainer = rootView
        stateHolder = rootView.findViewById(R.id.content_view)
        stateText = rootView.findViewById(R.id.state_text)
        stateImage = rootView.findViewById(R.id.image_view)
        stateProgress = rootView.findViewById(R.id.progressbar)
        noNetworkView = rootView.findViewById(R.id.placeholder)
        // The description string is HTML and is parsed so its markup renders in the no-network
        // placeholder.
        noNetworkView.findViewById<TextView>(R.id.placeholderText).text =
            Html.fromHtml(getText(R.string.malespro_no_pictures_in_your_phone_description).toString())
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout)
        swipeRefreshLayout.setColorSchemeResources(
            R.color.blue_button_v2,
            R.color.blue_button_v2,
            R.color.blue_button_v2,
            R.color.blue_button_v2
        )
        swipeRefreshLayout.setOnRefreshListener(this)
        // The detector needs scaleListener, whose field initializer runs before this method.
        scaleGestureDetector = ScaleGestureDetector(requireContext(), scaleListener)

        recyclerView = rootView.findViewById(R.id.gallery_list)
        emptyLayout = rootView.findViewById(R.id.emptyLayout)
        galleryLayout = rootView.findViewById(R.id.galleryLayout)
        // With the Compose empty screens, the XML auto-upload and upload buttons get no listeners.
        // The stage-2 show button below is wired in both modes.
        if (!autoUploadPromoShown) {
            rootView.findViewById<Button>(R.id.auto_upload_btn).setOnClickListener {
                onAutoUploadClick(it)
            }

            rootView.findViewById<Button>(R.id.empty_upload_btn).setOnClickListener {
                onEmptyStateUploadClick(it)
            }
        }

        rootView.findViewById<Button>(R.id.empty_show_btn).setOnClickListener {
            onEmptyStateStage2Click(it)
        }

        autoUploadInfoBlockDelegate = AutoUploadInfoBlockDelegate(
            viewLifecycleOwner = viewLifecycleOwner,
            viewModel = autoUploadViewModel,
        )

        // The click listener and selection state are this fragment's objects, so the adapter asks
        // the fragment for clicks and selected looks.
        galleryAdapter = GalleryAdapter(
            context = requireContext(),
            galleryThumbLoader = galleryThumbLoader!!,
            imageLoader = ikProvider,
            thumbBind = thumbBind,
            clickListenerArg = onGalleryItemSelectionListener,
            selectionStateArg = selectionState,
        )
        setupAdapters()

        // The touch listener is set before the grid so pinches are seen from the first layout.
        recyclerView.setOnTouchListener(onTouchListener)
        setupGridLayout()

        recyclerView.apply {
            // The pools for view types 0 and 1 keep up to 100 and 80 views, instead of the
            // RecyclerView default of 5.
            recycledViewPool.setMaxRecycledViews(0, 100)
            recycledViewPool.setMaxRecycledViews(1, 80)
            setHasFixedSize(true)
        }
        fastScroller = rootView.findViewById(R.id.fastscroller)
        fastScroller.setRecyclerView(recyclerView)
        fastScroller.setSortTypeInformer(null)
        // The grid runs without an item animator; scaleListener sets one only while a layer switch
        // animates.
        recyclerView.itemAnimator = null
        // The fast scroller stays clear of the toolbar plus the list padding. For example, a 168
        // px action bar and 48 px of padding give 216. A missing attribute gives -1.
        val toolbarHeight = getAttributeDimension(R.attr.actionBarSize)
        val recycleViewPadding =
            resources.getDimension(ru.pelraro.cloud.ui.newui.R.dimen.new_design_normal_padding)

        fastScroller.setBottomOffset(toolbarHeight + recycleViewPadding)
        // Loads the informer point state early, because setupToolbar's flow waits on it.
        galleryViewModel.loadInformerPromotionPointStatus()

        observeBuyTrialEvent()
        observeAiPromoEvent()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Frame metrics are tracked only while the list is dragged or settling, and stop when it
        // goes idle.
        if (remoteParamsProvider.get().isFrameMetricsEnabled()) {
            recyclerView.addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(
                        recyclerView: RecyclerView,
                        newState: Int
                    ) {
                        when (newState) {
                            RecyclerView.SCROLL_STATE_DRAGGING,
                            RecyclerView.SCROLL_STATE_SETTLING -> {
                                frameMetricsTracker.onScrollStart()
                            }

                            RecyclerView.SCROLL_STATE_IDLE -> frameMetricsTracker.onScrollEnd()
                        }
                    }
                }
            )
        }

        val activity = requireActivity()
        // Asks a tab-bar host to refresh its tabs now that the gallery view exists.
        if (activity is TabBarController) {
            activity.refreshTabs()
        }
        // The observers are attached after the views exist, because their callbacks touch the
        // views straight away.
        subscribeUi()

        // The beta check runs off the main thread. Back on main, beta users get Settings next to
        // Search, and everyone else gets Search alone.
        lifecycleScope.launch(Dispatchers.IO) {
            val isBeta = betaInfoHelper.isBeta()
            withContext(Dispatchers.Main) {
                if (isBeta)
                    setToolbarButtons(ToolbarButton.Search, ToolbarButton.Settings)
                else setToolbarButtons(ToolbarButton.Search)
            }
        }

        if (unlimitedUploadViewModel.isUnlimitedUploadEnabled()) {
            val repeatOnLifecycle = viewLifecycleOwner
            // The observer is registered once, and the LiveData observation is tied to the view
            // lifecycle.
                    unlimitedUploadViewModel.uploadStateLiveData.observe(repeatOnLifecycle) {
                        // A finished upload is reported to the view model. An error keeps its item
                        // for the prompt, and low storage or a restriction sets a prompt with no
                        // item. Once the fragment is detached, context is null and no prompt is
                        // set.
                        when (it) {
                            is UploadQueueItem.UploadItemFinished ->
                                unlimitedUploadViewModel.onUploadFinished()

                            is UploadQueueItem.UploadItemError ->
                                context?.let { ctx ->
                                    setUnlimitedUploadPrompt(ctx = ctx, uploadItem = it)
                                }

                            is UploadQueueItem.UploadItemLowStorage,
                            is UploadQueueItem.UploadItemRestriction ->
                                context?.let { ctx ->
                                    setUnlimitedUploadPrompt(ctx = ctx, uploadItem = null)
                                }

                            else -> Unit
                        }
                    }
        }

        // The Synolio subscription is restarted every time the view reaches STARTED.
        subscribeToKotletResults()
    }

	private val openCollageViewModel: OpenCollageViewModel by viewModels()
	@Inject
	internal lateinit var frameMetricsTracker: FrameMetricsTracker

	/**
	 * Scoped to this fragment. unlimitedUploadViewModelLazy below is scoped to the activity, so
	 * the two are separate instances.
	 */
	internal val unlimitedUploadViewModel: UnlimitedUploadViewModel by viewModels()

	/** The upload item the unlimited-upload prompt is about; null for a prompt without one. */
	private var unlimitedUploadPromptItem: UploadQueueItem? = null

	/**
	 * Only records the item; the context is not used here.
	 */
	private fun setUnlimitedUploadPrompt(ctx: Context, uploadItem: UploadQueueItem?) {
		unlimitedUploadPromptItem = uploadItem
	}

	private val analytics: BaseAnalytics by lazy { Analytics.getInstance() }

	/**
	 * In selection mode touches pass straight through so taps select items. Otherwise every event
	 * goes to the detector and is consumed only while a pinch is in progress, so taps and scrolls
	 * still reach the RecyclerView.
	 */
	private val onTouchListener = object: View.OnTouchListener {

		override fun onTouch(v: View?, event: MotionEvent): Boolean {
			if (isSelectionMode()) {
				return false
			}
			scaleGestureDetector.onTouchEvent(event)
			return scaleGestureDetector.isInProgress
		}
	}

	private val onGalleryItemSelectionListener = object: GalleryAdapter.GalleryItemSelectionListener {

		@Suppress("NestedBlockDepth")
		override fun onItemLongClick(pos: Int, item: GalleryElement): Boolean {
			val adapter = galleryAdapter
			val banners = adapter.galleryList
			@Suppress("ComplexCondition")
			if (getGalleryLayer().isSelectionPossible() && banners != null && !isSelectionMode()) {
				if (item is GalleryNodeFile) {
					val banner = banners.getCurrentBanner(pos)
					val node = Selection.Item(item.id, item.isFavourite, Selection.Header(banner.id.ts, banner.nodes))
					galleryViewModel.startSelectionMode(node)
					return true
				} else if (item is GalleryDateBanner) {
					selectionActive = true
					galleryViewModel.startSelectionMode(pos, item)
					return true
				}
			}
			return false
		}

		@Suppress("NestedBlockDepth")
		override fun onItemClick(v: View, pos: Int, item: GalleryElement): Boolean {
			if (isSelectionMode()) {
				val action = actionMode!!
				val adapter = galleryAdapter
				val banners = adapter.galleryList
				// Выделение блока/ячейки
				if (item is GalleryNodeFile && banners != null) {
					val banner = banners.getCurrentBanner(pos)
					val node = Selection.Item(item.id, item.isFavourite, Selection.Header(banner.id.ts, banner.nodes))
					return try {
						galleryViewModel.toggleItem(node)
						// The item row and its banner's row are both redrawn. Invalidating the
						// mode reruns onPrepareActionMode, so the title and menu follow the new
						// count.
						galleryAdapter.notifyItemChanged(pos)
						galleryAdapter.notifyItemChanged(banner.position)
						action.invalidate()
						true
					} catch (ex: Exception) {
						try {
							Analytics.getInstance().publishStackTraceEvent(
								"GalleryFragmentSelectionError",
								"setItemFlip() failed",
								ex.message ?: "",
								arrayOf(
									"item.id = ${item.id}",
									"item.isFavourite = ${item.isFavourite}",
									"banner.id.ts = ${banner.id.ts}",
									"banner.nodes = ${banner.nodes}",
								),
							)
						} catch (ex1: Exception) {
							CloudLogger.cLogD { ex1.toString() }
						}

						false
					}
				} else if (item is GalleryDateBanner) {
					try {
						// The view model flips the banner and publishes a range or full update,
						// which handleAdapterUpdate applies and follows with a menu refresh.
						galleryViewModel.setBannerFlip(pos, item)
					} catch (ex: Exception) {
						try {
							Analytics.getInstance().publishStackTraceEvent(
								"GalleryFragmentSelectionError",
								"setBannerFlip() failed",
								ex.message ?: "",
								arrayOf("item.id = ${item.id}", "pos = $pos"),
							)
						} catch (ex1: Exception) {
							CloudLogger.cLogD { ex1.toString() }
						}
						return false
					}
					return true
				}
			} else if (item is GalleryNodeFile) {
				// The flat cursor starts at the clicked position, so the viewer can page through
				// the list from there. A null cursor opens nothing.
				when (getGalleryLayer()) {
					GalleryLayer.DAY, GalleryLayer.WEEK -> {
						galleryViewModel.getFlatCursor(pos, true)?.let { cursor ->
							openImageViewer(view = v, flatGalleryCursor = cursor, isVideo = item.isVideo)
						}
					}
					GalleryLayer.MONTH, GalleryLayer.YEAR -> {
						// Zooms one layer in, for example YEAR to MONTH, with the clicked file as
						// the focus to keep in view.
						moveToPreviousLayer(item.id)
					}
				}
				return true
			} else if (item is GalleryYearBanner) {
				// Просмотр случайного элемента
				val pos = item.randomPosition
				val node = item.randomNode
				// The cursor is built without the flag that file clicks pass, and starts at the
				// banner's random position.
				galleryViewModel.getFlatCursor(pos, false)?.let { cursor ->
					openImageViewer(view = v, flatGalleryCursor = cursor, isVideo = node.isVideo)
				}

				return true
			}

			if (item is GalleryPlusFile) {
				// A plus file stands for hidden items of a week, and clicking it asks the view
				// model to show them.
				galleryViewModel.expandWeekBanner(pos)
				return true
			}
			return false
		}
	}

    private val galleryViewModelLazy = viewModels<GalleryViewModel> { defaultViewModelProviderFactory }

    private val toolbarViewsLazy = lazy { galleryAdapter.getToolbarViews() }

    /**
     * Scoped to the activity, unlike the unlimitedUploadViewModel delegate above.
     */
    private val unlimitedUploadViewModelLazy = viewModels<UnlimitedUploadViewModel>(
        ownerProducer = { requireActivity() }
    ) { defaultViewModelProviderFactory }

    private val autoUploadViewModelLazy = viewModels<AutoUploadViewModel> { defaultViewModelProviderFactory }
    private val aiViewerPromoViewModelLazy = viewModels<AiViewerPromoViewModel> { defaultViewModelProviderFactory }

    private val unlimitedUploadTooltipDelegateLazy = lazy { UnlimitedUploadPopupDelegate() }

    /**
     * Created on first use; showAutoUploadInfoBlock reads popupWindow to avoid opening a second
     * popup.
     */
    private val unlimitedUploadTooltipDelegate get() = unlimitedUploadTooltipDelegateLazy.value

    /**
     * Built once from the activity; setupToolbar binds it on every change of the indicator flows.
     */
    private val toolbarViews: ToolbarHelper.ToolbarViews by lazy {
        ToolbarHelper.createViews(requireActivity())
    }

    internal val toolbar: ToolbarHelper.ToolbarViews get() = toolbarViews

    private val viewModel get() = galleryViewModelLazy.value

    /**
     * Binds the toolbar once with no informer point and the current avatar indicator. It then
     * rebinds whenever either flow emits while the fragment is at least STARTED. combine emits
     * only after both flows have produced a first value.
     */
    private fun setupToolbar() {
        val avatarUrl = MenuHelper.getAvatarUrl2()
        toolbarHelper.bind(
            requireContext(),
            requireActivity(),
            toolbarViews,
            avatarUrl,
            false,
            avatarAutoUploadIndicator.execute()
        )
        lifecycleScope.launch {
            viewModel.getInformerPointState()
                .combine(viewModel.getAutoUploadIndicatorFlow()) { informerPointState, autoUploadIndicator ->
                    informerPointState to autoUploadIndicator
                }
                .flowWithLifecycle(this@GalleryFragment.lifecycle, Lifecycle.State.STARTED)
                .collect { (informerPointState, autoUploadIndicator) ->
                    toolbarHelper.bind(
                        requireContext(),
                        requireActivity(),
                        toolbarViews,
                        avatarUrl,
                        informerPointState,
                        autoUploadIndicator
                    )
                }
        }
    }

    private fun setupComposeView(view: View) {
        composeView = view.findViewById(R.id.composeView)
        // The empty screen drawn follows composeScreenFlow. The initial null and the null state
        // draw nothing.
        composeView.setContent {
            val composeState = viewModel.composeScreenFlow.collectAsState(null).value
            when (composeState) {
                // The access-media screen is drawn without the CloudTheme wrapper that the two
                // auto-upload screens use.
                GalleryViewModel.ComposeScreen.AccessMedia -> {
                    CloudEmptyStateAllowAccessToMediaScreen(
                        onClick = { onEmptyStateAction(EmptyStateAction.AutoUpload) }
                    )
                }

                GalleryViewModel.ComposeScreen.AutoUploadOn -> CloudTheme(isSystemInDarkTheme()) {
                    GalleryEmptyStateAutoUploadOn(
                        onUploadMediaClick = {
                            onEmptyStateAction(EmptyStateAction.AddMedia)
                            BaseAnalytics.logEventWithMap("empty_state", "gallery_upload_click", emptyMap())
                        }
                    )
                }

                GalleryViewModel.ComposeScreen.AutoUploadOff -> CloudTheme(isSystemInDarkTheme()) {
                    GalleryEmptyStateAutoUploadOff(
                        onEnableAutoUploadClick = {
                            BaseAnalytics.logEventWithMap("empty_state", "gallery_autoupload_click", emptyMap())
                            onEmptyStateAction(EmptyStateAction.AutoUpload)
                        },
                        onAddMediaManuallyClick = {
                            onEmptyStateAction(EmptyStateAction.AddMedia)
                            BaseAnalytics.logEventWithMap("empty_state", "gallery_upload_click", emptyMap())
                        }
                    )
                }

                null -> {}
            }
        }
    }

    /**
     * Runs the pending empty-state action once and then resets it to None, so a later permission
     * grant does not run it again. AddMedia opens a picker through firstResultLauncher. AutoUpload
     * switches general auto upload on, refreshes the badge and empty state, and reloads the info
     * blocks.
     */
    private fun handleEmptyStateAction() {
        val action = viewModel.emptyStateAction.value
        when (action) {
            EmptyStateAction.AddMedia -> {
                // With ValleTix available, its picker uses the same launcher; otherwise the
                // gallery picker activity is started directly.
                if (valleTixFeatureApi.isAvailable()) {
                    valleTixFeatureApi.pickMedia(activity, firstResultLauncher)
                } else {
                    firstResultLauncher.launch(Intent(activity, GalleryActivityImplementation::class.java))
                }
            }

            EmptyStateAction.AutoUpload -> {
                autoUploadSettingsRepository.switchGeneralAutoUploadState(
                    true,
                    AutoUploadAnalytics.AutoUploadSource.GALLERY,
                    AutoUploadAnalytics.AutoUploadSwitchSource.GALLERY
                )
                onFragmentVisible()
                infoBlocksManager?.reload(true)
            }

            else -> {}
        }
        viewModel.emptyStateAction.value = EmptyStateAction.None
    }

    // Resolves a dimension theme attribute in pixels, or -1 when it is not set.
    private fun getAttributeDimension(attribute: Int): Int {
        val array = requireContext().obtainStyledAttributes(intArrayOf(attribute))
        val dimensionPixelSize = array.getDimensionPixelSize(0, -1)
        // The TypedArray is recycled after reading, as obtainStyledAttributes requires.
        array.recycle()
        return dimensionPixelSize
    }

    /**
     * true means auto upload is off. For example, general auto upload disabled gives
     * AutoUploadOff, with its enable button.
     */
    private fun getComposeScreen(isAutoUploadDisabled: Boolean): GalleryViewModel.ComposeScreen =
        if (isAutoUploadDisabled)
            GalleryViewModel.ComposeScreen.AutoUploadOff
        else
            GalleryViewModel.ComposeScreen.AutoUploadOn
    private lateinit var stateHolder: View
    private lateinit var stateProgress: ProgressBar
    private lateinit var stateImage: ImageView
    private lateinit var noNetworkView: View
    /**
     * Adds the sections in order: gallery, stories, then the upload info block. InfoBlocksManager
     * receives sectionAdapter in between and can add sections of its own. The stories section must
     * exist before showCleanersSection inserts after it.
     */
    private fun setupAdapters() {
        sectionAdapter = GalleryPatternAdapter(context)
        sectionAdapter.addSection(resources.getString(R.string.gallery_title), galleryAdapter, false)

        // Both flags come from remote params: scroll to start on refresh, and whether the carousel
        // is on at all.
        storiesAdapter = StoriesAdapter(
            storiesNavigator,
            remoteParamsProvider.invoke().isEnabledScrollToStartStoriesCarouselWhenRefreshing(),
            remoteParamsProvider.invoke().isStoriesCarouselEnabled()
        )

        sectionAdapter.addSection(STORIES_SECTION_KEY, storiesAdapter, true)

        sectionAdapter.setHeadersEnabled(false)
        // No section footers: the base adapter draws a footer only while footerLayout != -1.
        sectionAdapter.setFooterLayout(-1)

        // Section headers are off, but the header layout is still set, so PatternLayoutManager and
        // the sticky header callback have a layout to use.
        sectionAdapter.setHeaderLayout(R.layout.datetext_layout)

        (activity as? MainActivity)?.setCurrentSection(TAB_TITLE)

        recyclerView.adapter = sectionAdapter

        // The pipeline controller is fetched from the activity's Hilt entry point only when the
        // remote switch is on; otherwise the manager gets null.
        val overquotaPipelineController: OverquotaPipelineController? =
            if (remoteParamsProvider.get().isOverquotaPipelineOn()) {
                EntryPoints.get(requireActivity(), OverquotaPipelineModuleEntryPoint::class.java).overquotaPipelineController()
            } else {
                null
            }

        // context!! and preferencesProvider!! assert both are present. The activity is held only
        // through a WeakReference.
        infoBlocksManager = InfoBlocksManager(infoBlockConditions, braraLioNavigateAndCheckout, context!!, WeakReference(activity), InfoBlocksManager.ROOT.GALLERY, sectionAdapter, this, promoTariffsManagerProvider, trialManager, billing, thumbBind, betaInfoHelper, evsaNixCloudHelper, authorizedWebViewFeature, overquotaHelper, preferencesProvider!!, remoteParamsProvider, autoUploadSettingsRepository, overquotaPipelineController, duplicatesFeatureApi, getDuplicatesEntryPointInfoBlockDataUseCase, universalConfigProvider, universalPromoHelper, skuDetailsFlow, folderSpecificInfoBlocksManager, userPaymentStatusProvider, sourceAccessGate)
        sectionAdapter.addSection("uploadAdapter", autoUploadInfoBlockDelegate.getAdapter(), true)
    }

    /**
     * Shows the XML empty layout and logs the same gallery_show event that the Compose path logs.
     */
    private fun showEmptyState() {
        emptyLayout.show(true)
        AnalyticsTracker.logEvent("empty_state", "gallery_show", emptyMap<String, String>())
    }

    /**
     * Clears the tag and the reference after finish(), which calls onDestroyActionMode.
     * getSelectionId then falls back to Long.MAX_VALUE.
     */
    private fun finishActionMode() {
        actionMode?.apply {
            tag = null
            finish()
            actionMode = null
        }
    }

    /**
     * Stops any refresh spinner and hides the grid. With Compose screens, the screen is picked
     * from the general auto-upload state. Otherwise the XML holder shows the empty text and image.
     * The progress bar is hidden in both cases.
     */
    private fun showComposeEmptyState() {
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        recyclerView.visibility = View.GONE
        if (autoUploadPromoShown) {
            galleryViewModel.setComposeScreen(getComposeScreen(!autoUploadSettingsRepository.getGeneralAutoUploadState()))
            composeView.show(true)
        } else {
            stateText.setText(R.string.gallery_empty_state_text)
            stateImage.setImageResource(R.drawable.plug_no_photo)
            showStateHolder()
        }
        stateProgress.visibility = View.GONE
    }

    /**
     * Picks one of four messages from added or removed and one or many. For example, removing
     * several gives removed_from_favourites. Only additions get a Cancel action that undoes the
     * change.
     */
    private fun showResultSnackbar(result: GalleryViewModel.FavouriteResult?) {
        result?.let {
            view?.let {
                val message: Int = if (result.isAdded) {
                    if (result.isMultiple) R.string.added_to_favourites else R.string.added_one_to_favourites
                } else {
                    if (result.isMultiple) R.string.removed_from_favourites else R.string.removed_one_from_favourites
                }
                val snackbar = SnackbarHelper.styleSnackbar(Snackbar.make(it, message, Snackbar.LENGTH_SHORT))
                if (result.isAdded) {
                    snackbar.setAction(R.string.cancel_text) { galleryViewModel.undoFavouriteChange(result) }
                }
                snackbar.show()
            }
        }
    }

    /**
     * Hides the grid and shows an error text with a support link. The throwable travels in the
     * link bundle, so the link handler can attach it.
     */
    private fun showErrorState(throwable: Throwable?) {
        recyclerView.visibility = View.GONE
        val title = getString(R.string.something_went_wrong)
        // Small landscape screens show the title on a single line
        val message = (if (ScreenUtils.isLandscape(requireActivity()) && ScreenUtils.getScreenDiagonalInches(requireActivity()) <= 6.0) {
            title.replace('\n', ' ')
        } else {
            title
        }) + "\n" + getString(R.string.contact_support_team_text)
        val bundle = Bundle()
        bundle.putSerializable("extra_exception", throwable)
        HtmlLinkUtils.setHtmlTextWithBundle(requireContext(), stateText, message, linkClickListener, bundle)
        stateImage.setImageResource(R.drawable.plug_critical_error)
        showStateHolder()
        stateProgress.visibility = View.GONE
    }

    /**
     * Loading shows the loading state, Failure the error state, and Success applies the list,
     * which is asserted non-null. A null resource is ignored.
     */
    private fun handleGalleryListResult(res: Resource<GalleryList>?) {
        res?.apply {
            when (this) {
                is Resource.Loading -> {
                    refreshGallery()
                }

                is Resource.Failure -> {
                    handleLoadError(this.throwable)
                }

                is Resource.Success -> {
                    applyGalleryList(this.data!!)
                }
            }
        }
    }

    private fun showLayerSelectionDialog() {
        val arguments = Bundle().apply {
            val dialogTitle = getString(R.string.resolve_list_title)
            val list = arrayOf(
                getString(R.string.resolve_list_day),
                getString(R.string.resolve_list_week),
                getString(R.string.resolve_list_month),
                getString(R.string.resolve_list_year)
            )
            putString(ARG01, dialogTitle)
            putBoolean(ARG03, true)
            putStringArray(ARG02, list)
            // The checked row is the current layer's index, 0 for DAY through 3 for YEAR.
            putInt(
                ARG04,
                when (getGalleryLayer()) {
                    GalleryLayer.DAY -> 0
                    GalleryLayer.WEEK -> 1
                    GalleryLayer.MONTH -> 2
                    GalleryLayer.YEAR -> 3
                }
            )
        }

        val dialog = BaseDialog.newInstance(ListSelectionDialog::class.java, arguments)
        // On large screens the dialog is 400 dp wide.
        if (Preferences.getInstance().isLargeScreen()) {
            dialog.setWidth(
                DimensionUtils.dpToPx(
                    context,
                    400
                )
            )
        }
        // The dialog reports back through the target fragment, so its choice reaches
        // onChoiceSelected.
        dialog.setTargetFragment(this, RESULT_CODE_CHANGE_LAYER)
        dialog.show(parentFragmentManager, "ListSelectionDialog")
    }

    private fun createBlockSizeLookup(columnCount: Int): PatternLayoutManager.CellLookup {
        return sectionAdapter.createSpanLookup(columnCount)
    }

    /**
     * A range update redraws only the changed rows; anything else redraws the whole adapter. The
     * action mode is then invalidated so its count and menu follow.
     */
    private fun handleAdapterUpdate(updater: GalleryUpdate) {
        if (::galleryAdapter.isInitialized) {
            when (updater) {
                is GalleryUpdate.All -> galleryAdapter.notifyDataSetChanged()
                is GalleryUpdate.Range -> {
                    galleryAdapter.notifyItemRangeChanged(updater.positionStart, updater.itemCount)
                }
            }
            actionMode?.invalidate()
        }
    }

    /**
     * Turns off a running refresh, shows the grid and hides every state and placeholder view.
     */
    private fun showGalleryContent() {
        swipeRefreshLayout.takeIf { it.isRefreshing }?.apply {
            isRefreshing = false
        }
        galleryLayout.show(false)
        recyclerView.show(true)
        stateHolder.visibility = View.GONE
        stateProgress.visibility = View.GONE
        stateText.visibility = View.GONE
        stateImage.visibility = View.GONE
        noNetworkView.visibility = View.GONE
    }

    /**
     * A non-null id opens the action mode, tagged with that id. A null id finishes it. Either way
     * every row is redrawn, so the selection marks appear or vanish.
     */
    private fun handleSelectionChange(selectionId: Long?) {
        selectionId?.apply {
            startSelectionMode2(this)
        } ?: run {
            finishActionMode()
        }
        galleryAdapter.notifyDataSetChanged()
    }

    /**
     * The grid stays visible under the progress spinner, so an existing list is still shown while
     * reloading.
     */
    private fun showLoadingState() {
        recyclerView.visibility = View.VISIBLE
        stateHolder.visibility = View.VISIBLE
        stateProgress.visibility = View.VISIBLE
        stateText.visibility = View.GONE
        stateImage.visibility = View.GONE
        noNetworkView.visibility = View.GONE
    }

    // Utility functions
    private fun getSpanCount(): Int {
        return if (ScreenUtils.isTablet(requireContext())) {
            getColumnCountForLayer(getGalleryLayer())
        } else {
            when (getGalleryLayer()) {
                GalleryLayer.DAY -> 3
                GalleryLayer.WEEK -> 4
                GalleryLayer.MONTH -> 8
                GalleryLayer.YEAR -> 10
            }
        }
    }

    /**
     * Only a Config state inserts the AI image section, directly after stories. The activity must
     * still be attached.
     */
    private fun showCleanersSection(it: GalleryDalvoVexPointState) {
        if (it is GalleryDalvoVexPointState.Config) {
            val adapter = sectionAdapter
            activity?.let { activity ->
                adapter.insertSectionAfter(
                    STORIES_SECTION_KEY,
                    "GalleryDalvoVexPoint",
                    AiImageAdapter(
                        activity,
                        it,
                        aiImageGenerationEnabledUseCase
                    ),
                    true
                )
            }
        }
    }

    private lateinit var galleryController: GalleryController

    private lateinit var rootContainer: ViewGroup

    private var uploadRequested = false

    private lateinit var overlayView: View

    /**
     * Takes the first completely visible position and maps it to its section. It returns the
     * element id only for a gallery item; -1 or another section gives null.
     */
    private fun getFirstVisibleLmdbKey(): LmdbKey? {
        val layoutManager = recyclerView.layoutManager as PatternLayoutManager
        val id = layoutManager.findFirstCompletelyVisibleItemPosition()
        val itemPair = if (id >= 0) {
            sectionAdapter.findAdapterAndPosition(id)
        } else {
            null
        }

        val anchorItem = if (itemPair != null) {
            val adapter = itemPair.first as RecyclerView.Adapter<*>
            val itemPosition = itemPair.second

            if (adapter is GalleryAdapter) {
                (adapter.galleryList?.let { it[itemPosition] })?.id
            } else {
                null
            }
        } else {
            null
        }
        return anchorItem
    }

    /**
     * Asks for media access by showing the access screen when no state came back or none was
     * granted. For example, one denied and one granted permission shows nothing. The code argument
     * is not used.
     */
    private fun handlePermissionStates(states: Collection<PermissionState2>, code: Int) {
        val needAsk = states.isEmpty() || !states.any { q -> q.isGranted }
        if (needAsk) {
            showAccessMediaScreen()
        }
    }

    /**
     * Запускаем режим групповых операций.
     */
    private fun startSelectionMode2(selectId: Long) {
        // startSupportActionMode runs onCreateActionMode before returning. The tag keeps the
        // selection id for getSelectionId.
        val mode = (requireActivity() as MainActivity).startSupportActionMode(actionModeCallback)!!
        mode.tag = selectId
        actionMode = mode
    }

    /**
     * Скрываем заглушку и показываем галерею.
     */
    private fun showEmptyState2() {
        // Hides whichever empty view the current mode uses and shows the gallery layout.
        if (autoUploadPromoShown) {
            composeView.setVisible(false)
        } else {
            emptyLayout.setVisible(false)
        }
        galleryLayout.setVisible(true)
        AnalyticsTracker.logEvent("empty_state", "stage2_gallery_show", emptyMap())
    }

    private fun resetUploadState() {
        getUploadStateHolder().setActive(false)
    }

    /** Storage permissions are asked through the base fragment's read-storage delegate. */
    private val permissionsDelegate get() = readStoragePermissionsDelegate

    private fun requestStoragePermissions() {
        // showError = true lets the delegate report a refusal. The result comes back as permission
        // states.
        permissionsDelegate.requestPermissions(showError = true) { states, code ->
            handlePermissionStates(states, code)
        }
    }

    /**
     * Requests stories only while none are loaded.
     */
    internal fun loadStories() {
        if (storiesViewModel.storiesState.value.data() == null) {
            CloudLogger.log("stories_list_is_call") { "true" }
            storiesViewModel.loadStories()
        }
    }

    private fun stopSelectionIfActive() {
        if (galleryViewModel.isSelectionMode) {
            galleryViewModel.stopSelectionMode()
        }
    }

    /**
     * repeatOnLifecycle subscribes again each time the view reaches STARTED and cancels the
     * subscription on STOP.
     */
    private fun subscribeToKotletResults() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                SynolioEventSubscriber(this@GalleryFragment).subscribe()
            }
        }
    }

    private fun subscribeToStories() {
        // throttleFirst passes the first value of each 2000 ms window and drops the rest. Rapid
        // visibility changes therefore reach onStoriesShownChanged at most once every two seconds.
        storiesViewModel.storiesVisible
            .throttleFirst(2000L, CoroutineScope(Dispatchers.Main))
            .observe(
                viewLifecycleOwner,
                Observer(::onStoriesShownChanged)
            )

        // получаем ширину экрана
        val metrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
        // The full display width, in pixels, sizes the story block items.
        val width = metrics.widthPixels
        lifecycleScope.launch {
            storiesViewModel.getStoriesBlockItemFlow(width, lifecycleScope)
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect(GalleryStoriesCollector(this@GalleryFragment))
        }
        // The bottom-bar badge follows the view model's badge flow while the fragment is started.
        galleryViewModel.badgeState
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { isVisible -> (requireActivity() as? MainActivity)?.setBadgeVisible(isVisible) }
            .launchIn(lifecycleScope)
        lifecycleScope.launch {
            storiesViewModel.events
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect(GalleryStoriesRefreshCollector(this@GalleryFragment))
        }
    }

    /**
     * The stored index is used directly as the ordinal, so it must lie within 0..3 for the four
     * layers.
     */
    private fun getGalleryLayer(): GalleryLayer {
        return GalleryLayer.values()[Preferences.getInstance().galleryLayerIndex]
    }

    // возвращает требуемый контекст
    private fun requireUnwrappedContext(): Context? = requireContext().let {
        (it as? FragmentContextWrapper)?.baseContext ?: context
    }

    private fun showStateHolder() {
        stateHolder.visibility = View.VISIBLE
        stateText.visibility = View.VISIBLE
        stateImage.visibility = View.VISIBLE
    }

    /**
     * The upload helper gets request code 1260 and the documents path as the target. Afterwards
     * the badge and empty state are refreshed.
     */
    private fun onUploadResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Marks that an upload was asked for from the gallery.
            uploadRequested = true
            uploadHelper.handleActivityResult(
                1260, Activity.RESULT_OK, result.data, fragmentManager,
                ThumbRequestSource.GALLERY.origin,
                Preferences.getInstance().myDocumentsPath, null, largeFileUploadOptionController
            )
            onFragmentVisible()
        }
    }

    private lateinit var fragmentContainer: ViewGroup

    /**
     * Collected while the fragment, not its view, is at least STARTED.
     */
    private fun observeAiPromoEvent() {
        lifecycleScope.launch {
            this@GalleryFragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                AiPromoEventLambda(this@GalleryFragment).invoke()
            }
        }
    }

    /**
     * Collected for the fragment's whole lifecycle. The trial label is logged only when the SKU
     * offers a trial and the user is a beta user; otherwise the subscription label is logged. The
     * paywall is then shown by a StateSwitcher host.
     */
    private fun observeBuyTrialEvent() {
        lifecycleScope.launch {
            skuDetailsFlow.collect { skuDetails ->
                val user = User.getInstance().userCloudInfo
                BetaAnalytics.logEmptyAction(
                    false,
                    if (skuDetails.isTrialEnabled && user != null && user.isBetaUser) {
                        BetaAnalytics.ACT_BUY_TRIAL
                    } else {
                        BetaAnalytics.ACT_BUY_SUBSCRIPTION
                    },
                    BetaAnalytics.PILL_SHOWCASE_FOR_AD
                )

                (activity as? StateSwitcher)?.showMurmanskAdPayWall(skuDetails)
            }
        }
    }

    /**
     * A null value would fail the !! here.
     */
    private fun onStoriesShownChanged(shown: Boolean?) {
        storiesAdapter?.setShown(shown!!)
    }

    /**
     * All LiveData observers are tied to the view lifecycle, so they stop when the view is
     * destroyed and are attached again with the next view.
     */
    private fun subscribeUi() {

        galleryViewModel.getGalleryListLiveData().observe(viewLifecycleOwner) { result ->
            handleGalleryListResult(result)
        }

        galleryViewModel.getScreenState().observe(viewLifecycleOwner) { state ->
            showCleanersSection(state)
        }

        galleryViewModel.getSelectionIdState().observe(viewLifecycleOwner) { id ->
            handleSelectionChange(id)
        }

        galleryViewModel.getFavouriteResultsLiveData().observe(viewLifecycleOwner) { result ->
            showResultSnackbar(result)
        }

        // The updater is asserted non-null before being applied.
        galleryViewModel.getBannerFlipLiveData().observe(viewLifecycleOwner) { updater ->
            handleAdapterUpdate(updater!!)
        }

        subscribeToStories()

        // Flow collectors are launched in the view's lifecycle scope, so they are cancelled when
        // the view is destroyed.
        galleryViewModel.getEmptyStateUiState()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { emptyState ->
                val generalAutoUploadState = autoUploadSettingsRepository.getGeneralAutoUploadState()
                // enabled here means auto upload is off, and it is passed as isAutoUploadDisabled.
                // For example, auto upload off selects AutoUploadOff.
                val enabled = !generalAutoUploadState
                if (autoUploadPromoShown) {
                    if (emptyState.isShown) {
                        galleryViewModel.setComposeScreen(getComposeScreen(enabled))
                        composeView.setVisible(true)
                        AnalyticsTracker.logEvent("empty_state", "gallery_show", emptyMap())
                    } else {
                        composeView.setVisible(false)
                    }
                } else {
                    // In XML mode, a shown empty state with auto upload off triggers a full
                    // refresh; any other case hides the empty layout.
                    if (emptyState.isShown && !generalAutoUploadState) {
                        onRefresh()
                    } else {
                        emptyLayout.setVisible(false)
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        addToUserAlbumViewModel.effects
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                when (it) {
                    is AddToUserAlbumEvent.SelectedFilesEvent -> {
                        val galleryRootLayout = view
                        if (galleryRootLayout != null) {
                            // The list is refreshed, and half a second later a snackbar reports
                            // how many files were added, anchored in fab_container.
                            onRefresh()
                            // Let the reloaded list settle before showing the snackbar
                            galleryRootLayout.postDelayed({
                                GallerySnackbar.make(
                                    galleryRootLayout.findViewById<ViewGroup>(R.id.fab_container),
                                    -1,
                                    it.filesCount
                                ).show()
                            }, 500L)
                        }
                    }
                    else -> {}
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Reports the time to the first draw.
     */
    private fun onFirstDraw(durationMs: Long) {
        CloudPerformance.report(CloudMetrics.XmlGalleryFirstDraw, durationMs)
    }

    /**
     * Reports the delayed draw time.
     */
    private fun onLastDraw(durationMs: Long) {
        CloudPerformance.report(CloudMetrics.XmlGalleryLastDraw, durationMs)
    }

    /**
     * Success leaves selection mode. Failure shows an error text snackbar, with 0 passed as the
     * duration.
     */
    private fun onMultipleSharingResult(requestKey: String, bundle: Bundle) {
        if (bundle.getBoolean("MULTIPLE_SHARING_PARAM_IS_SUCCESS")) {
            stopSelectionIfActive()
        } else {
            val string = resources.getString(2132085802)
            TextSnackbarFactory.makeText(fragmentContainer, string, 0).show()
        }
    }

    /**
     * Same outcome as multiple sharing, judged by the single-file success flag.
     */
    private fun onSharingAsFileResult(requestKey: String, bundle: Bundle) {
        if (bundle.getBoolean("SINGLE_SHARING_AS_FILE_PARAM_IS_SUCCESS")) {
            stopSelectionIfActive()
        } else {
            val string = resources.getString(2132087114)
            TextSnackbarFactory.makeText(fragmentContainer, string, 0).show()
        }
    }

    /**
     * A link counts as success when its key is present at all, whatever its value.
     */
    private fun onSharingAsLinkResult(requestKey: String, bundle: Bundle) {
        if (bundle.containsKey("SINGLE_SHARING_AS_LINK_PARAM_PUBLIC_LINK")) {
            stopSelectionIfActive()
        } else {
            val string = resources.getString(2132087114)
            TextSnackbarFactory.makeText(fragmentContainer, string, 0).show()
        }
    }

    private fun onAutoUploadClick(view: View) {
        AnalyticsTracker.logEvent("empty_state", "gallery_autoupload_click", emptyMap())
        onEmptyStateAction(EmptyStateAction.AutoUpload)
    }

    private var stateView: View? = null
    /**
     * Sends the AddMedia action, then logs the click.
     */
    private fun onEmptyStateUploadClick(view: View) {
        onEmptyStateAction(EmptyStateAction.AddMedia)
        AnalyticsTracker.logEvent("empty_state", "gallery_upload_click", emptyMap())
    }

    /**
     * The stage-2 button only asks for storage permission; a refusal ends in the access-media
     * screen.
     */
    private fun onEmptyStateStage2Click(view: View) {
        AnalyticsTracker.logEvent("empty_state", "stage2_gallery_show_click", emptyMap())
        requestStoragePermissions()
    }

    /**
     * A detected VPN shows a modal and stops. Otherwise search opens through SearchFlow when
     * enabled, else the gallery search activity when the injector allows it, else the plain search
     * screen. Returning true consumes the click in every case.
     */
    private fun onSearchMenuItemClick(context: Context, from: OpenedFrom, item: MenuItem): Boolean {
        if (vpnRepository.isVpnDetected()) {
            VpnModalDialog.create(
                parentFragmentManager,
                "search",
                "gallery",
                vpnRepository.getProbability(),
                vpnRepository.getVpnState(),
                vpnRepository.getDelayMs()
            )
            return true
        }
        if (SearchFlow.isEnabled()) {
            SearchFlow.Navigator.open(requireContext())
        } else if (searchFeatureInjectorProvider.invoke().galleryEnabled) {
            TorleVanActivity.start(context, from)
        } else {
            SearchActivity.startSearch(context, "gallery")
            SearchAnalytics.openSearchScreen("gallery_screen")
        }
        return true
    }

    private fun isSelectionMode(): Boolean {
        return galleryViewModel.isSelectionMode
    }

    /**
     * The current subscription key from the info blocks, or null once they are gone, is passed
     * with the source.
     */
    private fun openBillingFromInfoBlock(from: String) {
        InfoBlocksHelper.openBilling(
            this,
            from,
            userPaymentStatusProvider,
            albumsFeatureApi,
            infoBlocksManager?.getCurrentSubscriptionKey(),
        )
    }

    /**
     * Reuses the grid's PatternLayoutManager when there is one, so the scroll position survives a
     * layer change. It sets columns, lookup, prefetch and layer level, and replaces the item
     * decoration instead of stacking another. Example: a phone on MONTH gives 8 columns and a 1 dp
     * divider.
     */
    private fun setupGridLayout() {
        val spanCount = getSpanCount()
        val currentLayoutManager =
            recyclerView.layoutManager as? PatternLayoutManager ?: PatternLayoutManager(
                activity,
                spanCount
            )
        currentLayoutManager.setCellCount(spanCount)
        currentLayoutManager.setCellLookup(createBlockSizeLookup(spanCount))
        currentLayoutManager.isItemPrefetchEnabled = true
        currentLayoutManager.setGalleryLevel(getGalleryLayer().ordinal)

        currentLayoutManager.setCellLookup(createBlockSizeLookup(spanCount))
        itemDecoration?.let {
            recyclerView.removeItemDecoration(it)
            itemDecoration = null
        }
        // getColumnsCount gives the divider width in dp, not a column count.
        val dividerSizePixels = ViewUtils2.dpToPixels(requireContext(), getColumnsCount(spanCount))
        itemDecoration = GalleryItemDecoration(spanCount, dividerSizePixels)
        recyclerView.addItemDecoration(itemDecoration!!)
        recyclerView.layoutManager = currentLayoutManager
    }

    /**
     * Without a story id argument nothing happens. A missing source becomes "unknown".
     */
    private fun handleDeeplinkStory() {
        val storyId = arguments?.getString("deeplink_story_id") ?: return
        val source = arguments?.getString("deeplink_story_source") ?: "unknown"
        openStoryFromDeeplink(storyId, source)
    }

    /**
     * Logs the click, then stops at the overquota dialog when that applies. Otherwise it times the
     * opening and starts the viewer with the cursor. Only images get a shared-element transition
     * from the thumbnail; videos pass none.
     */
    private fun openImageViewer(view: View, flatGalleryCursor: CloudFileCursor, isVideo: Boolean) {
        val place = Billing.OpenSource.GALLERY
        ImageViewerAnalyticsHelper.trackFileClick(
            place.analyticsValue,
            isVideo
        )
        if (overQuotaDialogHelper.shouldShowFor(place)) {
            val fragmentManager = requireActivity().supportFragmentManager
            OverQuotaDialog.show(place.analyticsValue, "overquota_dialog_when_open_files", fragmentManager)
            return
        }
        TimeTracker2.start("photo_viewer_open")
        imageViewerOpeningMetricsTracker.startOpening("legacy_gallery")
        val sharedImageView = view.findViewById<View?>(R.id.image)
        val sceneTransition = if (!isVideo) {
            val requiredActivity: Activity = requireActivity()
            SceneTransitions.makeSceneBundle(requiredActivity, sharedImageView)
        } else null
        ImageViewerActivity.launchGallery(
            this,
            thumbBind.getThumbProcessor(),
            flatGalleryCursor,
            isVideo,
            sharedImageView?.transitionName,
            sceneTransition
        )
        Analytics.getInstance().trackGalleryViewerOpened()
        Analytics.getInstance().trackDownloadFileGallery()
    }

    /**
     * Stores Long.MAX_VALUE when no action mode is open.
     */
    private fun putSelectionId(outState: Bundle) {
        outState.putLong("extra_selection_id", getSelectionId())
    }

    /**
     * Shows the unlimited-upload popup only when the upload info block is visible and no popup is
     * open. The popup is anchored on the load_progress view inside the grid, and a missing anchor
     * shows nothing.
     */
    private fun showAutoUploadInfoBlock() {
        if (!autoUploadInfoBlockDelegate.isBlockVisible() || unlimitedUploadTooltipDelegate.popupWindow != null) {
            return
        }

        // Находим view для привязки tooltip
        val anchorView = unlimitedUploadTooltipDelegate.findLoadProgressView(
            recyclerView,
            R.id.load_progress
        )

        if (anchorView != null) {
            unlimitedUploadTooltipDelegate.show(requireActivity(), anchorView) {
                onAutoUploadPromoClick()
            }
        }
    }

    /**
     * One file uses id -1 and the file; several use the persisted selection id. With no action
     * mode open, the target is stored and storage permission is requested, with the item id as the
     * code. With a mode open, 7 shares files and 4 shares as grid, and any other id throws.
     */
    private fun onSelectionAction(itemId: Int, isOneFileSelected: Boolean) {
        val selectionId = if (isOneFileSelected) -1L else prepareSelectionId()
        val cloudFile =
            if (isOneFileSelected) galleryViewModel.selectedCloudFile else null

        if (!isActionModeActive()) {
            if (isOneFileSelected)
                this.cloudFile = cloudFile
            else
                pendingSelectionId = selectionId

            requestReadStoragePermission(itemId)
            return
        }

        when (itemId) {
            7 -> {
                shareSelectedFiles(selectionId, cloudFile)
            }

            4 -> {
                shareSelectedGrid(selectionId, cloudFile)
            }

            else -> throw IllegalArgumentException("Unknown action id: $itemId")
        }
    }

    /**
     * The id the action mode was tagged with, or Long.MAX_VALUE when there is no mode or tag.
     */
    private fun getSelectionId(): Long {
        return actionMode?.tag as? Long ?: Long.MAX_VALUE
    }

    /**
     * Points the view model's selection focus at the first fully visible gallery element, if there
     * is one.
     */
    private fun restoreFocus() {
        getFirstVisibleLmdbKey()?.let(galleryViewModel::setSelectionFocus)
    }

    /**
     * A file shares that file. Otherwise the id must be positive: -1 or 0 throws
     * IllegalStateException from check.
     */
    private fun shareSelectedFiles(selectionId: Long, cloudFile: CloudFile?) {
        if (cloudFile != null) {
            FileActions.downloadObject(
                requireActivity(),
                cloudFile,
                cloudFile.parentLocation,
                7,
                sharingAnalytics,
                SharingSource.NONE,
                SharingPlace.NONE
            )
        } else {
            check(selectionId > 0L)
            FileActions.openFileById(
                requireActivity(),
                selectionId,
                7,
                sharingAnalytics,
                SharingSource.NONE,
                SharingPlace.NONE
            )
        }
    }

    /** Leaves selection mode; the cleared selection id then finishes the action mode. */
    private fun exitSelectionMode() {
        if (galleryViewModel.isSelectionMode) {
            galleryViewModel.stopSelectionMode()
        }
    }

    /**
     * Persists before reading, so the returned id names a stored selection.
     */
    private fun prepareSelectionId(): Long {
        galleryViewModel.persistSelection()
        return getSelectionId()
    }

    /**
     * Same split as shareSelectedFiles, but with the grid source and the gallery place.
     */
    private fun shareSelectedGrid(selectionId: Long, cloudFile: CloudFile?) {
        if (cloudFile != null) {
            FileActions.downloadObject(
                requireActivity(),
                cloudFile,
                cloudFile.parentLocation,
                4,
                sharingAnalytics,
                SharingSource.GRID,
                SharingPlace.GALLERY
            )
        } else {
            check(selectionId > 0L)
            FileActions.openFileById(
                requireActivity(),
                selectionId,
                4,
                sharingAnalytics,
                SharingSource.GRID,
                SharingPlace.GALLERY
            )
        }
    }

    /**
     * Allows 1 to 9 items. For example, 10 shows the too-many message and 0 shows the
     * nothing-selected message; both return false.
     */
    private fun validateSelectionCount(selected: Int): Boolean {
        return when {
            selected > 9 -> {
                val errorMsgId = R.string.select_zero_to_nine_errmsg
                SnackbarHelper.styleSnackbar(
                    Snackbar.make(requireView(), errorMsgId, Snackbar.LENGTH_SHORT)
                ).show()
                false
            }

            selected >= 1 -> true

            else -> {
                SnackbarHelper.styleSnackbar(
                    Snackbar.make(
                        requireView(),
                        R.string.select_nothing_errmsg,
                        Snackbar.LENGTH_SHORT
                    )
                ).show()
                false
            }
        }
    }

    /**
     * The chosen action runs right away when storage permissions are granted; otherwise
     * permission is requested under code 125 and the action runs after the grant.
     */
    private fun onEmptyStateAction(actType: EmptyStateAction){
        galleryViewModel.setEmptyStateAction(actType)
        if(hasStoragePermissions()) {
            handleEmptyStateAction()
        } else {
            requestReadStoragePermission(125)
        }

    }

    /**
     * Gives the divider width in dp. Large screens: WEEK 4, MONTH and YEAR 2, others 4. Phones:
     * more than 4 columns gives 1, otherwise 3. For example, DAY with 3 columns gives 3.
     */
    private fun getColumnsCount(columnCount: Int): Int {
        return if (ScreenUtils.hasLargeScreenFeature(requireContext()))
            when (getGalleryLayer()) {
                GalleryLayer.WEEK -> 4
                GalleryLayer.MONTH, GalleryLayer.YEAR -> 2
                else -> 4
            }
        else when {
            columnCount > 4 -> 1
            else -> 3
        }
    }

    /**
     * The Compose screen is hidden first. An empty list then shows the empty state, and a
     * non-empty one shows the grid.
     */
    private fun handleGalleryListUpdate(galleryList: GalleryList) {
        composeView.setVisible(false)
        if (galleryList.isEmpty()) {
            showComposeEmptyState()
        } else
            showGalleryContent()
    }

    /**
     * Tells the unlimited-upload view model that the popup was acted on.
     */
    private fun onAutoUploadPromoClick() {
        unlimitedUploadViewModel.sendEvent(UnlimitedUploadEvent.OnPopupShown)
    }

    /**
     * Hands the list to the adapter. Every transformation context except 4 redraws all rows.
     * Context 3 also scrolls to the focus position and rebuilds the grid, unless a pinch is under
     * way. A saved selection flag with no mode open shows the gallery layout instead of the normal
     * update. The menu and action mode are refreshed at the end.
     */
    private fun applyGalleryList(galleryList: GalleryList) {
        val flags = GalleryViewModel.getTransformationContext(galleryList)
        galleryAdapter.setGalleryList(galleryList)
        if (flags != 4)
            galleryAdapter.notifyDataSetChanged()
        if (flags == 3) {
            val focusPosition = GalleryViewModel.getFocusPosition(galleryList)
            if (focusPosition >= 0) {
                (recyclerView.layoutManager as? PatternLayoutManager)?.let { manager ->
                    manager.scrollToPosition(focusPosition)
                    manager.requestSimpleAnimationsInNextLayout()
                }
            }

            if (!scaleGestureDetector.isInProgress)
                setupGridLayout()
        }
        // The flag is cleared once it is used, so later lists take the normal path.
        if (galleryViewModel.isSelectionFlag() && !isActionModeActive()) {
            galleryViewModel.setSelectionFlag(false)
            showEmptyState2()
        } else {
            handleGalleryListUpdate(galleryList)
        }

        activity?.invalidateOptionsMenu()
        actionMode?.invalidate()
    }

    private fun showBraraLioDialog() {
        // The dialog is shown only when the checkout helper asks for it and the activity is
        // attached.
        if (braraLioNavigateAndCheckout.shouldShowDialog()) {
            activity?.also {
                braraLioNavigateAndCheckout.showDialog(it.supportFragmentManager)
            }
        }
    }

    /**
     * After the error state is shown, the options menu is rebuilt so its items follow the state.
     */
    private fun handleLoadError(error: Throwable?) {
        showErrorState(error)
        (requireActivity() as MainActivity).invalidateOptionsMenu()
    }

    fun dismissPromoInfoBlock(id: String?) {
        // The shown-block id is reset and the blocks reloaded only when closing the promo
        // succeeded.
        if (universalPromoHelper.closePromo(id)) {
            universalPromoHelper.resetInfoBlockShownId()
            infoBlocksManager?.reload(false)
        }
    }

    /**
     * The layer is stored before the view model is asked, so code that reads getGalleryLayer while
     * the new list is applied sees the new layer.
     */
    private fun setLayerAndFocus(newLayer: GalleryLayer, focus: LmdbKey?) {
        Preferences.getInstance().setGalleryLayer(newLayer.ordinal)
        galleryViewModel.changeLayer(newLayer, focus)
    }

    /**
     * Tablet columns: WEEK 5 or 7, MONTH 8 or 10, YEAR 11 or 14, and DAY 4 or 5 (portrait or
     * landscape).
     */
    private fun getColumnCountForLayer(level: GalleryLayer): Int {
        return when (level) {
            GalleryLayer.WEEK -> if (isLandscape()) 7 else 5
            GalleryLayer.MONTH -> if (isLandscape()) 10 else 8
            GalleryLayer.YEAR -> if (isLandscape()) 14 else 11
            else -> if (isLandscape()) 5 else 4
        }
    }

    /**
     * A Loading resource only shows the loading state; the list stays until a Success arrives.
     */
    private fun refreshGallery() {
        showLoadingState()
    }

    private fun moveToPreviousLayer(focalPath: LmdbKey) {
        // DAY has no layer below it, and check throws there. For example, YEAR goes to MONTH.
        check(getGalleryLayer() != GalleryLayer.DAY)
        setLayerAndFocus(GalleryLayer.entries[getGalleryLayer().ordinal - 1], focalPath)
    }

    private fun onCollageResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val extras = activityResult.data?.extras
            // A result without a collage Uri is ignored.
            val collageUri = extras?.getParcelable<Uri>("collage") ?: return
            openCollageViewModel.uploadCollageFile(collageUri)
        }
    }

    private fun onAddToAlbumResult(activityResult: ActivityResult) {
        if (activityResult.resultCode != Activity.RESULT_OK) return
        val result = activityResult.data

        // A non-empty album id adds the selected urls to that album. Otherwise a new album is
        // created with the returned title, which becomes empty when the extra is missing.
        val userAlbumId = result?.getStringExtra("result_user_album_id").orEmpty()
        if (userAlbumId.isNotEmpty()) {
            addToUserAlbumViewModel.sendEvent(
                AddToUserAlbumAction.AddFilesToAlbum(
                    albumId = userAlbumId,
                    files = galleryViewModel.selectedCollageUrls,
                    source = AddToUserAlbumContract.EventSource.GALLERY_MULTISELECT
                )
            )
            return
        }

        val newUserAlbumName = result?.getStringExtra("result_new_album_title").orEmpty()
        addToUserAlbumViewModel.sendEvent(
            AddToUserAlbumAction.CreateAlbumWithFiles(
                title = newUserAlbumName,
                files = galleryViewModel.selectedCollageUrls,
                source = AddToUserAlbumContract.EventSource.GALLERY_MULTISELECT
            )
        )
    }

    /**
     * Hides the XML empty layout and shows the Compose access-media screen.
     */
    private fun showAccessMediaScreen() {
        emptyLayout.setVisible(false)
        galleryViewModel.setComposeScreen(GalleryViewModel.ComposeScreen.AccessMedia)
        composeView.setVisible(true)
    }

    @Inject lateinit var ikProvider: @JvmSuppressWildcards Provider<ImageLoaderFacade>
    @Inject lateinit var featureAiSearchTordelix: FeatureAiSearchTordelix
    override fun showSynolioMessage(value: String?) {
        globalSynolioResultHandler.handleResult(requireActivity(), value)
    }

    override fun onResult(
        action: Int,
        position: Int,
        data: Bundle?,
    ) {
        // The source label comes from the info block's data and defaults to an empty string.
        val from = data?.getString(INFO_BLOCK_UTM_CAMPAIGN) ?: ""

        handleAction(
            fragment = this,
            infoBlockManager = infoBlocksManager!!,
            action = action,
            position = position,
            albumsLauncher = albumsFeatureApi,
            onTariffOpen = {
                openBillingFromInfoBlock(from)
            },
        )
    }

    /**
     * On a grant, the code picks the work: 125 re-applies the list and runs the empty-state
     * action, 4 shares as grid, and 7 shares files. A refusal asks again through the delegate.
     * Either way the stored file and id are cleared afterwards.
     */
    override fun onStoragePermissionResult(requestCode: Int, isGranted: Boolean) {
        if (isGranted) {
            when (requestCode) {
                REQUEST_CODE_GO_TO_DETAILS -> {
                    galleryAdapter.getGalleryList()?.run(::handleGalleryListUpdate)
                    handleEmptyStateAction()
                }

                REQUEST_CODE_SHARE_GRID -> shareSelectedGrid(pendingSelectionId, cloudFile)

                REQUEST_CODE_SHARE_FILES -> shareSelectedFiles(pendingSelectionId, cloudFile)
            }
        } else {
            requestStoragePermissions()
        }

        pendingSelectionId = UNSET_SELECTION_ID
        cloudFile = null
    }

    override fun onChoiceSelected(dialog: DialogInterface?, requestCode: Int, which: Int, extData: Bundle?) {
        if (requestCode == CHOICE_CALLBACK) {
            // The chosen index maps straight to the layer. Picking the current layer changes
            // nothing.
            val newLayer = GalleryLayer.entries[which]
            if (newLayer != getGalleryLayer()) {
                setLayerAndFocus(newLayer, getFirstVisibleLmdbKey())
                AnalyticsTracker.logEvent(
                    prefix = "main_function",
                    action = "gallery_zoom",
                    data = mapOf("previous_value" to getGalleryLayer().toString(), "new_value" to newLayer.toString())
                )
            }
        }
    }

    fun showSearchTooltip() {
        (requireActivity() as MainActivity).showSearchTooltipLater(TooltipAnalyticsConstants.TooltipType.SEARCH_GALLERY_TOOLTIP)
    }

    /**
     * Refreshes the gallery for the stored layer, the stories, the badge, the empty state and the
     * quota together.
     */
    override fun onRefresh() {
        galleryViewModel.forceGalleryList(getGalleryLayer())
        storiesViewModel.onRefresh()
        galleryViewModel.updateStoriesBadgeIfNeed()
        galleryViewModel.refreshEmptyState()
        quotaUpdateOnTabFilesRefresh.trigger()
    }

    override fun onAlbumActionResult(requestCode: Int, resultCode: Int, data: Bundle?): Boolean {
        return requestCode == ANDROID_R_FIX_IN
    }

    override fun addSearchMenuItem(
        enterFragment: ISearchable.EnterFragment,
        context: Context,
        menu: Menu,
        openedFrom: OpenedFrom,
    ) {
        // A click on the search item goes to onSearchMenuItemClick; a menu without that item is
        // left alone.
        menu.findItem(R.id.menu_item_search)?.setOnMenuItemClickListener { item ->
            onSearchMenuItemClick(
                context,
                openedFrom,
                item
            )
        }
    }

    /**
     * Sends the deeplink to the stories view model and collects its results in lifecycleScope.
     * Each call starts another collector.
     */
    fun openStoryFromDeeplink(id: String, source: String) {
        storiesViewModel.handleStoryDeeplink(id, source)
        lifecycleScope.launch {
            storiesViewModel.deeplinkResults()
                .collect(DeeplinkEventCollector(this@GalleryFragment, this))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The host must be MainActivity. Its fast scroller is told about this fragment's scroller
        // changes.
        val activity: SubfolderManipulationActivity<*> = requireActivity() as MainActivity
        fastScroller.setOnFastScrollerChangedListener(activity.getFastScroller())
    }

    /**
     * The draw observers are registered before super.onCreate. The first list is requested with
     * the saved selection id, where -1 or no saved state gives null. The three sharing result
     * listeners are set up here as well.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        observeDrawTime { onFirstDraw(it) }
        observeDelayedDrawTime { onLastDraw(it) }
        super.onCreate(savedInstanceState)

        if (remoteParamsProvider.get().k9()) {
            frameMetricsTracker.markTtiStart()
        }

        val galleryLayer = Preferences.getInstance().getGalleryLayerOrdinal()

        val selectionId = savedInstanceState?.getLong("extra_selection_id", -1L)?.takeIf { it != -1L }
        galleryViewModel.requestGalleryList(GalleryLayer.values()[galleryLayer], selectionId)

        NavigationAnalytics.reportGalleryOpen(
            vpnRepository,
            galleryViewModel.getInstallerName(),
        )

        galleryViewModel.checkCsatTrigger()

        setFragmentResultListener("MULTIPLE_SHARING_REQUEST_KEY") { requestKey, bundle ->
            onMultipleSharingResult(requestKey, bundle)
        }

        setFragmentResultListener("SINGLE_SHARING_AS_FILE_REQUEST_KEY") { requestKey, bundle ->
            onSharingAsFileResult(requestKey, bundle)
        }

        setFragmentResultListener("SINGLE_SHARING_AS_LINK_REQUEST_KEY") { requestKey, bundle ->
            onSharingAsLinkResult(requestKey, bundle)
        }
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Do not add options while an action mode is active or when detached
        if (!isAdded || actionMode != null) {
            return
        }
        inflater.inflate(R.menu.fragment_gallery, menu)

        menu.findItem(R.id.menu_gallery_layer_selector).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
    }

    override fun onDestroyView() {
        // The info-block scope is cancelled and the manager dropped, so setupAdapters builds a new
        // one with the next view.
        super.onDestroyView()
        infoBlocksManager?.cancelScope()
        infoBlocksManager = null
    }

    /**
     * Reload refreshes only when no refresh is running. Select starts an empty selection, and the
     * layer item opens the dialog. Returning false in every case leaves the item unconsumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_reload -> {
                if (!swipeRefreshLayout.isRefreshing) {
                    swipeRefreshLayout.isRefreshing = true
                    galleryViewModel.forceGalleryList(getGalleryLayer())
                }
            }
            R.id.menu_select -> {
                selectionActive = true
                galleryViewModel.startSelectionMode()
            }
            R.id.menu_gallery_layer_selector -> {
                showLayerSelectionDialog()
            }
        }
        return false
    }

    /**
     * Frame metrics tracking stops on pause and restarts in onResume.
     */
    override fun onPause() {
        super.onPause()
        if (remoteParamsProvider.get().k9()) {
            frameMetricsTracker.stopTracking(requireActivity().window)
        }
    }

    private var aiSearchMenuJob: Job? = null

    /**
     * An empty list hides and disables the layer, select and reload items. Select also stays
     * disabled on layers that do not allow selection. Search is shown when the gallery search is
     * on or the list is not empty.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val isListEmpty = galleryAdapter.itemCount == 0

        val showSearchMenuItem =
            searchFeatureInjectorProvider().galleryEnabled || !isListEmpty
        MenuUtils.setMenuItemVisible(R.id.menu_global_search, menu, showSearchMenuItem)

        menu.findItem(R.id.menu_gallery_layer_selector)?.apply {
            isEnabled = !isListEmpty
            isVisible = !isListEmpty
        }

        menu.findItem(R.id.menu_select)?.apply {
            val isGalleryLimitedMode = !getGalleryLayer().isSelectionPossible()
            isEnabled = !isListEmpty && !isGalleryLimitedMode
            isVisible = !isListEmpty
        }

        menu.findItem(R.id.menu_reload)?.apply {
            isEnabled = !isListEmpty
            isVisible = !isListEmpty
        }
        val enterFragment = ISearchable.EnterFragment.GALLERY_FRAGMENT
        val context = requireContext()
        addSearchMenuItem(enterFragment, context, menu, OpenedFrom.GALLERY)
        // Each call of onPrepareOptionsMenu replaces the previous collector on lifecycleScope, and
        // the collector overrides the search item visibility set above.
        aiSearchMenuJob?.cancel()
        aiSearchMenuJob = galleryViewModel.getAiSearchTordelixState()
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { menuItemVisible -> menu.findItem(R.id.menu_global_search)?.isVisible = menuItemVisible }
            .launchIn(lifecycleScope)
    }

    /**
     * Info blocks reload, the auto-upload promo is re-checked and the checkout dialog may be shown
     * on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (remoteParamsProvider.get().k9()) {
            frameMetricsTracker.startTracking(requireActivity().window, "gallery_view")
        }
        //PROMO:
        infoBlocksManager?.apply { reload(true) }
        refreshAutoUploadPromo()
        showBraraLioDialog()
    }

    /**
     * The selection is persisted before its id is written, so the id restored in onCreate points
     * at stored keys. The selection flag records whether the gallery layout was showing.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        //Save selection if possible
        if (isSelectionMode()) {
            galleryViewModel.persistSelection()
            outState.putLong("extra_selection_id", getSelectionId())
        }

        galleryViewModel.setSelectionFlag(galleryLayout.isVisible())
    }

    /**
     * The badge and empty state are refreshed on every start.
     */
    override fun onStart() {
        super.onStart()
        // The stories are re-read in the background only on later starts, after the fragment has
        // already been started once.
        if (wasStarted) {
            storiesViewModel.updateStoriesState()
        }
        wasStarted = true
        galleryViewModel.updateStoriesBadgeIfNeed()
        galleryViewModel.refreshEmptyState()
    }

    @Inject
    lateinit var searchFeatureInjectorProvider: @JvmSuppressWildcards Provider<SearchFeatureInjector>

    /**
     * Request code 200005 carries a story deeplink. With a story id present, the story opens, with
     * "unknown" as the default source. The result counts as handled even without an id.
     */
    override fun onResultReceived(requestCode: Int, data: Bundle?): Boolean {
        when (requestCode) {
            200005 -> {
                val storyId = data?.getString("story_id")
                if (storyId != null && data != null) {
                    storiesViewModel.onStoryDeeplinkReceived()
                    openStoryFromDeeplink(
                        storyId,
                        data.getString("story_deeplink_source", "unknown")!!
                    )
                }
                return true
            }
        }
        return false
    }

    /**
     * Compose mode with auto upload on: only a visible AutoUploadOff screen triggers a refresh,
     * since auto upload was switched on elsewhere. Compose mode with auto upload off: the popup
     * may show once storage is granted. XML mode refreshes when auto upload is on while the empty
     * layout shows, and otherwise may show the popup.
     */
    fun refreshAutoUploadPromo() {
        if (autoUploadPromoShown) {
            if (autoUploadSettingsRepository.getGeneralAutoUploadState()) {
                when (composeView.visibility == View.VISIBLE) {
                    true -> {
                        val isScreenDifFromAutoUploadOff =
                            galleryViewModel.composeScreenFlow.value != GalleryViewModel.ComposeScreen.AutoUploadOff
                        if (isScreenDifFromAutoUploadOff) return
                        onFragmentVisible()
                    }

                    false -> {
                        return
                    }
                }
            } else if (hasStoragePermissions()) {
                showAutoUploadInfoBlock()
            }
        } else {
            if (autoUploadSettingsRepository.getGeneralAutoUploadState() && emptyLayout.isVisible()) {
                onFragmentVisible()
                return
            }
            if (hasStoragePermissions()) {
                showAutoUploadInfoBlock()
            }
        }
    }

    /** Toolbar buttons the gallery asks for; kept in toolbarButtons. */
    private enum class ToolbarButton { Search, Settings }

    private var toolbarButtons: Set<ToolbarButton> = emptySet()

    /** Stores the toolbar buttons to show and asks the activity to rebuild its options menu. */
    private fun setToolbarButtons(vararg buttons: ToolbarButton) {
        // Duplicates collapse, so Search given twice is stored once.
        toolbarButtons = buttons.toSet()
        activity?.invalidateOptionsMenu()
    }

    /** Turns general auto upload on or off from the gallery, as the empty state's own button does. */
    private fun setNewAutoUploadEnabledState(enabled: Boolean) {
        // Both analytics sources name the gallery.
        autoUploadSettingsRepository.switchGeneralAutoUploadState(
            enabled,
            AutoUploadAnalytics.AutoUploadSource.GALLERY,
            AutoUploadAnalytics.AutoUploadSwitchSource.GALLERY
        )
    }

    /** Runs what the gallery does each time it becomes visible again (as onStart does after the first start). */
    private fun onFragmentVisible() {
        // Refreshes the stories badge and the empty state.
        galleryViewModel.updateStoriesBadgeIfNeed()
        galleryViewModel.refreshEmptyState()
    }

    /** Opens the one file full screen in the viewer, under the viewer's gallery request code. */
    private fun openFullItemContainer(item: CloudFile) {
        // Opens a list of one file at index 0 under request code 60237.
        ImageViewerActivity.launchGalleryData(this, 60237, 0, listOf(item), null, "gallery")
    }

    /** Videos play in the same viewer. */
    private fun openVideoPlayer(item: CloudFile) {
        openFullItemContainer(item)
    }

    /** Dismisses the door dialogs shown from gallery links (the activity's and the parent's managers). */
    private fun dismissFakedoors() {
        // Every DialogFragment in either manager is dismissed, whatever it shows.
        // dismissAllowingStateLoss does not throw once state has been saved.
        val managers = listOfNotNull(activity?.supportFragmentManager, if (isAdded) parentFragmentManager else null)
        managers.flatMap { it.fragments }.filterIsInstance<DialogFragment>().forEach { it.dismissAllowingStateLoss() }
    }

    /** The delete action of the selection menu was chosen (counted as the file list's action menu does). */
    private fun onDeleteActionSelected() {
        // Counts the delete press before the delete dialogs open.
        Analytics.getInstance().trackDeletePressed()
    }

    /** Restores the selection kept under the key onSaveInstanceState writes, when the bundle holds one. */
    private fun restoreStateFromBundle(state: Bundle) {
        // Without the key, or with -1, nothing is requested.
        val selectionId = state.getLong("extra_selection_id", -1L).takeIf { it != -1L } ?: return
        galleryViewModel.requestGalleryList(getGalleryLayer(), selectionId)
    }

    /** The grid's span count for the current configuration. */
    private val RecyclerView.spanCount: Int
        get() = getSpanCount()

    /** Applies a span count to the grid's PatternLayoutManager. */
    private fun RecyclerView.setSpanCount(count: Int) {
        (layoutManager as? PatternLayoutManager)?.setCellCount(count)
    }

    /**
     * The search screen the "$SEARCH" link puts in the main container: SearchAllFragment with the
     * gallery as its source, as SearchActivity builds it for the gallery's search menu.
     */
    private val searchFragment: Fragment
        get() = SearchAllFragment().apply { arguments = bundleOf("EXTRA_SOURCE" to "gallery") }
}
