package ru.pelraro.cloud.gallery.v2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.view.ActionMode
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.PatternLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import callbacks.GalleryCallbacks
import controls.GalleryController
import dagger.hilt.android.internal.managers.d_2
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.pelraro.cloud.analytics.DefaultAnalytics
import ru.pelraro.cloud.beta.BetaInfoHelper
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.billing.presentation.BillingViewModel
import ru.pelraro.cloud.feature.upload.uploadsdk.IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase
import ru.pelraro.cloud.gallery.v2.ui.GalleryPatternAdapter
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.lmdb.GalleryLayer
import ru.pelraro.cloud.lmdb.LmdbKey
import ru.pelraro.cloud.promo.items.PromoResultListener
import ru.pelraro.cloud.stories.api.StoriesNavigator
import ru.pelraro.cloud.stories.external.StoryRemoteParams
import ru.pelraro.cloud.ui.dialogs.AlbumActionsHost
import ru.pelraro.cloud.ui.dialogs.DialogResultListener
import ru.pelraro.cloud.ui.dialogs.SingleChoiceDialog
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.livedata.throttleFirst
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource
import ru.pelraro.cloud.vkmusicintegration.ui.evsanix.BraraLioNavigateAndCheckout
import team.vk.cloud.core.permissions.delegates.PermissionState2
import team.vk.cloud.valletix.api.ValleTixFeatureApi
import team.vk.sharing.api.analytics.SharingAnalytics
import vk.team.cloud.logger.facade.CloudLogger

class GalleryFragment :
    GalleryFragmentBase(),
    SwipeRefreshLayout.OnRefreshListener,
    PromoResultListener,
    SingleChoiceDialog.ChoiceCallback,
    AlbumActionsHost,
    GalleryCallbacks.Listener,
    DialogResultListener {

    companion object {

        @JvmStatic
        fun newInstance(args: Bundle?): GalleryFragment {
            return GalleryFragment().apply {
                // When args is null the fragment keeps its default null arguments instead of an
                // empty Bundle.
                if (args != null) {
                    arguments = args
                }
            }
        }
    }

    private lateinit var galleryController: GalleryController

    private lateinit var scaleGestureDetector: ScaleGestureDetector

    private var autoUploadPromoShown = false

    private var actionMode: ActionMode? = null

    @Inject
    lateinit var billing: Billing

    @Inject
    lateinit var betaInfoHelper: BetaInfoHelper

    @Inject
    lateinit var storiesNavigator: StoriesNavigator

    @Inject
    lateinit var storyRemoteParams: StoryRemoteParams

    @Inject
    lateinit var themeProvider: ThemeProvider

    @Inject
    lateinit var braraLioNavigateAndCheckout: BraraLioNavigateAndCheckout

    @Inject
    lateinit var analytics: SharingAnalytics

    @Inject
    lateinit var valleTixFeatureApi: ValleTixFeatureApi

    @Inject
    lateinit var avatarAutoUploadIndicator: IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase

    private lateinit var rootContainer: ViewGroup

    private lateinit var stateHolder: View
    private lateinit var stateText: TextView
    private lateinit var stateImage: ImageView

    private var uploadRequested = false

    private lateinit var overlayView: View

    private lateinit var swipeRefresh: SwipeRefreshLayout

    private lateinit var composeView: ComposeView

    private lateinit var recyclerView: RecyclerView

    private lateinit var emptyLayout: ConstraintLayout
    private lateinit var galleryLayout: ConstraintLayout

    private lateinit var sectionAdapter: GalleryPatternAdapter

    private val billingViewModel: BillingViewModel by viewModels { getBillingVmFactory() }

    private fun getFirstVisibleLmdbKey(): LmdbKey? {
        // Assumes the RecyclerView always uses PatternLayoutManager; any other layout manager
        // makes this cast throw.
        val layoutManager = recyclerView.layoutManager as PatternLayoutManager
        // Returns -1 when no item is fully visible, in which case no anchor key is produced.
        val id = layoutManager.findFirstCompletelyVisibleItemPosition()
        val itemPair = if (id >= 0) {
            sectionAdapter.findAdapterPosition(id)
        } else {
            null
        }

        val anchorItem = if (itemPair != null) {
            // The position is mapped to the child adapter that owns it plus the index inside that
            // adapter; only GalleryAdapter children yield a key.
            val adapter = itemPair.first as RecyclerView.Adapter<*>
            val itemPosition = itemPair.second

            if (adapter is GalleryAdapter<*>) {
                (adapter.getElements()?.let { it[itemPosition] })?.id
            } else {
                null
            }
        } else {
            null
        }
        return anchorItem
    }

    private val actionModeCallback = ActionModeCallback()

    private fun handlePermissionStates(states: Collection<PermissionState2>, code: Int) {
        // Asks again when no state was returned or none is granted, so a single granted permission
        // is enough to skip the access screen. The request code is not used.
        val needAsk = states.isEmpty() || !states.any { q -> q.isGranted }
        if (needAsk) {
            showAccessMediaScreen()
        }
    }

    /**
     * Запускаем режим групповых операций.
     */
    private fun startSelectionMode2(selectId: Long) {
        // The non-null assertion throws if the activity refuses to start action mode, and the cast
        // requires the host to be MainActivity.
        val mode = (requireActivity() as MainActivity).startSupportActionMode(actionModeCallback)!!
        mode.n(selectId)
        actionMode = mode
    }

    /**
     * Скрываем заглушку и показываем галерею.
     */
    private fun showEmptyState2() {
        // Only one of the two placeholders is on screen: the compose promo when the auto-upload
        // promo was shown, the empty layout otherwise.
        if (autoUploadPromoShown) {
            composeView.setVisible(false)
        } else {
            emptyLayout.setVisible(false)
        }
        galleryLayout.setVisible(true)
        DefaultAnalytics.trackEvent("empty_state", "stage2_gallery_show", emptyMap())
    }

    private fun resetUploadState() {
        getUploadStateHolder().setActive(false)
    }

    private fun requestStoragePermissions() {
        permissionsDelegate.requestPermissions(showError = true) { states, code ->
            handlePermissionStates(states, code)
        }
    }

    private fun loadStoriesIfNeeded() {
        // Loads only while no data has arrived yet, so a repeat call never reloads stories that
        // are already present.
        if (storiesViewModel.storiesState.value.data == null) {
            CloudLogger.log("stories_list_is_call") { "true" }
            storiesViewModel.loadStories()
        }
    }

    private fun stopSelectionIfActive() {
        if (galleryViewModel.isSelectionMode()) {
            galleryViewModel.stopSelectionMode()
        }
    }

    private fun subscribeToKotletResults() {
        lifecycleScope.launch {
            // Collection is tied to the view lifecycle, so it stops below STARTED and starts again
            // on return without piling up collectors.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectKotletResults()
            }
        }
    }

    private fun subscribeToStories() {
        // throttleFirst keeps the first visibility change in each 2000 ms window and drops the
        // rest, so fast toggles do not make the stories row flicker.
        storiesViewModel.storiesVisible
            .throttleFirst(2000L, CoroutineScope(Dispatchers.Main))
            .observe(
                viewLifecycleOwner,
                Observer(::updateStoriesVisibility)
            )

        // получаем ширину экрана
        val metrics = DisplayMetrics()
        // The stories flow is built for the full display width in pixels, not the width of this
        // fragment's view.
        requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
        val width = metrics.widthPixels
        lifecycleScope.launch {
            storiesViewModel.storiesFlow(width, lifecycleScope)
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect(GalleryStoriesCollector(this@GalleryFragment))
        }
        galleryViewModel.badgeState
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { isVisible -> (requireActivity() as? MainActivity)?.setStoriesBadgeVisible(isVisible) }
            .launchIn(lifecycleScope)
        lifecycleScope.launch {
            storiesViewModel.storiesEvents
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect(GalleryStoriesRefreshCollector(this@GalleryFragment))
        }
    }

    private fun getGalleryLayer(): GalleryLayer {
        // The stored index is used directly as an ordinal of GalleryLayer; an index outside the
        // enum range throws ArrayIndexOutOfBoundsException here.
        return GalleryLayer.values()[Preferences.getInstance().galleryLayerIndex]
    }

    // возвращает требуемый контекст
    private fun requireUnwrappedContext(): Context? = requireContext().let {
        (it as? d_2)?.baseContext ?: context
    }

    private fun showStateHolder() {
        stateHolder.visibility = View.VISIBLE
        stateText.visibility = View.VISIBLE
        stateImage.visibility = View.VISIBLE
    }

    private fun onUploadResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Set before handing the result on, so later code can tell an upload was just
            // requested from this screen.
            uploadRequested = true
            // Passes the result on with request code 1260 and RESULT_OK, uploading into the
            // documents path stored in preferences.
            getUploadHelper().handleActivityResult(
                1260, Activity.RESULT_OK, result.data, fragmentManager,
                ThumbRequestSource.GALLERY.origin,
                Preferences.getInstance().myDocumentsPath, null, getLargeFileUploadOptionController()
            )
            // Refreshes the fragment state right after an upload is accepted rather than waiting
            // for the next resume.
            onFragmentVisible()
        }
    }

    /**
     * Registered as a property initializer so the launcher exists before the fragment reaches
     * STARTED; registering later throws. Every result goes through onUploadResult, which ignores
     * anything but RESULT_OK.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult<Intent, ActivityResult>(
        StartActivityForResult()
    ) { result -> onUploadResult(result) }

}
