/*
 * Shows one album's files as a sectioned thumbnail grid, with date banners, and lets the user
 * select files and act on them: favourites, move, copy, share, delete, details, save and collage.
 * onCreate reads the Album from the arguments and asks AlbumDetailsViewModel for its list.
 * observeViewModel then routes the view model's LiveData into applyAlbumResult for the list,
 * onSelectionChanged for selection mode, showOperationResult for favourite results and
 * openCollageActivity for collage results. Selection state lives in the view model; the fragment
 * mirrors it with a support ActionMode whose tag holds the current selection id. Options-menu and
 * action-mode clicks both end in handleMenuItem. Save and copy go through a storage-permission
 * check that parks the payload in pendingPayload until the permission callback replays it.
 */
package ru.pelraro.cloud.album.v2

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.PatternLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.fileid.FileIdFactory
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import ru.pelraro.cloud.R
import ru.pelraro.cloud.album.v2.ui.AlbumBannerAdapter
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.FavouritesAnalytics
import ru.pelraro.cloud.analytics.NavigationAnalytics
import ru.pelraro.cloud.analytics.models.sharing.Place
import ru.pelraro.cloud.analytics.performance.trackers.ImageViewerOpeningMetricsTracker
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.collage.utils.CollageState
import ru.pelraro.cloud.collage.utils.OpenCollageViewModel
import ru.pelraro.cloud.feature.search.torlevan.TorleVanFacade
import ru.pelraro.cloud.imageviewer.ImageViewerActivity
import ru.pelraro.cloud.imageviewer.utils.ImageViewerAnalyticsHelper
import ru.pelraro.cloud.lmdb.AlbumDateBanner
import ru.pelraro.cloud.lmdb.AlbumElement
import ru.pelraro.cloud.lmdb.AlbumList
import ru.pelraro.cloud.lmdb.AlbumNodeFile
import ru.pelraro.cloud.lmdb.AlbumPlusFile
import ru.pelraro.cloud.lmdb.GalleryLayer
import ru.pelraro.cloud.lmdb.LmdbKey
import ru.pelraro.cloud.lmdb.Selection
import ru.pelraro.cloud.lmdb.asAlbumLevel
import ru.pelraro.cloud.models.ThumbSize
import ru.pelraro.cloud.models.albums.Album
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject
import ru.pelraro.cloud.net.exceptions.NoNetworkException
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialog
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialogHelper
import ru.pelraro.cloud.presentation.album.AlbumTypeHelper
import ru.pelraro.cloud.presentation.albumdetails.AlbumActionModeCallback
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.ui.collage.CollageActivity
import ru.pelraro.cloud.ui.dialogs.FileActionDialog
import ru.pelraro.cloud.ui.dialogs.DialogResultListener
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs
import ru.pelraro.cloud.ui.dialogs.ProgressFragmentDialog
import ru.pelraro.cloud.ui.dialogs.groupdeletedialog.GroupDeleteDialog
import ru.pelraro.cloud.ui.views.filedetails.FileDetailsActivity
import ru.pelraro.cloud.ui.views.materialui.GridSpacingItemDecoration
import ru.pelraro.cloud.ui.widget.FastScroller
import ru.pelraro.cloud.ui.widget.SimpleEmptyAreaView
import ru.pelraro.cloud.ui.widget.SimpleErrorAreaView
import ru.pelraro.cloud.ui.widget.SnackbarHelper
import ru.pelraro.cloud.utils.Resource
import ru.pelraro.cloud.utils.ActivityResultHandler
import ru.pelraro.cloud.utils.FileActions
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.ThumbProcessor
import ru.pelraro.cloud.utils.ViewUtils
import ru.pelraro.cloud.utils.system.LargeDataKeeper
import ru.pelraro.cloud.utils.thumbs.adapter.GalleryThumbLoader
import team.vk.cloud.core.permissions.delegates.PermissionState
import team.vk.cloud.core.permissions.delegates.PermissionStates
import team.vk.cloud.core.permissions.delegates.WriteStoragePermissionsDelegate
import team.vk.cloud.vpn.detect.api.data.VpnRepository
import team.vk.sharing.api.analytics.SharingAnalytics
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource
import vk.search.torlevan.cloud.analytics.AnalyticsConstants
import vk.team.cloud.logger.facade.CloudLogger

/**
 * Acts as the swipe-to-refresh listener, as the host AlbumActionModeCallback calls back into, and
 * as the receiver of the collage progress dialog's result.
 */
class AlbumDetailsFragment :
    BaseGalleryFragment(),
    SwipeRefreshLayout.OnRefreshListener,
    AlbumActionModeCallback.AlbumActionModeHost,
    DialogResultListener {
    /**
     * The bundle passed in must carry a serializable Album under "EXTRA_ALBUM", because onCreate
     * casts it without a fallback.
     */
    companion object {
        @JvmStatic
        fun create(args: Bundle): AlbumDetailsFragment {
            val fragment = AlbumDetailsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    @Inject
    lateinit var thumbProcessor: ThumbProcessor

    @Inject
    lateinit var thumbLoader: GalleryThumbLoader

    /**
     * Attached in onViewCreated to the activity's result registry; performActionWithPermissions
     * relies on that attachment being done before any request.
     */
    @Inject
    lateinit var writeStoragePermissionDelegate: WriteStoragePermissionsDelegate

    /**
     * Consulted in openImageViewer; when it says so, an over-quota dialog is shown instead of the
     * viewer.
     */
    @Inject
    lateinit var overQuotaDialogHelper: OverQuotaDialogHelper

    @Inject
    lateinit var sharingAnalytics: SharingAnalytics

    @Inject
    lateinit var vpnRepository: VpnRepository

    /**
     * Started right before the viewer activity is launched, so the measured opening time begins at
     * the launch call.
     */
    @Inject
    lateinit var imageViewerMetricsTracker: ImageViewerOpeningMetricsTracker

    /**
     * The collage menu item, held so that setEmptyStateVisible can hide it when the album is
     * empty; it stays null until onCreateOptionsMenu has run.
     */
    private var selectMenuItem: MenuItem? = null
    private lateinit var mNoNetwork: View
    private lateinit var mProgressBlock: View
    private lateinit var mErrorAreaView: SimpleErrorAreaView
    private lateinit var mEmptyAreaView: SimpleEmptyAreaView
    private lateinit var mContentList: RecyclerView
    private lateinit var mRefresh: SwipeRefreshLayout
    private lateinit var fastScroller: FastScroller

    /**
     * The adapter actually set on the RecyclerView; contentAdapter is added to it as its only
     * section, and it also supplies the cell lookup for the layout manager.
     */
    private lateinit var sectionAdapter: AlbumBannerAdapter
    private lateinit var contentAdapter: AlbumContentAdapter
    private lateinit var album: Album
    /**
     * Kept between setupRecyclerLayout calls so an attached manager can be reused with a new cell
     * count instead of being rebuilt.
     */
    private var layoutManager: PatternLayoutManager? = null
    /**
     * Remembered so the previous decoration can be removed before a new one is added; otherwise
     * spacing from each call would stack.
     */
    private var gridDecoration: GridSpacingItemDecoration? = null
    /**
     * Holds either a CloudFile or a Long selection id while a storage permission request is
     * outstanding; onRequestPermissionsResult consumes it and always resets it to null.
     */
    private var pendingPayload: Any? = null
    /**
     * The live action mode while selection is on; its tag carries the selection id that
     * getSelectedSelectionId reads.
     */
    private var actionMode: ActionMode? = null

    /**
     * Set just before selection is started from a banner long-press or the select menu item;
     * startActionMode reads it once, passes it to AlbumActionModeCallback and clears it.
     */
    private var selectionStartPending: Boolean = false

    private val albumDetailsViewModelLazy: AlbumDetailsViewModel by viewModels()
    private val collageViewModelLazy: OpenCollageViewModel by viewModels()

    /**
     * Receives taps from contentAdapter. In selection mode a tap toggles the item or the banner;
     * otherwise a file tap opens the viewer and a plus tile expands its week.
     */
    private val itemListener =
        object : AlbumContentAdapter.ItemListener {
            // Both helpers only stringify the exception for the debug-log lambdas used when the
            // analytics report itself fails.
            private fun itemFlipErrorMessage(e: Exception): String = e.toString()

            private fun bannerFlipErrorMessage(e: Exception): String = e.toString()

            // Consumes the long-press only when selection mode is off. A file starts selection
            // with itself as the first item, a date banner starts selection for its whole group,
            // and any other element type is left to the caller.
            override fun onItemLongClick(
                pos: Int,
                item: AlbumElement,
            ): Boolean {
                if (!isSelectionMode()) {
                    when (item) {
                        is AlbumNodeFile -> {
                            // The banner governing this position supplies the header, its
                            // timestamp id and node list, so the view model knows which group the
                            // selected key belongs to.
                            val banner = contentAdapter.getAlbumList().getCurrentBanner(pos)
                            val selectionItem =
                                Selection.Item(
                                    key = item.id,
                                    isFavourite = item.isFavourite,
                                    header =
                                        Selection.Header(
                                            id = banner.id.ts,
                                            elements = banner.nodes,
                                        ),
                                )

                            // начинаем сессию
                            albumDetailsViewModelLazy.startSelectionMode(selectionItem)
                            trackAlbumObjectsAction()
                            return true
                        }

                        is AlbumDateBanner -> {
                            // Flag is raised before the request because startActionMode runs
                            // later, when the view model posts the new selection id.
                            selectionStartPending = true
                            albumDetailsViewModelLazy.startSelectionMode(pos = pos, banner = item)
                            trackAlbumObjectsAction()
                            return true
                        }
                        else -> {}
                    }

                    return false
                }
                return false
            }

            // Returns true when the tap was handled. In selection mode, element types other than
            // files and banners fall through to the normal handling below.
            override fun onItemClick(
                view: View,
                pos: Int,
                item: AlbumElement,
            ): Boolean {
                if (isSelectionMode()) {
                    // Relies on the action mode having been started whenever the view model
                    // reports selection mode, as onSelectionChanged does.
                    val mode = actionMode!!
                    val list = contentAdapter.getAlbumList()

                    when (item) {
                        is AlbumNodeFile -> {
                            val banner = list.getCurrentBanner(pos)
                            val selectionItem =
                                Selection.Item(
                                    key = item.id,
                                    isFavourite = item.isFavourite,
                                    header =
                                        Selection.Header(
                                            id = banner.id.ts,
                                            elements = banner.nodes,
                                        ),
                                )

                            try {
                                albumDetailsViewModelLazy.toggleItemSelection(selectionItem)
                                // Both the tapped cell and its banner row are rebound, so the
                                // banner's group state redraws together with the item.
                                contentAdapter.notifyItemChanged(pos)
                                contentAdapter.notifyItemChanged(banner.position)
                                // Invalidating makes the action mode re-query the host, for
                                // example getSelectedCount, so the counter follows the toggle.
                                mode.invalidate()
                                trackAlbumObjectsAction()
                                return true
                            } catch (e: Exception) {
                                try {
                                    Analytics.getInstance().publishStackTraceEvent(
                                        "AlbumDetailsFragmentSelectionError",
                                        "setItemFlip() failed",
                                        e.message ?: "",
                                        arrayOf(
                                            "item.id = ${item.id}",
                                            "item.isFavourite = ${item.isFavourite}",
                                            "banner.id.ts = ${banner.id.ts}",
                                            "banner.nodes = ${banner.nodes}",
                                        ),
                                    )
                                } catch (e2: Exception) {
                                    CloudLogger.cLogD { itemFlipErrorMessage(e2) }
                                }
                                return false
                            }
                        }

                        is AlbumDateBanner -> {
                            try {
                                albumDetailsViewModelLazy.toggleBannerSelection(pos, item)
                                trackAlbumObjectsAction()
                                return true
                            } catch (e: Exception) {
                                try {
                                    Analytics.getInstance().publishStackTraceEvent(
                                        "AlbumDetailsFragmentSelectionError",
                                        "setBannerFlip() failed",
                                        e.message ?: "",
                                        arrayOf(
                                            "item.id = ${item.id}",
                                            "pos = $pos",
                                        ),
                                    )
                                } catch (e2: Exception) {
                                    CloudLogger.cLogD { bannerFlipErrorMessage(e2) }
                                }
                                return false
                            }
                        }
                        else -> {}
                    }
                }

                // Plain taps outside selection mode, or fall-through from it.
                when (item) {
                    is AlbumNodeFile -> {
                        // saveAlbumInfo supplies the storage id and start position for the viewer;
                        // on null nothing opens, but the tap still counts as handled.
                        val result = albumDetailsViewModelLazy.saveAlbumInfo(pos)
                        if (result != null) {
                            openImageViewer(result.keyStorageId, result.currentPosition)
                        }
                        return true
                    }

                    is AlbumPlusFile -> {
                        albumDetailsViewModelLazy.expandWeekBanner(pos)
                        return true
                    }
                    else -> {}
                }

                return false
            }
        }

    /**
     * Queried by contentAdapter while binding cells; outside selection mode every key reports
     * unselected without asking the view model.
     */
    private val selectionState =
        object : Selection.State {
            override fun isSelectedItem(id: LmdbKey): Boolean {
                if (!isSelectionMode()) return false
                return albumDetailsViewModelLazy.isKeySelected(id)
            }

            override val isSelectionMode: Boolean get() = albumDetailsViewModelLazy.isSelectionMode
        }

    // ------------------------------------------------------------------------
    // Lifecycle
    // ------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the argument is missing or of another type; every later use of album depends
        // on this assignment.
        album = requireArguments().getSerializable("EXTRA_ALBUM") as Album

        // -1 marks "no saved selection". For example, a saved 42 is restored as 42, while an
        // absent key or -1 becomes null, so the list is requested without a selection to restore.
        val selectedId = savedInstanceState?.getLong("extra_selection_id", -1L)?.takeIf { it != -1L }
        // Requested in onCreate, which runs once per fragment instance; the result is observed
        // later from onViewCreated through LiveData.
        albumDetailsViewModelLazy.requestAlbumList(album.order.asAlbumLevel(), selectedId)

        NavigationAnalytics.openAlbumSection(vpnRepository, NavigationAnalytics.albumTypeName(album.order), 2)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? = inflater.inflate(2131624001, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        TorleVanFacade.resetShowId()

        (activity as? AppCompatActivity)?.supportActionBar?.apply {
            title = album.name
        }
        // Without this call onCreateOptionsMenu is not invoked, and the collage and select items
        // would never appear.
        setHasOptionsMenu(true)

        mNoNetwork =
            view.findViewById<View>(R.id.internet_failed_header).apply {
                // The string resource is parsed as HTML, so any markup in it is rendered instead
                // of shown as text.
                findViewById<TextView>(R.id.internet_failed_text).text =
                    Html.fromHtml(getText(2132085866).toString())
            }

        mProgressBlock = view.findViewById(R.id.loading_box)

        mErrorAreaView =
            view.findViewById<SimpleErrorAreaView>(R.id.error_area_view_content).apply {
                // The error area's button stays hidden; retrying is left to swipe-to-refresh or
                // the refresh menu item.
                button.isVisible = false
            }

        mEmptyAreaView =
            view.findViewById<SimpleEmptyAreaView>(R.id.empty_area_view).apply {
                // Both the icon and the text are picked from album.order, so each album type shows
                // its own empty placeholder.
                icon.setImageResource(AlbumTypeHelper.getAlbumTypeIcon(album.order))
                text.setText(AlbumTypeHelper.getAlbumTypeTitleRes(album.order))
            }

        mContentList = view.findViewById(R.id.recyclerview)

        mRefresh =
            view.findViewById<SwipeRefreshLayout>(R.id.swipe_container).apply {
                setColorSchemeResources(2131100394)
            }

        fastScroller = view.findViewById(R.id.fast_scroller)

        sectionAdapter = AlbumBannerAdapter(context)
        sectionAdapter.setHeadersEnabled(false)

        // Stable ids let the RecyclerView keep cell identity across the full notifyDataSetChanged
        // rebinds used by this screen.
        contentAdapter = AlbumContentAdapter(requireContext(), thumbLoader, thumbProcessor, itemListener, selectionState)
        contentAdapter.setHasStableIds(true)

        sectionAdapter.addSection("ContentAdapter", contentAdapter, false)
        mContentList.adapter = sectionAdapter
        // Must come after sectionAdapter is created and assigned, because the cell lookup is built
        // from sectionAdapter.createSpanCallback.
        setupRecyclerLayout()

        mRefresh.setOnRefreshListener(this)

        // Binds the permission delegate to the activity's result registry and this fragment's
        // lifecycle before any save or copy action can request permissions.
        writeStoragePermissionDelegate.attach(
            requireActivity().activityResultRegistry,
            lifecycle,
            parentFragmentManager,
        )

        // Registered last, because LiveData may immediately deliver a stored value to
        // applyAlbumResult, which touches the adapters and views set up above.
        observeViewModel()
    }

    /**
     * Only in selection mode: the selection is first saved in the view model, then its id is taken
     * from the action mode tag, so onCreate can pass it back to requestAlbumList.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (isSelectionMode()) {
            albumDetailsViewModelLazy.saveGallerySelection()
            outState.putLong("extra_selection_id", getSelectedSelectionId())
        }
    }

    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        CloudLogger.cLogI("AlbumListFragment") { "onCreateOptionsMenu" }
        inflater.inflate(2131755010, menu)

        selectMenuItem = menu.findItem(R.id.menu_create_collage)

        // Video albums always hide the item, others only when the loaded list is empty
        if (album.order != 2) {
            // If nothing has been posted yet, or the result holds no list, the item keeps its
            // inflated visibility; applyAlbumResult invalidates the menu later, so this check runs
            // again once data arrives.
            val currentSnapshot = albumDetailsViewModelLazy.albumListState.value ?: return
            val list = currentSnapshot.dataOrNull()

            if (list == null || list.size != 0) {
                return
            }
        }
        selectMenuItem?.setVisible(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Items the superclass handles are not passed on; only unhandled ones reach the shared
        // handleMenuItem.
        val handled = super.onOptionsItemSelected(item)
        return if (!handled) {
            handleMenuItem(item.itemId)
        } else {
            handled
        }
    }

    override fun onDialogResult(
        requestCode: Int,
        resultCode: Int,
        data: Bundle?,
    ): Boolean {
        // Result of the collage progress dialog
        if (requestCode == 54321) {
            // 54321 is the target request code that showProgressDialog sets on the collage
            // progress dialog.
            collageViewModelLazy.disposeSubscription()
            return true
        }
        return false
    }

    override fun onRefresh() {
        // Same reload path as the refresh menu item.
        refreshAlbumLevel()
    }

    /**
     * Returning true lets the action mode be created.
     */
    override fun onCreateSelectionMenu(mode: ActionMode): Boolean = true

    override fun onActionItemSelected(itemId: Int): Boolean = handleMenuItem(itemId)

    /**
     * Read by the action mode callback for its counter; it reflects the view model directly, so
     * there is no local copy to keep in sync.
     */
    override fun getSelectedCount(): Int = albumDetailsViewModelLazy.selectionSize

    /**
     * Called when the action mode closes. The toolbar menu is rebuilt only while the fragment is
     * attached, and the view model leaves selection mode if it is still in it.
     */
    override fun onSelectionClosed() {
        if (isAdded) {
            requireActivity().invalidateOptionsMenu()
        }
        stopSelectionModeIfActive()
    }

    private fun observeViewModel() {
        // Observers are tied to the view lifecycle, so they detach when the view is destroyed and
        // are registered again on each onViewCreated.
        val viewLifecycleOwner = viewLifecycleOwner
        albumDetailsViewModelLazy.albumListState.observe(viewLifecycleOwner) { snapshot -> applyAlbumResult(snapshot) }
        albumDetailsViewModelLazy.selectionIdLiveData.observe(viewLifecycleOwner) { selectionId -> onSelectionChanged(selectionId) }
        albumDetailsViewModelLazy.getFavouriteResultState().observe(viewLifecycleOwner) { result -> showOperationResult(result) }
        collageViewModelLazy.collageLiveData.observe(viewLifecycleOwner) { collageData ->
            openCollageActivity(collageData)
        }
    }

    // ------------------------------------------------------------------------
    // Rendering helpers
    // ------------------------------------------------------------------------

    private fun applyAlbumResult(res: Resource<AlbumList>?) {
        // A null value is ignored. Any value that is neither Loading nor Failure is treated as
        // success, and its data is required to be non-null.
        res ?: return
        when (res) {
            is Resource.Loading -> {
                // Does nothing while the swipe spinner is already showing, see showLoading.
                showLoading()
            }

            is Resource.Failure -> {
                // On failure the empty placeholder is hidden first, so only the error or
                // no-network state is visible.
                setEmptyStateVisible(false)
                hideLoading()
                updateErrorState(res.throwable, true)
            }

            else -> {
                val data = res.dataOrNull()!!
                contentAdapter.setAlbumList(data)
                // A full rebind, since the whole list object is replaced.
                contentAdapter.notifyDataSetChanged()
                hideLoading()
                updateErrorState(error = null, visible = false)
                setEmptyStateVisible(data.isEmpty())
                // Rebuilding the options menu re-runs the collage-item check against the new list,
                // and invalidating the action mode refreshes its count against the new data.
                activity?.invalidateOptionsMenu()
                actionMode?.invalidate()
            }
        }
    }

    /**
     * A non-null id opens the contextual bar and null closes it. Every cell is then rebound, so
     * selection marks appear or disappear across the whole grid.
     */
    private fun onSelectionChanged(selectionId: Long?) {
        if (selectionId != null) {
            startActionMode(selectionId)
        } else {
            finishActionMode()
        }
        contentAdapter.notifyDataSetChanged()
    }

    private fun trackCloudFilesAction(cloudFiles: List<CloudFile>) {
        TorleVanFacade.onMoveFiles(
            cloudFiles,
            AnalyticsConstants.EntryPoint.ALBUMS_OBJECTS.getAnalyticsName(),
        )
    }

    private fun trackCloudFilesOtherAction(cloudFiles: List<CloudFile>) {
        TorleVanFacade.trackDeleteObjectFiles(
            cloudFiles,
            AnalyticsConstants.EntryPoint.ALBUMS_OBJECTS.getAnalyticsName(),
        )
    }

    private fun trackPeopleToolbarAction() {
        TorleVanFacade.trackCreateObjectCollage(
            AnalyticsConstants.EntryPoint.ALBUMS_PEOPLE.getAnalyticsName(),
            AnalyticsConstants.ActionPlace.TOOLBAR.getValue(),
        )
    }

    /**
     * Reports the view model's current selection size, so when called after a toggle it sends the
     * updated count.
     */
    private fun trackAlbumObjectsAction() {
        TorleVanFacade.trackSelectObjectPhotos(
            albumDetailsViewModelLazy.selectionSize,
            AnalyticsConstants.EntryPoint.ALBUMS_OBJECTS.getAnalyticsName(),
        )
    }

    private fun trackSelectionAnalytics(selectedNumber: Int) {
        // Only an exact single selection attaches the file; if getSingleCloudFile returns null,
        // listOfNotNull yields an empty list.
        val items = if (selectedNumber == 1) listOfNotNull(albumDetailsViewModelLazy.getSingleCloudFile()) else emptyList()
        TorleVanFacade.onSaveFiles(
            albumDetailsViewModelLazy.selectionSize,
            AnalyticsConstants.EntryPoint.ALBUMS.getAnalyticsName(),
            items,
        )
    }

    /**
     * Consumes selectionStartPending, then stores the selection id in the mode's tag;
     * getSelectedSelectionId and onSaveInstanceState read the id back from there.
     */
    private fun startActionMode(selectionId: Long) {
        val initiatedFromTopBar = selectionStartPending
        selectionStartPending = false
        val albumType = getAlbumTypeCode(album)
        val callback =
            AlbumActionModeCallback(
                albumType,
                this,
                initiatedFromTopBar,
            )
        val mode = (requireActivity() as AppCompatActivity).startSupportActionMode(callback)!!
        mode.tag = selectionId
        actionMode = mode
    }

    private fun finishActionMode() {
        // Does nothing when no action mode exists. The tag is cleared before finish, and the
        // reference is dropped afterwards.
        val mode = actionMode ?: return
        mode.tag = null
        mode.finish()
        actionMode = null
    }

    /**
     * Reuses the existing manager only while it is still the one attached to mContentList; a new
     * view gets a fresh manager. The spacing decoration is always replaced, with the column count
     * and spacing recomputed.
     */
    private fun setupRecyclerLayout() {
        val columnCount = getColumnCount()
        if (layoutManager == null || mContentList.layoutManager !== layoutManager) {
            layoutManager = PatternLayoutManager(requireContext(), columnCount)
        } else {
            layoutManager!!.setCellCount(columnCount)
        }

        val manager = layoutManager!!
        manager.setCellLookup(getBlockSizeLookup(columnCount))
        manager.isItemPrefetchEnabled = true
        manager.setCellLookup(getBlockSizeLookup(columnCount))

        gridDecoration?.let {
            mContentList.removeItemDecoration(it)
            gridDecoration = null
        }

        val spacingPx = ViewUtils.dpToPx(requireContext(), getGridSpanCount(columnCount))
        gridDecoration = GridSpacingItemDecoration(columnCount, spacingPx).also {
            mContentList.addItemDecoration(it)
        }
        mContentList.layoutManager = manager
    }

    /**
     * Large screens get 5 columns in landscape and 4 in portrait; other screens get 4 and 3.
     */
    private fun getColumnCount(): Int =
        when {
            isLargeScreen() -> if (isLandscape()) 5 else 4
            else -> if (isLandscape()) 4 else 3
        }

    /**
     * The result is used as the spacing in dp. On large screens it depends on the stored gallery
     * layer: MONTH or YEAR gives 2, anything else gives 4; the stored index is used directly as an
     * ordinal. Elsewhere more than 4 columns gives 1 and otherwise 3, so a phone in portrait with
     * 3 columns gets 3 dp.
     */
    private fun getGridSpanCount(columnCount: Int): Int =
        if (isLargeScreen()) {
            when (GalleryLayer.values()[Preferences.getInstance().getGalleryLayerIndex()]) {
                GalleryLayer.MONTH,
                GalleryLayer.YEAR,
                -> 2

                else -> 4
            }
        } else {
            if (columnCount > 4) {
                1
            } else {
                3
            }
        }

    private fun showLoading() {
        // While pull-to-refresh shows its own spinner, the list stays visible instead of being
        // swapped for the progress block.
        if (mRefresh.isRefreshing) {
            return
        }
        setLoadingState(true)
    }

    private fun hideLoading() {
        // Both spinners are cleared; the swipe one is cleared through a post, see
        // setRefreshingAsync.
        setRefreshingAsync(false)
        setLoadingState(false)
    }

    /**
     * The progress block and the list are shown alternately, and swiping is disabled while the
     * block is up, so no second refresh starts during a full load.
     */
    private fun setLoadingState(show: Boolean) {
        mProgressBlock.isVisible = show
        mContentList.isVisible = !show
        mRefresh.isEnabled = !show
    }

    private fun setRefreshingAsync(show: Boolean) {
        // Posted to the view's queue, so the change is applied on a later pass of the main thread
        // rather than during the current call.
        mRefresh.post {
            mRefresh.isRefreshing = show
        }
    }

    /**
     * Looks the dialog up by tag, so repeated show calls do not stack dialogs; a new one is
     * created only if none exists or the old one is being removed. Its target request code routes
     * the result to onDialogResult.
     */
    private fun showProgressDialog(show: Boolean) {
        val fm = requireActivity().supportFragmentManager
        var dialog: ProgressFragmentDialog? = fm.findFragmentByTag("ProgressFragmentDialog") as ProgressFragmentDialog?

        if (show) {
            if (dialog == null || dialog.isRemoving) {
                dialog = ProgressFragmentDialog.newInstance(getString(2132086216));
                dialog.setTargetFragment(this, 54321)
                dialog.show(fm, "ProgressFragmentDialog")
            }
        } else {
            if (dialog != null) {
                dialog.dismiss()
            }
        }
    }

    /**
     * The collage item is hidden exactly when the empty placeholder is shown.
     */
    private fun setEmptyStateVisible(visible: Boolean) {
        mEmptyAreaView.isVisible = visible
        selectMenuItem?.setVisible(!visible)
    }

    private fun updateErrorState(
        error: Throwable?,
        visible: Boolean,
    ) {
        // Content visibility is set first, because updateNoNetworkState may show the list again
        // for the cached-data case.
        setContentVisible(!visible)
        updateNoNetworkState(error, visible)
        updateErrorAreaVisibility(error, visible)
    }

    /**
     * The banner, with a toast, shows only for a visible NoNetworkException while the adapter
     * still holds earlier data, and the list is then shown again. Any other error, or an empty
     * adapter, hides the banner.
     */
    private fun updateNoNetworkState(error: Throwable?, visible: Boolean) {
        if (!visible) {
            mNoNetwork.isVisible = false
            return
        }
        val hasCachedData = !contentAdapter.isEmpty()
        if (error is NoNetworkException && hasCachedData) {
            mNoNetwork.isVisible = true
            Toast.makeText(context, 2132084961, Toast.LENGTH_SHORT).show()
            setContentVisible(true)
        } else {
            mNoNetwork.isVisible = false
        }
    }

    /**
     * The reverse of the no-network case: the full error area is hidden only when offline with
     * cached data, and shown for every other visible error.
     */
    private fun updateErrorAreaVisibility(error: Throwable?, visible: Boolean) {
        if (!visible) {
            mErrorAreaView.isVisible = false
            return
        }
        val hasCachedData = !contentAdapter.isEmpty()
        if (hasCachedData && error is NoNetworkException) {
            mErrorAreaView.isVisible = false
        } else {
            mErrorAreaView.isVisible = true
        }
    }

    private fun setContentVisible(visible: Boolean) {
        mContentList.isVisible = visible
    }

    private fun refreshAlbumLevel() {
        // Uses the same level derivation as onCreate, but through forceAlbumList.
        val level = album.order.asAlbumLevel()
        albumDetailsViewModelLazy.forceAlbumList(level)
    }

    /**
     * Accepts 1 to 9 selected items. For example, 10 shows one snackbar and 0 shows another, and
     * both return false.
     */
    private fun validateSelectionCount(selectedNumber: Int): Boolean =
        when {
            selectedNumber > 9 -> {
                SnackbarHelper.styleSnackbar(Snackbar.make(requireView(), 2132083390, Snackbar.LENGTH_SHORT)).show()
                false
            }

            selectedNumber < 1 -> {
                SnackbarHelper.styleSnackbar(Snackbar.make(requireView(), 2132083872, Snackbar.LENGTH_SHORT)).show()
                false
            }

            else -> true
        }

    private fun startCollageFromSelection() {
        // A null result aborts before the progress dialog appears.
        val selectionId = albumDetailsViewModelLazy.getCollageAlbumList() ?: return
        showProgressDialog(true)
        // Selected keys are passed only in selection mode; a collage started from the toolbar
        // outside selection sends an empty list.
        val undoSnapshot =
            if (isSelectionMode()) {
                albumDetailsViewModelLazy.selectedKeys
            } else {
                emptyList()
            }
        collageViewModelLazy.loadCollageFromAlbum(
            selectionId,
            undoSnapshot,
            "multiselect_action",
            getCollageScreenName(),
        )
    }

    private fun openCollageActivity(collageData: CollageState?) {
        // Runs for every collageLiveData emission and always dismisses the progress dialog first.
        // A null state shows a snackbar, if the view still exists, and stops.
        showProgressDialog(false)
        if (collageData == null) {
            view?.let {
                SnackbarHelper.styleSnackbar(Snackbar.make(it, 2132085318, Snackbar.LENGTH_SHORT)).show()
            }
            return
        }
        // The state is stored in LargeDataKeeper, and only the returned key is handed to
        // CollageActivity.
        val key = LargeDataKeeper.getInstance().storeData(collageData)
        CollageActivity.start(requireContext(), key, getString(2132083898))
        collageViewModelLazy.onCleared()
    }

    /**
     * Maps album orders 1, 2, 8 and 64 to screen names; any other order throws
     * IllegalStateException through error().
     */
    private fun getCollageScreenName(): String =
        when (album.order) {
            1 -> "favorites_screen"
            2 -> "video_screen"
            8 -> "screenshots_screen"
            64 -> "access_control_screen"
            else -> error("Forbidden album type for collage: ${album.order}")
        }

    private fun openImageViewer(
        keyStorageId: Int,
        position: Int,
    ) {
        val source = Billing.OpenSource.ALBUMS

        // The open source is recorded before the quota check, so it is set even when the
        // over-quota dialog replaces the viewer.
        ImageViewerAnalyticsHelper.setOpenSource(
            source.analyticsValue,
            ImageViewerAnalyticsHelper.albumScreenName(album),
        )

        // When the helper asks for it, the dialog is shown and the viewer is not launched, so no
        // metrics or viewer analytics are recorded.
        if (overQuotaDialogHelper.shouldShowFor(source)) {
            val fragmentManager = requireActivity().supportFragmentManager
            OverQuotaDialog.show(source.analyticsValue, "overquota_dialog_when_open_files", fragmentManager)
            return
        }
        imageViewerMetricsTracker.startOpening("albums")
        ImageViewerActivity.launchAlbum(this, album, keyStorageId, position)
        Analytics.getOverquotaNotifier().trackViewer()

        ImageViewerAnalyticsHelper.trackAlbumScreen(album)
    }

    /**
     * Chooses one of four messages from isFailed and isAdded. Only failed results get a snackbar
     * action, which calls undoOperation.
     */
    private fun showOperationResult(result: AlbumDetailsViewModel.FavouriteResult?) {
        result ?: return
        val view = view ?: return
        val messageRes =
            if (result.isFailed) {
                if (result.isAdded) 2132085128 else 2132085141
            } else {
                if (result.isAdded) 2132085129 else 2132085142
            }
        val snackbar =
            SnackbarHelper.styleSnackbar(
                Snackbar.make(view, messageRes, Snackbar.LENGTH_SHORT),
            )
        if (result.isFailed) {
            snackbar.setAction(2132086500) { this@AlbumDetailsFragment.undoOperation(result, it) }
        }
        snackbar.show()
    }

    /**
     * Sends remainingKeys back to modifySelectedAsFavourites with the same isAdded value;
     * remainingKeys is required to be non-null here.
     */
    private fun undoOperation(
        result: AlbumDetailsViewModel.FavouriteResult,
        view: View,
    ) {
        val ids = result.remainingKeys!!
        val newState = result.isAdded
        albumDetailsViewModelLazy.modifySelectedAsFavourites(ids, newState)
    }

    // ------------------------------------------------------------------------
    // Action handling
    // ------------------------------------------------------------------------

    private fun handleMenuItem(operationId: Int): Boolean {
        when (operationId) {
            R.id.menu_refresh -> {
                refreshAlbumLevel()
            }

            R.id.menu_create_collage -> {
                // Outside selection mode the collage starts without a count check; inside it, the
                // selection must hold 1 to 9 items.
                if (!isSelectionMode()) {
                    trackPeopleToolbarAction()
                    startCollageFromSelection()
                } else if (validateSelectionCount(albumDetailsViewModelLazy.selectionSize)) {
                    trackPeopleToolbarAction()
                    startCollageFromSelection()
                }
                return true
            }

            R.id.menu_select -> {
                // Raised before starting, so startActionMode sees it when the selection id
                // arrives.
                selectionStartPending = true
                startSelectionModeIfNeeded()
                TorleVanFacade.trackClickOnSelectObjectPhotos(AnalyticsConstants.EntryPoint.ALBUMS_PEOPLE.getAnalyticsName())
                return true
            }

            else -> {
                val selectedCount = albumDetailsViewModelLazy.selectionSize
                when (operationId) {
                    // Removes every selected key from favourites.
                    18 -> {
                        val ids = albumDetailsViewModelLazy.selectedKeys
                        albumDetailsViewModelLazy.modifySelectedAsFavourites(ids, false)
                        FavouritesAnalytics.removeFromFavourites("SOURCE_FAVOURITES_ALBUM")
                    }

                    R.id.menu_move -> {
                        // A single file is moved directly from its parent folder. Several files
                        // are first committed as a selection, and the selection id goes to the
                        // move flow.
                        if (selectedCount == 1) {
                            albumDetailsViewModelLazy.getSingleCloudFile()?.let { item ->
                                FileActions.moveObject(requireActivity(), item.parentLocation, item)
                                trackCloudFilesAction(listOf(item))
                            }
                        } else {
                            trackCloudFilesAction(emptyList())
                            val selectionId = commitAndGetSelectionId()
                            ActivityResultHandler.startMoveSelection(requireActivity(), null, selectionId)
                        }
                    }

                    R.id.menu_copy -> {
                        // A single file is passed as a CloudFile, falling back to the committed
                        // selection id when it cannot be resolved. Action code 7 is routed by
                        // performActionWithPermissions to shareSelectedItem.
                        val payload =
                            if (selectedCount == 1) {
                                albumDetailsViewModelLazy.getSingleCloudFile() ?: commitAndGetSelectionId()
                            } else {
                                commitAndGetSelectionId()
                            }
                        performActionWithPermissions(7, payload)
                    }

                    R.id.menu_share -> {
                        // Acts only when exactly one item is selected.
                        if (selectedCount == 1) {
                            val item = albumDetailsViewModelLazy.getSingleCloudFile()
                            FileActions.shareLink(
                                requireActivity(),
                                item,
                                SharingSource.ALBUM.toString(),
                                Place.ALBUM_TOOLBAR,
                                sharingAnalytics,
                            )
                        }
                    }

                    R.id.menu_delete -> {
                        // One file opens the per-file action dialog; several open
                        // GroupDeleteDialog, in the child fragment manager, with the count and the
                        // committed selection id.
                        if (selectedCount == 1) {
                            albumDetailsViewModelLazy.getSingleCloudFile()?.let { item ->
                                val options = Bundle()
                                FileActionDialog.showForFileSystemObject(
                                    requireActivity().supportFragmentManager,
                                    item.parentLocation,
                                    item,
                                    options,
                                    true,
                                    GeneralDialogs.resolveStyle(requireContext()),
                                    null,
                                    true,
                                )
                                trackCloudFilesOtherAction(listOf(item))
                            }
                        } else {
                            val dialog =
                                GroupDeleteDialog.newSelection(
                                    selectedCount,
                                    commitAndGetSelectionId(),
                                    GeneralDialogs.resolveStyle(requireContext()),
                                )
                            GroupDeleteDialog.showDialog(childFragmentManager, dialog)
                            trackCloudFilesOtherAction(emptyList())
                        }
                    }

                    2131429648 -> {
                        // For exactly one resolvable file, a thumbnail download is requested
                        // first, then FileDetailsActivity opens with the file, its folder and sort
                        // type 0, for result code 1337.
                        if (selectedCount == 1) {
                            val file = albumDetailsViewModelLazy.getSingleCloudFile()
                            if (file != null) {
                                val folder = file.parentLocation
                                CloudServiceHelper.downloadThumb(
                                    CloudFileSystemObject.buildPath(folder, file.name),
                                    FileIdFactory.create(file),
                                    file.size.toLong(),
                                    ThumbSize.xm0,
                                )
                                val intent = Intent(activity, FileDetailsActivity::class.java)
                                intent.putExtra("CLOUD_FILE", file)
                                intent.putExtra("CLOUD_ACTUAL_FOLDER", folder)
                                intent.putExtra("EXT_SORT_TYPE", 0)
                                startActivityForResult(intent, 1337)
                            }
                        }
                    }

                    R.id.menu_save -> {
                        // Up to 100 items go through the permission-checked save, with the same
                        // CloudFile-or-selection-id payload as copy. For example, 150 items show
                        // an alert and return early, so selection mode stays on.
                        if (selectedCount <= 100) {
                            val payload =
                                if (selectedCount == 1) {
                                    albumDetailsViewModelLazy.getSingleCloudFile() ?: commitAndGetSelectionId()
                                } else {
                                    commitAndGetSelectionId()
                                }
                            performActionWithPermissions(4, payload)
                            trackSelectionAnalytics(selectedCount)
                        } else {
                            val hasPlus = resources.getBoolean(2131034124)
                            GeneralDialogs.create(hasPlus, false)
                                .showAlert(activity, 2132085023, 2132085022)
                            return true
                        }
                    }

                    else -> return false
                }
                // Reached only by handled selection actions; the explicit returns above skip it.
                stopSelectionModeIfActive()
            }
        }
        return true
    }

    /**
     * Both guards make these calls harmless when the view model is already in the requested state.
     */
    private fun startSelectionModeIfNeeded() {
        if (!albumDetailsViewModelLazy.isSelectionMode) {
            albumDetailsViewModelLazy.startSelectionMode()
        }
    }

    private fun stopSelectionModeIfActive() {
        if (albumDetailsViewModelLazy.isSelectionMode) {
            albumDetailsViewModelLazy.stopSelectionMode()
        }
    }

    private fun isSelectionMode(): Boolean = albumDetailsViewModelLazy.isSelectionMode

    /**
     * Only orders 1 and 2 keep their own code; every other order becomes 0 for
     * AlbumActionModeCallback.
     */
    private fun getAlbumTypeCode(album: Album): Int =
        when (album.order) {
            1 -> 1
            2 -> 2
            else -> 0
        }

    // ------------------------------------------------------------------------
    // Data/action helpers
    // ------------------------------------------------------------------------

    private fun shareSelectedItem(selectionIdOrCloudFile: Any?) {
        when (selectionIdOrCloudFile) {
            is CloudFile -> {
                val folder = selectionIdOrCloudFile.parentLocation
                FileActions.downloadWithProgress(
                    requireActivity(),
                    selectionIdOrCloudFile,
                    folder,
                    7,
                    requireContext(),
                    sharingAnalytics,
                    SharingSource.NONE,
                    SharingPlace.NONE,
                )
            }

            is Long -> {
                check(selectionIdOrCloudFile > 0)
                FileActions.openFileById(
                    requireActivity(),
                    selectionIdOrCloudFile,
                    7,
                    sharingAnalytics,
                    SharingSource.NONE,
                    SharingPlace.NONE,
                )
            }

            else -> {
                error("Not selection id nor cloud file: $selectionIdOrCloudFile")
            }
        }
    }

    /**
     * Same dispatch as shareSelectedItem, but it downloads with action code 4 and album sharing
     * source and place.
     */
    private fun saveSelectedItem(selectionIdOrCloudFile: Any?) {
        when (selectionIdOrCloudFile) {
            is CloudFile -> {
                val folder = selectionIdOrCloudFile.parentLocation
                FileActions.downloadObject(
                    requireActivity(),
                    selectionIdOrCloudFile,
                    folder,
                    4,
                    sharingAnalytics,
                    SharingSource.ALBUMS,
                    SharingPlace.ALBUM,
                )
            }

            is Long -> {
                check(selectionIdOrCloudFile > 0)
                FileActions.downloadById(
                    requireActivity(),
                    selectionIdOrCloudFile,
                    4,
                    sharingAnalytics,
                    SharingSource.ALBUMS,
                    SharingPlace.ALBUM,
                )
            }

            else -> {
                error("Not selection id nor cloud file: $selectionIdOrCloudFile")
            }
        }
    }

    /**
     * Without permission, the payload is parked and itemId is reused as the request code, so the
     * callback knows which action to replay. With permission, 4 saves and 7 shares right away; any
     * other id throws.
     */
    private fun performActionWithPermissions(
        itemId: Int,
        selectionIdOrCloudFile: Any?,
    ) {
        val granted =
            writeStoragePermissionDelegate.allPermissionsGranted(requireActivity())
        if (!granted) {
            pendingPayload = selectionIdOrCloudFile
            writeStoragePermissionDelegate.requestPermissions(
                requestCode = itemId,
                resultListener = ::onRequestPermissionsResult,
            )
            return
        }

        when (itemId) {
            4 -> saveSelectedItem(selectionIdOrCloudFile)
            7 -> shareSelectedItem(selectionIdOrCloudFile)
            else -> throw IllegalArgumentException("Unknown action id: $itemId")
        }
    }

    /**
     * On full grant, the parked payload is replayed by request code, and unknown codes are
     * ignored. Otherwise the request is repeated with the rationale forced. In both cases the
     * payload is cleared afterwards.
     */
    private fun onRequestPermissionsResult(states: Collection<PermissionState>, requestCode: Int) {
        if (PermissionStates.allGranted(states)) {
            val payload = pendingPayload
            if (payload != null) {
                when (requestCode) {
                    4 -> saveSelectedItem(payload)
                    7 -> shareSelectedItem(payload)
                }
            }
        } else {
            writeStoragePermissionDelegate.requestPermissions(forceRationale = true)
        }
        pendingPayload = null
    }

    /**
     * Requires an active action mode whose tag is the Long set in startActionMode.
     */
    private fun getSelectedSelectionId(): Long {
        return actionMode!!.tag as Long
    }

    /**
     * Saves the gallery selection in the view model before reading the id, so every multi-item
     * action gets the id only after the selection has been saved.
     */
    private fun commitAndGetSelectionId(): Long {
        albumDetailsViewModelLazy.saveGallerySelection()
        return getSelectedSelectionId()
    }

    /**
     * Built by sectionAdapter for the given column count; setupRecyclerLayout installs it on the
     * layout manager.
     */
    private fun getBlockSizeLookup(columnCount: Int): PatternLayoutManager.CellLookup = sectionAdapter.createSpanCallback(columnCount)
}
