package ru.pelraro.cloud.gallery.v2

import access.SourceAccessGate
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.VisibleForTesting
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GalleryItemAnimator
import androidx.recyclerview.widget.PatternLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import dialoghelper.DialogHelper
import app.fileid.FileIdFactory
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.pelraro.cloud.albums.AddToUserAlbumsAction
import ru.pelraro.cloud.albums.ui.UserAlbumsActivity
import ru.pelraro.cloud.albums.ui.user.adding.AddToUserAlbumViewModel
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.AnalyticsTracker
import ru.pelraro.cloud.analytics.BaseAnalytics
import ru.pelraro.cloud.analytics.CollageAnalytics
import ru.pelraro.cloud.analytics.FavouritesAnalytics
import ru.pelraro.cloud.analytics.models.sharing.Place
import ru.pelraro.cloud.analytics.performance.trackers.ImageViewerOpeningMetricsTracker
import ru.pelraro.cloud.authorizedwebview.AuthorizedWebViewFeature
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.billing.presentation.BillingViewModel
import ru.pelraro.cloud.collage.utils.OpenCollageViewModel
import ru.pelraro.cloud.gallery.performance.FrameMetricsTracker
import ru.pelraro.cloud.gallery.v2.autoupload.AutoUploadViewModel
import ru.pelraro.cloud.gallery.v2.autoupload.UnlimitedUploadViewModel
import ru.pelraro.cloud.gallery.v2.ui.GalleryPatternAdapter
import ru.pelraro.cloud.gallery.v2.viewmodels.AiViewerPromoViewModel
import ru.pelraro.cloud.library.extensions.getLinkAction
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
import ru.pelraro.cloud.promo.items.PromoResultListener
import ru.pelraro.cloud.promo.items.folderspecific.FolderSpecificInfoBlocksManager
import ru.pelraro.cloud.service.CloudServiceHelper
import ru.pelraro.cloud.stories.api.StoriesNavigator
import ru.pelraro.cloud.stories.external.StoryRemoteParams
import ru.pelraro.cloud.stories.ui.carousel.StoriesViewModel
import ru.pelraro.cloud.ui.collage_editor.CollageEditorActivity
import ru.pelraro.cloud.ui.dialogs.AlbumActionsHost
import ru.pelraro.cloud.ui.dialogs.DialogResultListener
import ru.pelraro.cloud.ui.dialogs.FileActionDialog
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs
import ru.pelraro.cloud.ui.dialogs.SingleChoiceDialog
import ru.pelraro.cloud.ui.dialogs.groupdeletedialog.GroupDeleteDialog
import ru.pelraro.cloud.ui.syncbar.AutoUploadInfoBlockDelegate
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.ui.views.filedetails.FileDetailsActivity
import ru.pelraro.cloud.ui.widget.FastScroller
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.universalpromo.UniversalConfigProvider
import ru.pelraro.cloud.universalpromo.UniversalPromoHelper
import ru.pelraro.cloud.utils.CopyFolderHelper
import ru.pelraro.cloud.utils.DeleteInfoBottomSheetHelper
import ru.pelraro.cloud.utils.FileActions
import ru.pelraro.cloud.utils.HtmlLinkUtils
import ru.pelraro.cloud.utils.reportsender.ReportSender
import ru.pelraro.cloud.vkmusicintegration.ui.evsanix.BraraLioNavigateAndCheckout
import app.sharing.params.SharingParams
import team.vk.cloud.ai.image.generation.api.domain.AiImageGenerationEnabledUseCase
import team.vk.cloud.duplicates.api.DuplicatesFeatureApi
import team.vk.cloud.duplicates.api.GetDuplicatesEntryPointInfoBlockDataUseCase
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource
import vk.team.cloud.logger.facade.CloudLogger

// Gallery screen: view models, result launchers and the touch, zoom, item, selection and action mode listeners.
class GalleryFragment : GalleryFragmentBase(), SwipeRefreshLayout.OnRefreshListener, PromoResultListener,
	SingleChoiceDialog.ChoiceCallback, AlbumActionsHost, DialogHelper.DialogListener, DialogResultListener {

	// Views
	private lateinit var contentView: View
	private lateinit var container: ViewGroup
	private lateinit var sectionAdapter: GalleryPatternAdapter
	private val galleryViewModel: GalleryViewModel by viewModels()
	private val storiesViewModel: StoriesViewModel by activityViewModels()
	private val openCollageViewModel: OpenCollageViewModel by viewModels()
	private lateinit var swipeRefreshLayout: SwipeRefreshLayout

	private var fastScroller: FastScroller? = null
	private lateinit var placeholderView: View
	private lateinit var imageView: ImageView
	private lateinit var stateText: TextView

	@Inject
	lateinit var storyRemoteParams: StoryRemoteParams

	@Inject
	lateinit var storiesNavigator: StoriesNavigator

	@Inject
	lateinit var universalPromoHelper: UniversalPromoHelper

	@Inject
	lateinit var universalConfigProvider: UniversalConfigProvider

	@Inject
	lateinit var billingViewModelFactory: BillingViewModel.Factory

	@Inject
	lateinit var authorizedWebViewFeature: AuthorizedWebViewFeature

	@Inject
	lateinit var frameMetricsTracker: FrameMetricsTracker

	@Inject
	lateinit var imageViewerOpeningMetricsTracker: ImageViewerOpeningMetricsTracker

	@Inject
	lateinit var aiImageGenerationEnabledUseCase: AiImageGenerationEnabledUseCase

	@Inject
	lateinit var isUserPaidUseCase: SourceAccessGate

	@Inject
	lateinit var duplicatesFeatureApi: DuplicatesFeatureApi

	@Inject
	lateinit var getDuplicatesEntryPointInfoBlockDataUseCase: GetDuplicatesEntryPointInfoBlockDataUseCase

	@Inject
	lateinit var braraLioNavigateAndCheckout: BraraLioNavigateAndCheckout

	@Inject
	lateinit var folderSpecificInfoBlocksManager: FolderSpecificInfoBlocksManager

	@Inject
	override lateinit var themeProvider: ThemeProvider

	private var autoUploadInfoBlockDelegate: AutoUploadInfoBlockDelegate? = null

	private val addToUserAlbumViewModel: AddToUserAlbumViewModel by viewModels()

	private var pendingSelectionId: Long = -1L

	val deleteInfoBottomSheetHelper: DeleteInfoBottomSheetHelper by lazy {
		createToolbarHelper(this)
	}

	private val unlimitedUploadViewModel: UnlimitedUploadViewModel by viewModels()

	@VisibleForTesting
	val autoUploadViewModel: AutoUploadViewModel by viewModels()

	@VisibleForTesting
	val aiViewerPromoViewModel: AiViewerPromoViewModel by viewModels()

	private val billingViewModel: BillingViewModel by viewModels { billingViewModelFactory }

	private val skuDetailsFlow = MutableSharedFlow<CloudSkuDetails>()

	private val firstResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
		handleUploadResult(result)
	}

	private val secondResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
		onCollageResult(result)
	}

	private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
		onAddToAlbumResult(result)
	}

	private val analytics: BaseAnalytics by lazy { Analytics.getInstance() }

	private val onTouchListener = object: View.OnTouchListener {

		override fun onTouch(v: View?, event: MotionEvent): Boolean {
			if (isSelectionMode()) {
				return false
			}
			// Pinch handling is off during selection so taps and long presses reach the selection
			// listeners; returning false lets the event fall through.
			scaleGestureDetector.onTouchEvent(event)
			// The event is consumed only while a scale gesture is running, so plain scrolls and
			// taps still reach the list.
			return scaleGestureDetector.isInProgress
		}
	}

	private val scaleListener = object: ScaleGestureDetector.OnScaleGestureListener {

		private val animator: GalleryItemAnimator = GalleryItemAnimator()

		// The scale accumulates across onScale calls from 1, so a pinch counts by its total
		// change, not each frame's factor.
		private var scale: Float = 1f

		private var animating: Boolean = false

		override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
			// Each pinch starts from neutral; a layer switch from the last pinch must not carry
			// over.
			scale = 1f
			animating = false
			// Pull-to-refresh is disabled during the pinch so a vertical finger move does not
			// start a refresh; onScaleEnd turns it back on.
			swipeRefreshLayout.isEnabled = false
			return true
		}

		override fun onScale(detector: ScaleGestureDetector): Boolean {
			// The factors multiply, so with 1.05 then 1.06 the scale is about 1.113 and crosses
			// the 1.1 zoom-in threshold on the second frame.
			scale *= detector.scaleFactor
			// After a layer switch has begun, further pinch movement only drives the animator; the
			// layer does not change again in the same gesture.
			if (animating) {
				// Scale above 1 means fingers moving apart, below 1 together; exactly 1 has no
				// direction.
				val sd = if (scale > 1f) GalleryItemAnimator.ScaleDirection.OUT else if (scale < 1f) GalleryItemAnimator.ScaleDirection.IN else GalleryItemAnimator.ScaleDirection.UNKNOWN
				animator.b1(scale, sd)
				return true
			}

			// Zoom-in moves to the layer one ordinal lower; DAY is excluded because it has no
			// lower layer, so ordinal minus 1 stays in range.
			@Suppress("ComplexCondition")
			if (scale > 1.1f && galleryLayer.let {
					it != GalleryLayer.DAY
				}) {
				AnalyticsTracker.sendEvent(
					"main_function",
					"gallery_zoom",
					mapOf(
						"previous_value" to galleryLayer.toString(),
						"new_value" to GalleryLayer.values()[galleryLayer.ordinal.minus(1)].toString(),
					)
				)
				animateToLayer(
					detector,
					GalleryLayer.values()[galleryLayer.ordinal.minus(1)]
				)
				return true
			}

			// Zoom-out moves one ordinal higher; YEAR is excluded so ordinal plus 1 stays in
			// range. The 0.9 and 1.1 thresholds leave a dead zone so a small wobble switches
			// nothing.
			@Suppress("ComplexCondition")
			if (scale < 0.9f && galleryLayer.let {
					it != GalleryLayer.YEAR
				}) {
				AnalyticsTracker.sendEvent(
					"main_function",
					"gallery_zoom",
					mapOf(
						"previous_value" to GalleryLayer.values()[galleryLayer.ordinal].toString(),
						"new_value" to GalleryLayer.values()[galleryLayer.ordinal.plus(1)].toString(),
					)
				)
				animateToLayer(
					detector,
					GalleryLayer.values()[galleryLayer.ordinal.plus(1)]
				)
				return true
			}

			return true
		}

		override fun onScaleEnd(detector: ScaleGestureDetector) {
			// The animator is reset and then removed, so later list updates are not animated as a
			// zoom.
			animator.d1(1, false)
			recyclerView.itemAnimator = null
			// The grid is laid out again for whatever layer the pinch left behind.
			requestGridLayout()
			swipeRefreshLayout.isEnabled = true
		}

		private fun animateToLayer(detector: ScaleGestureDetector, layer: GalleryLayer) {
			// The zoom animator is attached only for the switch; onScaleEnd sets itemAnimator back
			// to null.
			recyclerView.itemAnimator = animator
			animator.c1()
			// Set before focusLayer so that the rest of this gesture only animates.
			animating = true
			val cx = detector.focusX.toInt()
			val cy = detector.focusY.toInt()
			val lm = recyclerView.layoutManager as PatternLayoutManager
			val p = lm.r0(cx, cy)
			var pf: GalleryElement? = null
			// A negative position means no item lies under the focus point; pf stays null and
			// focusLayer gets no id.
			if (p.a >= 0) {
				sectionAdapter.getAdapterWithPosition(p.a)?.also { adapterInfo ->
					val adapter = adapterInfo.first
					val position = adapterInfo.second
					if (adapter is GalleryAdapter) {
						val list = adapter.galleryList
						// The adapter may have no list yet, and then there is no element to keep
						// in view.
						if (list != null) {
							pf = list[position]
						}
					}
				}
			}
			// Keeps the element under the pinch focus in view on the new layer
			focusLayer(layer, pf?.id)
		}
	}

	private val onGalleryItemSelectionListener = object: GalleryAdapter.GalleryItemSelectionListener {

		@Suppress("NestedBlockDepth")
		override fun onItemLongClick(pos: Int, item: GalleryElement): Boolean {
			val adapter = galleryAdapter
			val banners = adapter.galleryList
			@Suppress("ComplexCondition")
			if (galleryLayer.isSelectionPossible() && banners != null && !isSelectionMode()) {
				if (item is GalleryNodeFile) {
					val banner = banners.getCurrentBanner(pos)
					// The header carries the banner timestamp and nodes so selection can track
					// which items under that banner are chosen.
					val node = Selection.Item(item.id, item.isFavourite, Selection.Header(banner.id.ts, banner.nodes))
					galleryViewModel.startSelectionMode(node)
					return true
				} else if (item is GalleryDateBanner) {
					// Marked active before startSelectionMode so that, while nothing is selected
					// yet, the action mode shows the prompt title instead of finishing.
					setSelectionActive(true)
					galleryViewModel.startSelectionMode(pos, item)
					return true
				}
			}
			return false
		}

		@Suppress("NestedBlockDepth")
		override fun onItemClick(v: View, pos: Int, item: GalleryElement): Boolean {
			if (isSelectionMode()) {
				// Selection mode implies an action mode exists; a null here throws.
				val action = actionMode!!
				val adapter = galleryAdapter
				val banners = adapter.galleryList
				// Выделение блока/ячейки
				if (item is GalleryNodeFile && banners != null) {
					val banner = banners.getCurrentBanner(pos)
					val node = Selection.Item(item.id, item.isFavourite, Selection.Header(banner.id.ts, banner.nodes))
					return try {
						galleryViewModel.toggleItem(node)
						// Both the item and its banner are redrawn, because the banner shows
						// whether all of its items are selected.
						galleryAdapter.notifyItemChanged(pos)
						galleryAdapter.notifyItemChanged(banner.position)
						// Refreshes the action mode so the menu and count follow the new
						// selection.
						action.i()
						true
					} catch (ex: Exception) {
						// Reporting is wrapped too, so a failure while building the report is only
						// logged and never breaks the click.
						try {
							Analytics.getInstance().publishStackTraceEvent(
								"GalleryFragmentSelectionError",
								"setItemFlip() failed",
								ex.message ?: "",
								"item.id = ${item.id}",
								"item.isFavourite = ${item.isFavourite}",
								"banner.id.ts = ${banner.id.ts}",
								"banner.nodes = ${banner.nodes}",
							)
						} catch (ex1: Exception) {
							CloudLogger.cLogD { ex1.toString() }
						}

						false
					}
				} else if (item is GalleryDateBanner) {
					try {
						galleryViewModel.setBannerFlip(pos, item)
					} catch (ex: Exception) {
						try {
							Analytics.getInstance().publishStackTraceEvent(
								"GalleryFragmentSelectionError",
								"setBannerFlip() failed",
								ex.message ?: "",
								"item.id = ${item.id}",
								"pos = $pos",
							)
						} catch (ex1: Exception) {
							CloudLogger.cLogD { ex1.toString() }
						}
						return false
					}
					return true
				}
			} else if (item is GalleryNodeFile) {
				when (galleryLayer) {
					// On the day and week layers a tap opens the viewer; on month and year it
					// zooms in to the item instead.
					GalleryLayer.DAY, GalleryLayer.WEEK -> {
						// A null cursor means the file cannot be resolved, and the tap does
						// nothing.
						galleryViewModel.getFileCursor(pos, true)?.let { cursor ->
							onGalleryItemClick(view = v, cursor = cursor, isVideo = item.isVideo)
						}
					}
					GalleryLayer.MONTH, GalleryLayer.YEAR -> {
						zoomToItem(item.id)
					}
				}
				return true
			} else if (item is GalleryYearBanner) {
				// Просмотр случайного элемента
				val pos = item.randomPosition
				val node = item.randomNode
				// Uses the banner's stored random position, not the clicked position.
				galleryViewModel.getFileCursor(pos, false)?.let { cursor ->
					onGalleryItemClick(view = v, cursor = cursor, isVideo = node.isVideo)
				}

				return true
			}

			if (item is GalleryPlusFile) {
				galleryViewModel.onPlusFileClick(pos)
				return true
			}
			return false
		}
	}

	private val selectionState = object: Selection.State {
		override fun isSelectedItem(id: LmdbKey): Boolean {
			// No item counts as selected outside selection mode, even if the view model still
			// holds ids.
			if (!isSelectionMode()) {
				return false
			}
			return galleryViewModel.isSelected(id)
		}

		override fun isSelectionMode(): Boolean {
			return galleryViewModel.isSelectionMode()
		}
	}

	private val linkClickListener = object: HtmlLinkUtils.OnLinkClickListener {
		override fun onLinkClick(widget: View?, url: String?, data: Bundle?) {
			// Only the report_error action is handled; other links are ignored.
			if (url != null && "report_error" == url.getLinkAction()) {
				val serializable = data?.getSerializable("extra_exception")
				// A stored exception is sent with its stack trace; otherwise a plain text report
				// is sent.
				if (serializable != null) {
					ReportSender.sendException(context, getString(2132083196), "", serializable as Exception)
					return
				}
				ReportSender.sendMessage(context, getString(2132083196), "", "Gallery load failure")
			}
		}
	}

	private val actionModeCallback = object : ActionMode.Callback {
		override fun a(mode: ActionMode, menu: Menu): Boolean {
			(activity as? MainActivity)?.apply {
				(this).setSelectionModeActive(true)
				(this).setBottomBarVisible(false)
				(this).setNavigationEnabled(false)
				(this).invalidateOptionsMenu()
			}

			Analytics.getInstance().onGallerySelectionStarted()

			return true
		}

		override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
			val shareAccess = galleryViewModel.getShareAccess()
			val sharingSingleConfig = galleryViewModel.getSingleSharingConfig()
			val cntSelected = galleryViewModel.getSelectedCount()

			when (item.itemId) {
				1 -> {
					// Item 1 is the single share action and does nothing unless exactly one file
					// is selected.
					if (cntSelected == 1) {
						val fileSO = galleryViewModel.getSelectedFile()
						if (sharingSingleConfig.isEnabled) {
							fileSO?.let {
								getSharingFeatureApi().showSingleSharing(
									parentFragmentManager,
									fileSO.fullPathName,
									SharingPlace.GALLERY_NEW,
									SharingSource.BOTTOM_BAR,
									sharingSingleConfig,
								)
							}
						} else {
							FileActions.shareFile(
								requireActivity(),
								fileSO,
								SharingSource.GALLERY_TOOLBAR.toString(),
								Place.GALLERY,
								getSharingAnalytics(),
							)
						}
					}
				}

				2 -> {
					// onDeleteActionSelected runs before the dialog for both single and group
					// delete.
					onDeleteActionSelected()
					if (cntSelected == 1) {
						val fileSO = galleryViewModel.getSelectedFile()
						if (fileSO != null) {
							val folderLite = fileSO.getFolderPath()

							// The empty bundle passes through restoreStateFromBundle before it is
							// handed to the delete dialog as its state.
							val state = Bundle()
							restoreStateFromBundle(state)
							val fm = requireActivity().supportFragmentManager
							val theme = GeneralDialogs.getDialogTheme(requireContext())
							FileActionDialog.showDeleteDialog(
								fm,
								folderLite,
								fileSO,
								state,
								true,
								theme,
								{ _ -> deleteInfoBottomSheetHelper.show(requireActivity().supportFragmentManager) },
								true,
							)
						}
					} else {
						val id = getPreparedSelectionId()
						val theme = GeneralDialogs.getDialogTheme(requireContext())
						val dialog = GroupDeleteDialog.newInstance(cntSelected, id, theme) { _ ->
							deleteInfoBottomSheetHelper.show(requireActivity().supportFragmentManager)
						}
						GroupDeleteDialog.show(childFragmentManager, dialog)
					}
				}

				4 -> {
					val shareType = if (remoteParamsProvider.get().isNewSharingEnabled()) "new" else "old"
					Analytics.getInstance().onGalleryShareClick(shareType)
					val analyticsParams = SharingParams(
						source = SharingSource.GALLERY_TOOLBAR.toString(),
						place = SharingPlace.GALLERY,
						isSelection = (cntSelected > 1),
					)
					getSharingAnalytics().trackShareClick(analyticsParams)
					// A single selection is acted on as one file, a larger one as a group.
					if (cntSelected == 1) {
						onSelectionAction(item.itemId, true)
					} else {
						onSelectionAction(item.itemId, false)
					}
				}

				7 -> {
					if (cntSelected == 1) {
						onSelectionAction(item.itemId, true)
					} else {
						onSelectionAction(item.itemId, false)
					}
				}

				9 -> {
					if (cntSelected == 1) {
						val fileSO = galleryViewModel.getSelectedFile()
						if (fileSO != null) {
							val id_cl = fileSO.getFolderPath()
							CopyFolderHelper.copyFile(requireActivity(), id_cl, fileSO, false)
						}
					} else {
						val id = getPreparedSelectionId()
						CopyFolderHelper.copyFiles(requireActivity(), null, id)
					}
				}

				11 -> {
					if (cntSelected == 1) {
						val fileSO = galleryViewModel.getSelectedFile()
						if (fileSO != null) {
							val id_cl = fileSO.getFolderPath()
							CloudServiceHelper.loadThumbnail(
								CloudFileSystemObject.buildPath(id_cl, fileSO.name),
								FileIdFactory.create(fileSO),
								fileSO.modifiedTime,
								ThumbSize.xm0)
							val intent = Intent(this@GalleryFragment.activity, FileDetailsActivity::class.java)
							intent.putExtra("CLOUD_FILE", fileSO)
							intent.putExtra("CLOUD_ACTUAL_FOLDER", id_cl)
							intent.putExtra("EXT_SORT_TYPE", 0)
							// Request code 1337 identifies this result in the fragment's
							// onActivityResult.
							this@GalleryFragment.startActivityForResult(intent, 1337)
						}
					}
				}

				18 -> {
					val checked = galleryViewModel.getSelectedIds()
					galleryViewModel.modifySelectedAsFavourites(checked, false)
					FavouritesAnalytics.onFavouriteRemoved("SOURCE_GALLERY")
				}

				19 -> {
					val checked = galleryViewModel.getSelectedIds()
					galleryViewModel.modifySelectedAsFavourites(checked, true)
					FavouritesAnalytics.onFavouriteAdded("SOURCE_GALLERY")
				}

				20 -> {
					// The collage opens only when the selection count passes checkSelectionCount.
					if (checkSelectionCount(cntSelected)) {
						CollageAnalytics.onCollageOpen("multiselect_action", "gallery_screen", cntSelected)
						secondResultLauncher.launch(
							CollageEditorActivity.createIntent(
								requireActivity(),
								openCollageViewModel.toCollageItems(galleryViewModel.getSelectedItems())
							)
						)
					}
				}

				21 -> {
					activityResultLauncher.launch(
						Intent(context, UserAlbumsActivity::class.java).apply {
							putExtra("intent_callback", "callback_select_album")
						}
					)
					Analytics.getInstance().onGallerySelectionAction()
					// Returns early so action mode stays open while the album picker is shown; the
					// result arrives in onAddToAlbumResult.
					return true
				}

				22 -> {
					// Group sharing needs share access and more than one selected item; otherwise
					// item 22 does nothing.
					if (shareAccess.isAvailable() && cntSelected > 1) {
						val id = getPreparedSelectionId()
						getSharingFeatureApi().showGroupSharing(
							parentFragmentManager,
							id,
							galleryViewModel.getSelectedKeys(),
							SharingPlace.GALLERY,
							SharingSource.GALLERY_TOOLBAR,
						)
					}
				}
			}
			// Sharing sheets keep the action mode open so the selection stays valid while they use
			// it; every other action ends selection mode.
			val isGroupSharing = shareAccess.isAvailable() && item.itemId == 22
			val isSingleSharing = sharingSingleConfig.isEnabled && item.itemId == 1
			if (isGroupSharing || isSingleSharing) {
				// Do not close the action mode (and do not notify about this action)
			} else {
				exitSelectionMode()
				Analytics.getInstance().onGallerySelectionAction()
			}
			return true
		}

		override fun c(mode: ActionMode, menu: Menu): Boolean {
			// The menu is rebuilt from scratch on every refresh, so entries follow the current
			// count and favourite state.
			menu.clear()

			val cntSelected = galleryViewModel.getSelectedCount()
			if (cntSelected > 0) {
				val shareIcon = if (remoteParamsProvider.get().isNewSharingEnabled()) 2131232891 else 2131232968
				val shareAccess = galleryViewModel.getShareAccess()
				val sharingSingleEnabled =
					galleryViewModel.getSingleSharingConfig().isEnabled ||
						remoteParamsProvider.get().isSingleExtendedSharingEnabled()
				val itemSMaccess: MenuItem =
					if (shareAccess.isAvailable() && cntSelected > 1) {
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

				// When every selected item is already a favourite, the toggle removes favourites
				// (18); otherwise it adds them (19).
				val inFavorite = galleryViewModel.isAllSelectedFavourite()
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
				if (AddToUserAlbumsAction.isEnabled()) {
					items = items.plus(arrayOf(FileActions.MenuEntry(21, 2132085634)))
				}
				// The entry not used as the main share button goes into the overflow list: 4 when
				// single sharing is on, otherwise 1 for one item.
				if (sharingSingleEnabled) {
					items = items.plus(arrayOf(FileActions.MenuEntry(4, 2132085688)))
				} else if (cntSelected == 1) {
					items = items.plus(arrayOf(FileActions.MenuEntry(1, 2132085670)))
				}
				FileActions.addMenuItems(menu, items)

				// The title shows the number of selected items.
				mode.p("$cntSelected")
				// Clears the pending prompt flag once something is selected.
				setSelectionActive(false)
			} else {
				// With nothing selected, the mode shows a prompt if selection was just started
				// from a banner; otherwise it finishes.
				if (selectionActiveOf()) {
					mode.o(2132086704)
				} else {
					mode.a()
				}
			}
			return true
		}

		override fun onDestroyActionMode(mode: ActionMode?) {
			// Skipped when the fragment is detached, since activity and the view model state may
			// no longer apply.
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

	companion object {
		fun newInstance(args: Bundle?): GalleryFragment {
			return GalleryFragment().apply {
				// Null arguments leave the fragment's arguments unset rather than setting an empty
				// bundle.
				args?.also {
					arguments = it
				}
			}
		}
	}
}
