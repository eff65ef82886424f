package ru.pelraro.cloud.gallery.v2

import actions.ActionsController
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.view.ActionMode
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.PatternLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cleaners.CleanersState
import dalvovex.CleanersAdapterItem
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.EntryPoints
import galleryupdates.GalleryUpdate
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.DefaultAnalytics
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.collage.utils.OpenCollageViewModel
import ru.pelraro.cloud.feature.upload.uploadsdk.IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase
import ru.pelraro.cloud.gallery.v2.ui.GalleryPatternAdapter
import ru.pelraro.cloud.library.extensions.view.show
import ru.pelraro.cloud.lmdb.GalleryLayer
import ru.pelraro.cloud.lmdb.GalleryList
import ru.pelraro.cloud.overquota.pipeline.OverquotaPipelineController
import ru.pelraro.cloud.overquota.pipeline.di.OverquotaPipelineModuleEntryPoint
import ru.pelraro.cloud.promo.items.InfoBlocksListener
import ru.pelraro.cloud.promo.items.InfoBlocksManager
import ru.pelraro.cloud.ui.dialogs.DialogCallbacks
import ru.pelraro.cloud.ui.dialogs.DialogResultHandler
import ru.pelraro.cloud.ui.dialogs.ListSelectionDialog
import ru.pelraro.cloud.ui.dialogs.base.BaseDialog
import ru.pelraro.cloud.ui.syncbar.AutoUploadInfoBlockDelegate
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.ui.widget.SnackbarHelper
import ru.pelraro.cloud.utils.DimensionUtils
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.Resource
import ru.pelraro.cloud.utils.ScreenUtils
import ru.pelraro.cloud.utils.SupportLinkHelper
import stories.StoriesAdapter
import team.vk.cloud.vpn.detect.api.data.VpnRepository
import team.vk.sharing.api.analytics.SharingAnalytics

class GalleryFragment : GalleryFragmentBase(), SwipeRefreshLayout.OnRefreshListener, InfoBlocksListener,
    ListSelectionDialog.Listener, DialogCallbacks, ActionsController.Callback, DialogResultHandler {

    companion object {
        private const val TAB_TITLE = "gallery"
        private const val ARG01 = "arg01"
        private const val ARG02 = "arg02"
        private const val ARG03 = "arg03"
        private const val ARG04 = "arg04"
        private const val RESULT_CODE_CHANGE_LAYER = 124
        private const val STORIES_SECTION_KEY = "stories"
    }

    // Views
    private lateinit var emptyLayout: ConstraintLayout
    private lateinit var composeView: ComposeView
    private lateinit var galleryLayout: ConstraintLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var stateHolder: View
    private lateinit var stateProgress: ProgressBar
    private lateinit var stateText: TextView
    private lateinit var stateImage: ImageView
    private lateinit var noNetworkView: View
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    // Adapters
    private lateinit var sectionAdapter: GalleryPatternAdapter
    private lateinit var galleryAdapter: GalleryAdapter

    private lateinit var storiesAdapter: StoriesAdapter

    // Action mode
    private var actionMode: ActionMode? = null
    private var selectionActive = false

    @Inject
    lateinit var avatarAutoUploadIndicator: IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase

    private var infoBlocksManager: InfoBlocksManager? = null

    private lateinit var autoUploadInfoBlockDelegate: AutoUploadInfoBlockDelegate

    @Inject
    lateinit var vpnRepository: VpnRepository

    @Inject
    lateinit var sharingAnalytics: SharingAnalytics

    private var autoUploadPromoShown = false

    private val openCollageViewModel: OpenCollageViewModel by viewModels()

    private val skuDetailsFlow = MutableSharedFlow<CloudSkuDetails>()

    private val linkClickListener: SupportLinkHelper.LinkClickListener = object : SupportLinkHelper.LinkClickListener {
        override fun onLinkClicked(text: String, extras: Bundle?) {
            // The key must match the one showErrorState uses when it builds the bundle. If the
            // extra is missing or is not a Throwable, support opens with a null throwable.
            val throwable = extras?.getSerializable("extra_exception") as? Throwable
            SupportLinkHelper.openSupport(requireActivity(), throwable)
        }
    }

    private fun setupAdapters() {
        sectionAdapter = GalleryPatternAdapter(context)
        // Sections are added in this order: gallery, then stories, then the upload block.
        // showCleanersSection inserts its section relative to STORIES_SECTION_KEY, so that key
        // must stay registered here.
        sectionAdapter.addSection(resources.getString(R.string.gallery_title), galleryAdapter, false)

        storiesAdapter = StoriesAdapter(
            storiesNavigator,
            storiesFeature.isEnabled(),
            remoteParamsProvider.invoke().isStoriesCarouselEnabled()
        )

        // Cleaners entries are inserted relative to this key, so renaming it breaks
        // showCleanersSection.
        sectionAdapter.addSection(STORIES_SECTION_KEY, storiesAdapter, true)

        sectionAdapter.setSectionHeadersEnabled(false)
        sectionAdapter.setSectionFootersEnabled(false)

        sectionAdapter.setHeaderLayout(R.layout.datetext_layout)

        (activity as? MainActivity)?.setCurrentSection(TAB_TITLE)

        recyclerView.adapter = sectionAdapter

        // The controller is fetched from the activity's Hilt entry point only when the remote flag
        // is on. Otherwise InfoBlocksManager gets null.
        val overquotaPipelineController: OverquotaPipelineController? =
            if (remoteParamsProvider.get().isOverquotaPipelineOn()) {
                EntryPoints.get(requireActivity(), OverquotaPipelineModuleEntryPoint::class.java).overquotaPipelineController()
            } else {
                null
            }

        // This must run after sectionAdapter is created, because the manager receives it.
        // attachedContext!! throws if the fragment is not attached at this point.
        infoBlocksManager = InfoBlocksManager(infoBlockConditions, braraLioNavigateAndCheckout, attachedContext!!, WeakReference(activity), InfoBlocksManager.ROOT.GALLERY, sectionAdapter, this, promoTariffsManagerProvider, trialManager, billing, thumbBind, betaInfoHelper, evsaNixCloudHelper, authorizedWebViewFeature, overquotaHelper, preferencesProvider, remoteParamsProvider, autoUploadSettingsRepository, overquotaPipelineController, duplicatesFeatureApi, getDuplicatesEntryPointInfoBlockDataUseCase, universalConfigProvider, universalPromoHelper, skuDetailsFlow, folderSpecificInfoBlocksManager, userPaymentStatusProvider, sourceAccessGate)
        // The upload block goes after the gallery and stories sections.
        // autoUploadInfoBlockDelegate must already be initialised, or the lateinit access throws.
        sectionAdapter.addSection("uploadAdapter", autoUploadInfoBlockDelegate.adapter, true)
    }

    private fun showEmptyState() {
        emptyLayout.show(true)
        DefaultAnalytics.logEvent("empty_state", "gallery_show", emptyMap<String, String>())
    }

    private fun finishActionMode() {
        // The action mode reference is cleared inside apply, so calling this again when no mode is
        // active does nothing.
        actionMode?.apply {
            n(null)
            a()
            actionMode = null
        }
    }
    private fun showComposeEmptyState() {
        // Stops the pull-to-refresh spinner so it does not keep running over the empty screen.
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
        }
        recyclerView.visibility = View.GONE
        // The Compose empty screen is shown only after the auto-upload promo has been shown.
        // Otherwise the plain state holder with the no-photo image is used. The Compose screen's
        // flag is the inverse of the general auto-upload state.
        if (autoUploadPromoShown) {
            galleryViewModel.setComposeScreen(createComposeScreen(!autoUploadSettingsRepository.getGeneralAutoUploadState()))
            composeView.show(true)
        } else {
            stateText.setText(R.string.gallery_empty_state_text)
            stateImage.setImageResource(R.drawable.plug_no_photo)
            showStateHolder()
        }
        stateProgress.visibility = View.GONE
    }

    private fun showResultSnackbar(result: GalleryViewModel.FavouriteResult?) {
        result?.let {
            view?.let {
                // There are four messages, picked by add versus remove and by one item versus
                // several.
                val message: Int = if (result.isAdded) {
                    if (result.isMultiple) R.string.added_to_favourites else R.string.added_one_to_favourites
                } else {
                    if (result.isMultiple) R.string.removed_from_favourites else R.string.removed_one_from_favourites
                }
                val snackbar = SnackbarHelper.applyStyle(Snackbar.make(it, message, Snackbar.LENGTH_SHORT))
                // Undo is offered only for additions. Removals show the message without an action.
                if (result.isAdded) {
                    snackbar.setAction(R.string.cancel_text) { galleryViewModel.undoFavouriteChange(result) }
                }
                snackbar.show()
            }
        }
    }

    private fun showErrorState(throwable: Throwable) {
        recyclerView.visibility = View.GONE
        val title = getString(R.string.something_went_wrong)
        // Small landscape screens show the title on a single line
        val message = (if (ScreenUtils.isLandscape(activity) && ScreenUtils.getScreenDiagonalInches(activity) <= 6.0) {
            title.replace('\n', ' ')
        } else {
            title
        }) + "\n" + getString(R.string.contact_support_team_text)
        val bundle = Bundle()
        // The throwable travels in the link bundle under the same key linkClickListener reads
        // back.
        bundle.putSerializable("extra_exception", throwable)
        SupportLinkHelper.setLinkText(requireContext(), stateText, message, linkClickListener, bundle)
        stateImage.setImageResource(R.drawable.plug_critical_error)
        showStateHolder()
        stateProgress.visibility = View.GONE
    }

    private fun handleGalleryListResult(res: Resource<GalleryList>?) {
        res?.apply {
            when (this) {
                is Resource.Loading -> {
                    onGalleryLoading()
                }

                is Resource.Error -> {
                    handleLoadError(this.error)
                }

                is Resource.Success -> {
                    // A Success is expected to carry data. A null payload throws here.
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
            // The preselected index must follow the order of the list above: day 0, week 1, month
            // 2, year 3. If the list is reordered, this mapping must change with it.
            putInt(
                ARG04,
                when (currentLayer) {
                    GalleryLayer.DAY -> 0
                    GalleryLayer.WEEK -> 1
                    GalleryLayer.MONTH -> 2
                    GalleryLayer.YEAR -> 3
                }
            )
        }

        val dialog = BaseDialog.newInstance(ListSelectionDialog::class.java, arguments)
        // On large screens the dialog is fixed at 400 dp wide. Elsewhere it keeps its default
        // width.
        if (Preferences.getInstance().isLargeScreen()) {
            dialog.setDialogWidth(
                DimensionUtils.dpToPx(
                    context,
                    400
                )
            )
        }
        // The chosen layer comes back through the target fragment with RESULT_CODE_CHANGE_LAYER,
        // so the handler must check this same code.
        dialog.setTargetFragment(this, RESULT_CODE_CHANGE_LAYER)
        dialog.show(parentFragmentManager, "ListSelectionDialog")
    }

    private fun createBlockSizeLookup(columnCount: Int): PatternLayoutManager.a_2 {
        return sectionAdapter.getBlockSizeLookup(columnCount)
    }

    private fun handleAdapterUpdate(updater: GalleryUpdate) {
        // Updates can arrive before galleryAdapter is set. Without this guard, touching the
        // lateinit adapter would throw.
        if (::galleryAdapter.isInitialized) {
            when (updater) {
                is GalleryUpdate.All -> galleryAdapter.notifyDataSetChanged()
                is GalleryUpdate.Range -> {
                    // Only the given range is redrawn, starting at positionStart and covering
                    // itemCount items.
                    galleryAdapter.notifyItemRangeChanged(updater.positionStart, updater.itemCount)
                }
            }
            // The action mode is refreshed after each update so it stays in step with the changed
            // items.
            actionMode?.i()
        }
    }

    private fun showGalleryContent() {
        swipeRefreshLayout.takeIf { it.isRefreshing }?.apply {
            isRefreshing = false
        }
        // The gallery layout is hidden while the recycler is shown. All state views are cleared so
        // they do not overlap the content.
        galleryLayout.show(false)
        recyclerView.show(true)
        stateHolder.visibility = View.GONE
        stateProgress.visibility = View.GONE
        stateText.visibility = View.GONE
        stateImage.visibility = View.GONE
        noNetworkView.visibility = View.GONE
    }

    /**
     * A non-null id starts selection mode from that item. A null id ends the action mode.
     */
    private fun handleSelectionChange(selectionId: Long?) {
        selectionId?.apply {
            startSelectionMode(this)
        } ?: run {
            finishActionMode()
        }
        // Every item is redrawn, because selection state can change on any of them.
        galleryAdapter.notifyDataSetChanged()
    }

    private fun showLoadingState() {
        // The recycler stays visible during loading, so existing content remains under the
        // progress indicator.
        recyclerView.visibility = View.VISIBLE
        stateHolder.visibility = View.VISIBLE
        stateProgress.visibility = View.VISIBLE
        stateText.visibility = View.GONE
        stateImage.visibility = View.GONE
        noNetworkView.visibility = View.GONE
    }

    // Utility functions
    private fun getSpanCount(): Int {
        // Tablets get their columns from getColumnsForLayer. Phones use fixed counts that grow as
        // the layer gets coarser: day 3, week 4, month 8, year 10.
        return if (ScreenUtils.isTablet(requireContext())) {
            getColumnsForLayer(currentLayer)
        } else {
            when (currentLayer) {
                GalleryLayer.DAY -> 3
                GalleryLayer.WEEK -> 4
                GalleryLayer.MONTH -> 8
                GalleryLayer.YEAR -> 10
            }
        }
    }

    private fun showCleanersSection(it: CleanersState) {
        // Only the Visible state inserts the cleaners entry, placed relative to the stories
        // section. Other states do nothing here.
        if (it is CleanersState.Visible) {
            val adapter = sectionAdapter
            // The entry needs an activity, so nothing is inserted while the fragment is detached.
            activity?.let { activity ->
                adapter.insertSection(
                    STORIES_SECTION_KEY,
                    "GalleryDalvoVexPoint",
                    CleanersAdapterItem(
                        activity,
                        it,
                        aiImageGenerationEnabledUseCase
                    ),
                    true
                )
            }
        }
    }

}
