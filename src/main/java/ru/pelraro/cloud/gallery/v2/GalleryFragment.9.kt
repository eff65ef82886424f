package ru.pelraro.cloud.gallery.v2

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import frametiming.observeDelayedDrawTime
import frametiming.observeDrawTime
import helpers.DialogHelper
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.NavigationAnalytics
import ru.pelraro.cloud.billing.UserPaymentStatusProvider
import ru.pelraro.cloud.feature.search.torlevan.ISearchable
import ru.pelraro.cloud.library.extensions.view.isVisible
import ru.pelraro.cloud.lmdb.GalleryLayer
import ru.pelraro.cloud.lmdb.Selection
import ru.pelraro.cloud.lmdb.isSelectionPossible
import ru.pelraro.cloud.promo.items.InfoBlocksManager
import ru.pelraro.cloud.promo.items.PromoResultListener
import ru.pelraro.cloud.ui.dialogs.AlbumActionsHost
import ru.pelraro.cloud.ui.dialogs.DialogResultListener
import ru.pelraro.cloud.ui.dialogs.SingleChoiceDialog
import ru.pelraro.cloud.ui.syncbar.AutoUploadInfoBlockDelegate
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.ui.views.SubfolderManipulationActivity
import ru.pelraro.cloud.ui.widget.FastScroller
import ru.pelraro.cloud.utils.DeleteInfoBottomSheetHelper
import ru.pelraro.cloud.utils.MenuUtils
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.belveria.api.ui.FeatureAiSearchTordelix
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.synolio.event.SynolioResultEventBus
import team.vk.cloud.vpn.detect.api.data.VpnRepository
import vk.search.torlevan.cloud.domain.models.OpenedFrom

class GalleryFragment : GalleryFragmentBase(), SwipeRefreshLayout.OnRefreshListener, PromoResultListener,
    SingleChoiceDialog.ChoiceCallback, AlbumActionsHost, DialogHelper.Listener,
    DialogResultListener {

    private lateinit var galleryAdapter: GalleryAdapter
    private lateinit var noNetworkView: View
    private lateinit var autoUploadInfoBlockDelegate: AutoUploadInfoBlockDelegate
    private lateinit var scaleGestureDetector: ScaleGestureDetector
    private var autoUploadPromoShown: Boolean = false
    private lateinit var fastScroller: FastScroller
    private var wasStarted: Boolean = false
    private var actionMode: androidx.appcompat.view.b_2? = null
    private var selectionActive: Boolean = false
    private var infoBlocksManager: InfoBlocksManager? = null
    private lateinit var container: ViewGroup
    private lateinit var contenView: View
    private lateinit var stateText: TextView
    private lateinit var imageView: ImageView
    private lateinit var progressBar: ProgressBar
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyLayout: ConstraintLayout
    private lateinit var galleryLayout: ConstraintLayout
    private val headerCallback: View.OnTouchListener
    private val scaleListener: ScaleGestureDetector.OnScaleGestureListener
    private val adapterListener: GalleryAdapter.ItemSelectionListener
    private val selectionState: Selection.State

    lateinit var remoteParamsProvider: Provider<RemoteParams>

    lateinit var userPaymentStatusProvider: UserPaymentStatusProvider

    lateinit var aiSearchTordelix: FeatureAiSearchTordelix

    lateinit var vpnRepository: VpnRepository

    lateinit var deleteInfoBottomSheetHelper: DeleteInfoBottomSheetHelper

    lateinit var synolioResultEventBus: SynolioResultEventBus

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        val activity: SubfolderManipulationActivity = requireActivity() as MainActivity
        fastScroller.setOnFastScrollerChangedListener(activity.getFastScrollerChangedListener())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The draw-time observers are registered before super.onCreate so that they are in place
        // before the fragment's first frame is drawn.
        observeDrawTime(this) { logXmlGalleryFirstDraw(it) }
        observeDelayedDrawTime(this) { logXmlGalleryLastDraw(it) }
        super.onCreate(savedInstanceState)

        // Frame tracking is gated by the same remote flag in onCreate, onResume and onPause, so
        // TTI marking, start and stop stay paired for one flag value.
        if (remoteParamsProvider.get().k9()) {
            frameMetricsTracker.markTtiStart()
        }

        val galleryLayer = Preferences.getInstance().getGalleryLayerOrdinal()

        // A saved id of -1 means no selection was stored, so it is turned into null and the
        // gallery list is requested without restoring a selection.
        val selectionId = savedInstanceState?.getLong("extra_selection_id", -1L)?.takeIf { it != -1L }
        // The stored layer ordinal indexes GalleryLayer.values() directly; an ordinal outside the
        // enum range throws here instead of falling back to a default layer.
        galleryViewModel.requestGalleryList(GalleryLayer.values()[galleryLayer], selectionId)

        NavigationAnalytics.reportGalleryOpen(
            vpnRepository,
            galleryViewModel.getInstallerName(),
        )

        galleryViewModel.checkCsatTrigger()

        setFragmentResultListener("MULTIPLE_SHARING_REQUEST_KEY") { _, bundle ->
            onMultipleSharingResult(bundle)
        }

        setFragmentResultListener("SINGLE_SHARING_AS_FILE_REQUEST_KEY") { _, bundle ->
            onSingleSharingAsFileResult(bundle)
        }

        setFragmentResultListener("SINGLE_SHARING_AS_LINK_REQUEST_KEY") { _, bundle ->
            onSingleSharingAsLinkResult(bundle)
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

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_gallery, container, false) as ViewGroup
        // When the new empty state is enabled the promo counts as shown, and the auto-upload and
        // empty-state upload buttons below get no click handlers.
        autoUploadPromoShown = remoteParamsProvider.get().isNewEmptyStateEnabled()
        setupViews()
        setHasOptionsMenu(true)
        bindViews(rootView)

        this.container = rootView.findViewById(R.id.container)
        contenView = rootView.findViewById(R.id.content_view)
        stateText = rootView.findViewById(R.id.state_text)
        imageView = rootView.findViewById(R.id.image_view)
        progressBar = rootView.findViewById(R.id.progressbar)
        noNetworkView = rootView.findViewById(R.id.placeholder)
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
        scaleGestureDetector = ScaleGestureDetector(requireContext(), scaleListener)

        recyclerView = rootView.findViewById(R.id.gallery_list)
        emptyLayout = rootView.findViewById(R.id.emptyLayout)
        galleryLayout = rootView.findViewById(R.id.galleryLayout)
        if (!autoUploadPromoShown) {
            rootView.findViewById<Button>(R.id.auto_upload_btn).setOnClickListener {
                onAutoUploadClick(it)
            }

            rootView.findViewById<Button>(R.id.empty_upload_btn).setOnClickListener {
                onEmptyStateUploadClick(it)
            }
        }

        rootView.findViewById<Button>(R.id.empty_show_btn).setOnClickListener {
            onEmptyStateShowClick(it)
        }

        autoUploadInfoBlockDelegate = AutoUploadInfoBlockDelegate(
            lifecycleOwner = viewLifecycleOwner,
            viewModel = autoUploadViewModel,
        )

        galleryAdapter = GalleryAdapter(
            context = requireContext(),
            galleryThumbLoader = galleryThumbLoader,
            imageLoader = imageLoader,
            thumbBind = thumbBind,
            galleryItemSelectionListener = adapterListener,
            selectionState = selectionState,
        )
        setupAdapters()

        recyclerView.setOnTouchListener(headerCallback)
        setupGridLayout()

        recyclerView.apply {
            // View types 0 and 1 get large recycled pools so fast scrolling through a dense grid
            // reuses holders instead of inflating new ones.
            recycledViewPool.setMaxRecycledViews(0, 100)
            recycledViewPool.setMaxRecycledViews(1, 80)
            setHasFixedSize(true)
        }
        fastScroller = rootView.findViewById(R.id.fastscroller)
        fastScroller.setRecyclerView(recyclerView)
        fastScroller.setSortTypeInformer(null)
        // Item animations are turned off, so updates to the list appear without change animations.
        recyclerView.itemAnimator = null
        val toolbarHeight = getAttrDimension(R.attr.actionBarSize)
        val recycleViewPadding =
            resources.getDimension(ru.pelraro.cloud.ui.newui.R.dimen.new_design_normal_padding)

        // The bottom offset is the action bar height plus the list padding, e.g. 56 + 16 = 72
        // units, so the scroller thumb stays clear of the toolbar area.
        fastScroller.setBottomOffset(toolbarHeight + recycleViewPadding)
        galleryViewModel.loadInformerPromotionPointStatus()

        observeBuyTrialEvent()
        observeAiPromoEvent()
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The info blocks manager is released and cleared with the view, so onResume after a new
        // view skips the refresh until it is set again.
        infoBlocksManager?.release()
        infoBlocksManager = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_reload -> {
                // A reload is ignored while a refresh is already in progress, so repeated taps do
                // not start parallel forced loads.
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
        // Returning false lets the event continue to other handlers even for items handled here.
        return false
    }

    override fun onPause() {
        super.onPause()
        if (remoteParamsProvider.get().k9()) {
            frameMetricsTracker.stopTracking(requireActivity().window)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // All menu items below are hidden or disabled when the adapter holds no items; search
        // stays visible if the gallery search feature is enabled.
        val isListEmpty = galleryAdapter.itemCount == 0

        val showSearchMenuItem =
            searchFeatureInjectorProvider().galleryEnabled || !isListEmpty
        MenuUtils.setMenuItemVisible(R.id.menu_global_search, menu, showSearchMenuItem)

        menu.findItem(R.id.menu_gallery_layer_selector)?.apply {
            isEnabled = !isListEmpty
            isVisible = !isListEmpty
        }

        menu.findItem(R.id.menu_select)?.apply {
            // Selection can be visible yet disabled when the current layer does not allow
            // selection.
            val isGalleryLimitedMode = !isSelectionPossible(getGalleryLayer())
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
        // Each call of onPrepareOptionsMenu starts another collector on lifecycleScope, and the
        // collector overrides the search item visibility set above.
        galleryViewModel.aiSearchTordelixState
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { menuItemVisible -> menu.findItem(R.id.menu_global_search)?.isVisible = menuItemVisible }
            .launchIn(lifecycleScope)
    }

    override fun onResume() {
        super.onResume()
        if (remoteParamsProvider.get().k9()) {
            frameMetricsTracker.startTracking(requireActivity().window, "gallery_view")
        }
        //PROMO:
        infoBlocksManager?.apply { refreshBlocks(true) }
        refreshAutoUploadPromo()
        showBraraLioDialog()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        //Save selection if possible
        if (isSelectionMode()) {
            galleryViewModel.persistSelection()
            // The selection is persisted in the view model first, and only its id goes into the
            // bundle; onCreate reads this id back under the same key to restore it.
            outState.putLong("extra_selection_id", getSelectionId())
        }

        // Records whether the gallery layout was visible at save time, whether or not selection
        // mode was active.
        galleryViewModel.setSelectionFlag(galleryLayout.isVisible)
    }

    override fun onStart() {
        super.onStart()
        // Event subscription is skipped on the very first start and only repeated on later starts,
        // after the fragment has already been started once.
        if (wasStarted) {
            storiesViewModel.subscribeToEvents()
        }
        wasStarted = true
        galleryViewModel.updateStoriesBadgeIfNeeded()
        galleryViewModel.refreshEmptyState()
    }
}
