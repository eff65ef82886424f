package ru.pelraro.cloud.gallery.v2

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.appcompat.view.ActionMode
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.PatternLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import ru.pelraro.cloud.R
import ru.pelraro.cloud.albums.ui.user.adding.AddToUserAlbumAction
import ru.pelraro.cloud.albums.ui.user.adding.AddToUserAlbumContract
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.DefaultAnalytics
import ru.pelraro.cloud.analytics.SearchAnalytics
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.presentation.BillingViewModel
import ru.pelraro.cloud.feature.search.SearchActivity
import ru.pelraro.cloud.feature.search.torlevan.TorleVanActivity
import ru.pelraro.cloud.gallery.performance.FrameMetricsTracker
import ru.pelraro.cloud.gallery.v2.autoupload.UnlimitedUploadEvent
import ru.pelraro.cloud.gallery.v2.data.EmptyStateAction
import ru.pelraro.cloud.gallery.v2.ui.GalleryItemDecoration
import ru.pelraro.cloud.gallery.v2.ui.UnlimitedUploadTooltipDelegate
import ru.pelraro.cloud.imageviewer.ImageViewerActivity
import ru.pelraro.cloud.imageviewer.utils.ImageViewerAnalyticsHelper
import ru.pelraro.cloud.synolio.result.GlobalSynolioResultHandler
import ru.pelraro.cloud.lmdb.CloudFileCursor
import ru.pelraro.cloud.lmdb.GalleryLayer
import ru.pelraro.cloud.lmdb.GalleryList
import ru.pelraro.cloud.lmdb.LmdbKey
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialog
import ru.pelraro.cloud.promo.items.InfoBlocksManager
import ru.pelraro.cloud.promo.items.PromoResultListener
import ru.pelraro.cloud.promo.items.folderspecific.FolderSpecificInfoBlocksManager
import ru.pelraro.cloud.stories.api.StoriesNavigator
import ru.pelraro.cloud.stories.ui.carousel.StoriesViewModel
import ru.pelraro.cloud.ui.dialogs.AlbumActionsHost
import ru.pelraro.cloud.ui.dialogs.DialogHelperListener
import ru.pelraro.cloud.ui.dialogs.SingleChoiceDialog
import ru.pelraro.cloud.ui.syncbar.AutoUploadInfoBlockDelegate
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.ui.widget.SnackbarHelper
import ru.pelraro.cloud.utils.FileActions
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.ScreenUtils
import ru.pelraro.cloud.utils.ViewUtils2
import ru.pelraro.cloud.library.extensions.view.setVisible
import team.vk.cloud.vpn.detect.ui.VpnModalDialog
import team.vk.sharing.api.analytics.SharingAnalytics
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource
import vk.search.torlevan.cloud.domain.models.OpenedFrom
import dialogresult.DialogResults
import metrics.TimeTracker2
import searchflow.SearchFlow
import app.transition.SceneTransitions

class GalleryFragment :
    GalleryFragmentBase(),
    SwipeRefreshLayout.OnRefreshListener,
    PromoResultListener,
    SingleChoiceDialog.ChoiceCallback,
    DialogHelperListener,
    DialogResults.DialogResultListener,
    AlbumActionsHost {

    private val billingViewModel: BillingViewModel by viewModels()

    private lateinit var galleryAdapter: GalleryAdapter
    private var itemDecoration: GalleryItemDecoration? = null

    private val unlimitedUploadTooltipDelegate by lazy { UnlimitedUploadTooltipDelegate() }

    private lateinit var autoUploadInfoBlockDelegate: AutoUploadInfoBlockDelegate

    private lateinit var scaleGestureDetector: ScaleGestureDetector

    private var cloudFile: CloudFile? = null
    private var pendingSelectionId: Long = 0L

    private var actionMode: ActionMode? = null
    private var selectionActive: Boolean = false

    private var infoBlocksManager: InfoBlocksManager? = null

    lateinit var storiesNavigator: StoriesNavigator
    lateinit var globalSynolioResultHandler: GlobalSynolioResultHandler
    lateinit var folderSpecificInfoBlocksManager: FolderSpecificInfoBlocksManager
    lateinit var sharingAnalytics: SharingAnalytics
    lateinit var frameMetricsTracker: FrameMetricsTracker

    private var container: ViewGroup? = null
    private var contentView: View? = null
    private var imageView: ImageView? = null
    private var stateView: View? = null
    private lateinit var composeView: ComposeView
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyLayout: ConstraintLayout

    private val storiesViewModel: StoriesViewModel by viewModels()

    companion object {
        fun newInstance(args: Bundle?): GalleryFragment {
            return GalleryFragment().apply {
                // Null args leave the arguments unset instead of setting an empty bundle.
                args?.let { arguments = it }
            }
        }

    }

    private fun onEmptyStateUploadClick(view: View) {
        onEmptyStateAction(EmptyStateAction.AddMedia)
        DefaultAnalytics.trackEvent("empty_state", "gallery_upload_click", emptyMap())
    }

    private fun onEmptyStateStage2Click(view: View) {
        DefaultAnalytics.trackEvent("empty_state", "stage2_gallery_show_click", emptyMap())
        openStage2Screen()
    }

    private fun onSearchMenuItemClick(context: Context, from: OpenedFrom, item: MenuItem): Boolean {
        // With a VPN on, a modal is shown instead of search, and the menu click still counts as
        // handled.
        if (vpnRepository.isVpnEnabled()) {
            VpnModalDialog.show(
                parentFragmentManager,
                "search",
                "gallery",
                vpnRepository.getModalTitle(),
                vpnRepository.getModalDescription(),
                vpnRepository.getModalButtonText()
            )
            return true
        }
        // SearchFlow comes first, then meta search if it is enabled for the gallery, and the older
        // search screen is the fallback.
        if (SearchFlow.isEnabled()) {
            SearchFlow.Navigator.open(requireContext())
        } else if (searchFeatureInjectorProvider.invoke().galleryEnabled) {
            TorleVanActivity.start(context, from)
        } else {
            SearchActivity.start(context, "gallery")
            SearchAnalytics.trackSearchOpened("gallery_screen")
        }
        return true
    }

    private fun isSelectionMode(): Boolean {
        return galleryViewModel.isSelectionMode()
    }

    private fun openBillingFromInfoBlock(source: String) {
        billingBoot.open(
            this,
            Analytics.getExpIdFromBundle(arguments),
            "Infoblock",
            openSource = source,
        )
    }

    private fun setupGridLayout() {
        val spanCount = getSpanCount()
        // The current PatternLayoutManager is reused when there is one; a new one is created only
        // on first setup or if another manager type is set.
        val currentLayoutManager =
            recyclerView.layoutManager as? PatternLayoutManager ?: PatternLayoutManager(
                activity,
                spanCount
            )
        currentLayoutManager.x0(spanCount)
        currentLayoutManager.y0(createBlockSizeLookup(spanCount))
        currentLayoutManager.c0(true)
        currentLayoutManager.z0(galleryLayer)

        currentLayoutManager.y0(createBlockSizeLookup(spanCount))
        // The old decoration is removed first; otherwise each call would add one more and the
        // spacing would grow.
        itemDecoration?.let {
            recyclerView.removeItemDecoration(it)
            itemDecoration = null
        }
        // getColumnsCount gives the gap size in dp, not a column count: on a phone, more than 4
        // spans gives 1 dp and 4 or fewer gives 3 dp.
        val dividerSizePixels = ViewUtils2.dpToPixels(requireContext(), getColumnsCount(spanCount))
        itemDecoration = GalleryItemDecoration(spanCount, dividerSizePixels)
        recyclerView.addItemDecoration(itemDecoration!!)
        // The layout manager is set after the decoration, so the next layout uses the new gaps.
        recyclerView.layoutManager = currentLayoutManager
    }

    private fun handleDeeplinkStory() {
        // With no story id in the arguments nothing opens; a missing source is reported as
        // "unknown".
        val storyId = arguments?.getString("deeplink_story_id") ?: return
        val source = arguments?.getString("deeplink_story_source") ?: "unknown"
        openStoryFromDeeplink(storyId, source)
    }

    private fun openImageViewer(view: View, flatGalleryCursor: CloudFileCursor, isVideo: Boolean) {
        val place = Billing.OpenSource.GALLERY
        ImageViewerAnalyticsHelper.trackViewerOpen(
            place.analyticsValue,
            isVideo
        )
        // When the over-quota dialog applies, the viewer is not opened, but the open was already
        // tracked above.
        if (overQuotaDialogHelper.shouldShowDialog(place)) {
            val fragmentManager = requireActivity().supportFragmentManager
            OverQuotaDialog.show(place.analyticsValue, "overquota_dialog_when_open_files", fragmentManager)
            return
        }
        TimeTracker2.start("photo_viewer_open")
        imageViewerMetricsTracker.startTracking("legacy_gallery")
        val sharedImageView = view.findViewById<View?>(R.id.image)
        // A shared-element transition bundle is made for images only; video opens without one.
        val sceneTransition = if (!isVideo) {
            val requiredActivity: Activity = requireActivity()
            SceneTransitions.makeSceneBundle(requiredActivity, sharedImageView)
        } else null
        ImageViewerActivity.open(
            this,
            thumbBind.currentThumbSize(),
            flatGalleryCursor,
            isVideo,
            sharedImageView?.transitionName,
            sceneTransition
        )
        Analytics.getInstance().trackGalleryViewerOpened()
        Analytics.getInstance().trackDownloadFileGallery()
    }

    private fun putSelectionId(outState: Bundle) {
        outState.putLong("extra_selection_id", getSelectionId())
    }

    private fun showAutoUploadInfoBlock() {
        // The tooltip is shown only while the auto-upload block is visible and no popup is already
        // open, so it is never shown twice.
        if (!autoUploadInfoBlockDelegate.isBlockVisible() || unlimitedUploadTooltipDelegate.popup != null) {
            return
        }

        // Находим view для привязки tooltip
        val anchorView = unlimitedUploadTooltipDelegate.findLoadProgressView(
            recyclerView,
            R.id.load_progress
        )

        // If the progress view is not on screen, nothing is shown.
        if (anchorView != null) {
            unlimitedUploadTooltipDelegate.show(requireActivity(), anchorView) {
                onAutoUploadPromoClick()
            }
        }
    }

    private fun onSelectionAction(itemId: Int, isOneFileSelected: Boolean) {
        // A single selected file is handled by its CloudFile, so -1 marks "no selection id"; for
        // several files the selection is persisted first and its id is read from the action mode
        // tag.
        val selectionId = if (isOneFileSelected) -1L else prepareSelectionId()
        val cloudFile =
            if (isOneFileSelected) galleryViewModel.selectedCloudFile else null

        // Without an active action mode the file or selection id is stored, and the action mode is
        // started with the item id instead of running the action now.
        if (!isActionModeActive()) {
            if (isOneFileSelected)
                this.cloudFile = cloudFile
            else
                pendingSelectionId = selectionId

            startActionMode(itemId)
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

    private fun getSelectionId(): Long {
        // Falls back to Long.MAX_VALUE when no action mode is running or its tag is not a Long, so
        // callers never get a zero or negative id from this path.
        return actionMode?.tag as? Long ?: Long.MAX_VALUE
    }

    private fun restoreFocus() {
        firstVisibleLmdbKey?.let(galleryViewModel::setSelectionFocus)
    }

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
            // The id path needs a positive selection id; -1 from a single-file selection must
            // never get here without a CloudFile.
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

    private fun prepareSelectionId(): Long {
        // The selection is persisted before the id is read, so the id refers to the stored
        // selection rather than a stale one.
        galleryViewModel.persistSelection()
        return getSelectionId()
    }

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
     * The selection must hold 1 to 9 items; more than 9 and none each show their own snackbar and
     * return false.
     */
    private fun validateSelectionCount(selected: Int): Boolean {
        return when {
            selected > 9 -> {
                val errorMsgId = R.string.select_zero_to_nine_errmsg
                SnackbarHelper.applyStyle(
                    Snackbar.make(requireView(), errorMsgId, Snackbar.LENGTH_SHORT)
                ).show()
                false
            }

            selected >= 1 -> true

            else -> {
                SnackbarHelper.applyStyle(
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
     * The upload picker opens right away only when an action mode is already active; otherwise
     * action mode 125 is started first.
     */
    private fun onEmptyStateAction(actType: EmptyStateAction){
        galleryViewModel.setEmptyStateAction(actType)
        if(isActionModeActive()) {
            openUploadPicker()
        } else {
            startActionMode(125)
        }

    }

    /**
     * On large screens the gap depends only on the layer: 4 dp for week, 2 dp for month and year,
     * 4 dp otherwise. The span count is used only on smaller screens.
     */
    private fun getColumnsCount(columnCount: Int): Int {
        return if (ScreenUtils.hasLargeScreenFeature(requireContext()))
            when (galleryLayer) {
                GalleryLayer.WEEK -> 4
                GalleryLayer.MONTH, GalleryLayer.YEAR -> 2
                else -> 4
            }
        else when {
            columnCount > 4 -> 1
            else -> 3
        }
    }

    private fun handleGalleryListUpdate(galleryList: GalleryList) {
        // The compose view is hidden before choosing between the empty state and the content.
        composeView.setVisible(false)
        if (galleryList.isEmpty()) {
            showComposeEmptyState()
        } else
            showGalleryContent()
    }

    private fun onAutoUploadPromoClick() {
        unlimitedUploadViewModel.onEvent(UnlimitedUploadEvent.OnPopupShown)
    }

    private fun applyGalleryList(galleryList: GalleryList) {
        // Only flag 4 skips the full adapter refresh; flag 3 also scrolls to the focus position
        // and rebuilds the grid for the new layout.
        val flags = GalleryViewModel.getTransformationContext(galleryList)
        galleryAdapter.setGalleryList(galleryList)
        if (flags != 4)
            galleryAdapter.notifyDataSetChanged()
        if (flags == 3) {
            val focusPosition = GalleryViewModel.getFocusPosition(galleryList)
            // A negative focus position means there is no item to scroll to, so the scroll is
            // skipped.
            if (focusPosition >= 0) {
                (recyclerView.layoutManager as? PatternLayoutManager)?.let { manager ->
                    manager.scrollToPosition(focusPosition)
                    manager.requestSimpleAnimationsInNextLayout()
                }
            }

            // The grid is not rebuilt while a pinch gesture is still running, so spans and
            // decorations do not change mid-gesture.
            if (!scaleGestureDetector.isInProgress)
                setupGridLayout()
        }
        // A pending selection flag with no action mode is cleared once and shows the second empty
        // state instead of the normal list handling.
        if (galleryViewModel.isSelectionFlag && !isActionModeActive()) {
            galleryViewModel.setSelectionFlag(false)
            showEmptyState2()
        } else {
            handleGalleryListUpdate(galleryList)
        }

        // The menu is rebuilt after every list update, because the available actions depend on the
        // list content.
        activity?.invalidateOptionsMenu()
        actionMode?.i()
    }

    private fun showBraraLioDialog() {
        if (braraLioNavigateAndCheckout.shouldShowDialog()) {
            activity?.also {
                braraLioNavigateAndCheckout.showDialog(it.supportFragmentManager)
            }
        }
    }

    private fun handleLoadError(error: Throwable) {
        showErrorState(error)
        (requireActivity() as MainActivity).invalidateOptionsMenu()
    }

    private fun dismissPromoInfoBlock(id: String) {
        // The promos are reloaded and the blocks refreshed only if closing the promo succeeded.
        if (universalPromoHelper.closePromo(id)) {
            universalPromoHelper.reload()
            infoBlocksManager?.refreshBlocks(false)
        }
    }

    private fun setLayerAndFocus(newLayer: GalleryLayer, focus: LmdbKey) {
        // The layer is saved by its ordinal, so changing the order of GalleryLayer entries changes
        // which layer stored values point to.
        Preferences.getInstance().setGalleryLayer(newLayer.ordinal)
        galleryViewModel.setLayer(newLayer, focus)
    }

    /**
     * Deeper layers show more columns, and landscape adds more: for example month gives 8 in
     * portrait and 10 in landscape, year gives 11 and 14.
     */
    private fun getColumnCountForLayer(level: GalleryLayer): Int {
        return when (level) {
            GalleryLayer.WEEK -> if (isLandscape()) 7 else 5
            GalleryLayer.MONTH -> if (isLandscape()) 10 else 8
            GalleryLayer.YEAR -> if (isLandscape()) 14 else 11
            else -> if (isLandscape()) 5 else 4
        }
    }

    private fun refreshGallery() {
        showLoadingState()
    }

    private fun moveToPreviousLayer(focalPath: LmdbKey) {
        // DAY must not be the current layer, because the previous layer is found by ordinal - 1,
        // and the first entry has no entry before it.
        check(galleryLayer != GalleryLayer.DAY)
        setLayerAndFocus(GalleryLayer.entries[galleryLayer.ordinal - 1], focalPath)
    }

    private fun onCollageResult(activityResult: ActivityResult) {
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val extras = activityResult.data?.extras
            // A result with no collage Uri is ignored even when the result is OK.
            val collageUri = extras?.getParcelable<Uri>("collage") ?: return
            openCollageViewModel.openCollage(collageUri)
        }
    }

    private fun onAddToAlbumResult(activityResult: ActivityResult) {
        if (activityResult.resultCode != Activity.RESULT_OK) return
        val result = activityResult.data

        // A non-empty album id adds files to an existing album; otherwise a new album is made from
        // the title, which may be empty if it was not returned.
        val userAlbumId = result?.getStringExtra("result_user_album_id").orEmpty()
        if (userAlbumId.isNotEmpty()) {
            addToUserAlbumViewModel.onAction(
                AddToUserAlbumAction.AddFilesToAlbum(
                    albumId = userAlbumId,
                    files = galleryViewModel.selectedCollageUrls,
                    source = AddToUserAlbumContract.EventSource.GALLERY_MULTISELECT
                )
            )
            return
        }

        val newUserAlbumName = result?.getStringExtra("result_new_album_title").orEmpty()
        addToUserAlbumViewModel.onAction(
            AddToUserAlbumAction.CreateAlbumWithFiles(
                title = newUserAlbumName,
                files = galleryViewModel.selectedCollageUrls,
                source = AddToUserAlbumContract.EventSource.GALLERY_MULTISELECT
            )
        )
    }

    private fun showAccessMediaScreen() {
        emptyLayout.setVisible(false)
        galleryViewModel.setComposeScreen(GalleryViewModel.ComposeScreen.AccessMedia)
        composeView.setVisible(true)
    }

}
