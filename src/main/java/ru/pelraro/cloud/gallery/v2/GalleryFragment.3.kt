package ru.pelraro.cloud.gallery.v2

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.view.ActionMode
import androidx.compose.foundation.N_2
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import ru.pelraro.cloud.R
import ru.pelraro.cloud.albums.ui.user.adding.AddToUserAlbumViewModel
import ru.pelraro.cloud.analytics.DefaultAnalytics
import ru.pelraro.cloud.billing.domains.CloudSkuDetails
import ru.pelraro.cloud.browsers.GalleryActivityImplementation
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics
import ru.pelraro.cloud.gallery.v2.autoupload.AutoUploadViewModel
import ru.pelraro.cloud.gallery.v2.autoupload.UnlimitedUploadViewModel
import ru.pelraro.cloud.gallery.v2.data.EmptyStateAction
import ru.pelraro.cloud.gallery.v2.ui.UnlimitedUploadTooltipDelegate
import ru.pelraro.cloud.gallery.v2.viewmodels.AiViewerPromoViewModel
import ru.pelraro.cloud.synolio.result.GlobalSynolioResultHandler
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.promo.items.InfoBlocksManager
import ru.pelraro.cloud.promo.items.PromoResultListener
import ru.pelraro.cloud.promo.trial.TrialManager
import ru.pelraro.cloud.stories.api.StoriesNavigator
import ru.pelraro.cloud.ui.dialogs.AlbumActionsHost
import ru.pelraro.cloud.ui.dialogs.DialogResultListener
import ru.pelraro.cloud.ui.dialogs.SingleChoiceDialog
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper
import ru.pelraro.cloud.utils.ToolbarHelper
import ru.pelraro.cloud.vkmusicintegration.ui.evsanix.BraraLioNavigateAndCheckout
import team.vk.cloud.upload.largefileupload.api.optionscontroller.LargeFileUploadOptionController
import team.vk.sharing.api.analytics.SharingAnalytics
import dialogs.DialogHelper
import theme.CloudTheme
import emptystate.CloudEmptyStateAllowAccessToMediaScreen
import galleryemptystate.GalleryEmptyStateAutoUploadOff
import galleryemptystate.GalleryEmptyStateAutoUploadOn

class GalleryFragment :
    GalleryFragmentBase(),
    SwipeRefreshLayout.OnRefreshListener,
    PromoResultListener,
    SingleChoiceDialog.ChoiceCallback,
    AlbumActionsHost,
    DialogHelper.ClickListener,
    DialogResultListener {

    @Inject
    lateinit var largeFileUploadOptionController: LargeFileUploadOptionController

    private var actionMode: ActionMode? = null

    private var infoBlocksManager: InfoBlocksManager? = null

    @Inject
    lateinit var overquotaHelper: OverquotaHelper

    @Inject
    lateinit var trialManager: TrialManager

    @Inject
    lateinit var storiesNavigator: StoriesNavigator

    @Inject
    lateinit var braraLioNavigateAndCheckout: BraraLioNavigateAndCheckout

    @Inject
    lateinit var globalSynolioResultHandler: GlobalSynolioResultHandler

    private var container: ViewGroup? = null

    @Inject
    lateinit var sharingAnalytics: SharingAnalytics

    private lateinit var composeView: ComposeView

    private var recyclerView: RecyclerView? = null

    private val galleryViewModelLazy = viewModels<GalleryViewModel> { viewModelFactory }

    private val addToUserAlbumViewModelLazy = viewModels<AddToUserAlbumViewModel> { viewModelFactory }

    /**
     * Deferred until first use, because the adapter must exist before its toolbar views can be
     * read.
     */
    private val toolbarViewsLazy = lazy { gallery2Adapter.getToolbarViews() }

    /**
     * Scoped to the activity rather than the fragment, so this view model is shared with other
     * screens of the same activity and outlives the fragment's own store.
     */
    private val unlimitedUploadViewModelLazy = viewModels<UnlimitedUploadViewModel>(
        ownerProducer = { requireActivity() }
    ) { viewModelFactory }

    private val autoUploadViewModelLazy = viewModels<AutoUploadViewModel> { viewModelFactory }
    private val aiViewerPromoViewModelLazy = viewModels<AiViewerPromoViewModel> { viewModelFactory }

    /**
     * No replay, with one extra buffer slot: a late collector misses earlier values, and one
     * emission can be buffered without suspending while no collector is ready.
     */
    private val skuDetailsFlow = MutableSharedFlow<CloudSkuDetails>(replay = 0, extraBufferCapacity = 1)

    /**
     * Adding media from the empty state comes back here. A non-OK result re-enables the
     * auto-upload button in the view model, so the user can try again after cancelling.
     */
    private val firstResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            if (valleTixFeatureApi.isEnabled()) {
                val intent = activityResult.data
                // Nothing is forwarded when the result has no data intent, even on RESULT_OK.
                intent?.let { valleTixFeatureApi.handleResult(it) }
            }
        } else {
            viewModel.autoUploadBtnEnabledFlow.value = true
        }
    }

    /**
     * Same handling as firstResultLauncher, except that a cancelled result leaves the auto-upload
     * button state untouched.
     */
    private val secondResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            if (valleTixFeatureApi.isEnabled()) {
                val intent = activityResult.data
                intent?.let { valleTixFeatureApi.handleResult(it) }
            }
        }
    }

    private val unlimitedUploadTooltipDelegateLazy = lazy { UnlimitedUploadTooltipDelegate(this) }

    private val unlimitedUploadTooltipDelegate get() = unlimitedUploadTooltipDelegateLazy.value

    private val toolbarViews get() = toolbarViewsLazy.value

    private val viewModel get() = galleryViewModelLazy.value

    private val autoUploadViewModel get() = autoUploadViewModelLazy.value

    private val addToUserAlbumViewModel get() = addToUserAlbumViewModelLazy.value

    private val aiViewerPromoViewModel get() = aiViewerPromoViewModelLazy.value

    private val unlimitedUploadViewModel get() = unlimitedUploadViewModelLazy.value

    /**
     * Binds the toolbar at once with no informer point. It then re-binds on every change of the
     * informer state or the auto-upload indicator, but only while the fragment is at least
     * STARTED.
     */
    private fun setupToolbar() {
        // Read once, so later re-binds reuse this avatar URL even if it changes.
        val avatarUrl = MenuHelper.avatarUrl2
        toolbarHelper.bind(
            requireContext(),
            requireActivity(),
            toolbarViews,
            avatarUrl,
            false,
            isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase.execute()
        )
        // The combine emits only after both flows have produced a value. Until then the initial
        // bind above is what is shown.
        lifecycleScope.launch {
            viewModel.informerPointState
                .combine(viewModel.autoUploadIndicatorFlow) { informerPointState, autoUploadIndicator ->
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

    /**
     * Chooses the empty-state screen from composeScreenFlow. A null state, which is also the
     * initial value before the flow emits, renders nothing.
     */
    private fun setupComposeView(view: View) {
        composeView = view.findViewById(R.id.composeView)
        composeView.setContent {
            val composeState = viewModel.composeScreenFlow.collectAsState(null).value
            when (composeState) {
                GalleryViewModel.ComposeScreen.AllowAccessToMedia -> {
                    CloudEmptyStateAllowAccessToMediaScreen(
                        primaryAction = { onEmptyStateAction(EmptyStateAction.AutoUpload) }
                    )
                }

                // On these two screens the empty-state content is wrapped in CloudTheme, but the
                // media access screen is not.
                GalleryViewModel.ComposeScreen.AutoUploadOn -> CloudTheme(N_2.a()) {
                    GalleryEmptyStateAutoUploadOn(
                        onUploadClick = {
                            onEmptyStateAction(EmptyStateAction.AddMedia)
                            DefaultAnalytics.logEventWithMap("empty_state", "gallery_upload_click", emptyMap())
                        }
                    )
                }

                GalleryViewModel.ComposeScreen.AutoUploadOff -> CloudTheme(N_2.a()) {
                    GalleryEmptyStateAutoUploadOff(
                        onAutoUploadClick = {
                            DefaultAnalytics.logEventWithMap("empty_state", "gallery_autoupload_click", emptyMap())
                            onEmptyStateAction(EmptyStateAction.AutoUpload)
                        },
                        onAddMediaClick = {
                            onEmptyStateAction(EmptyStateAction.AddMedia)
                            DefaultAnalytics.logEventWithMap("empty_state", "gallery_upload_click", emptyMap())
                        }
                    )
                }

                null -> {}
            }
        }
    }

    /**
     * Runs the pending empty-state action once and then clears it to None, so repeated calls do
     * nothing until a new action is set.
     */
    private fun handleEmptyStateAction() {
        val action = viewModel.emptyStateAction
        when (action) {
            EmptyStateAction.AddMedia -> {
                if (valleTixFeatureApi.isEnabled()) {
                    // The feature API gets the launcher too, so its result returns through the
                    // same callback as the built-in picker.
                    valleTixFeatureApi.open(activity, firstResultLauncher)
                } else {
                    firstResultLauncher.launch(Intent(activity, GalleryActivityImplementation::class.java))
                }
            }

            EmptyStateAction.AutoUpload -> {
                // Auto-upload is turned on with the gallery given as both source and switch source
                // for analytics.
                autoUploadSettingsRepository.setAutoUploadEnabled(
                    true,
                    AutoUploadAnalytics.AutoUploadSource.GALLERY,
                    AutoUploadAnalytics.AutoUploadSwitchSource.GALLERY
                )
                // Reloads the screen and forces a refresh of the info blocks, so the new
                // auto-upload state is reflected.
                onFragmentVisible()
                // This does nothing when infoBlocksManager was never set.
                infoBlocksManager?.refresh(true)
            }

            else -> {}
        }
        viewModel.emptyStateAction = EmptyStateAction.None
    }

    // Resolves a dimension theme attribute in pixels, or -1 when it is not set.
    private fun getAttributeDimension(attribute: Int): Int {
        // The typed array must be recycled after reading, so the value is copied out first.
        val array = requireContext().obtainStyledAttributes(intArrayOf(attribute))
        val dimensionPixelSize = array.getDimensionPixelSize(0, -1)
        array.recycle()
        return dimensionPixelSize
    }

    /**
     * A true argument selects AutoUploadOff. For example, isAutoUploadDisabled = true gives the
     * screen with both the auto-upload and add-media buttons.
     */
    private fun getComposeScreen(isAutoUploadDisabled: Boolean): GalleryViewModel.ComposeScreen =
        if (isAutoUploadDisabled)
            GalleryViewModel.ComposeScreen.AutoUploadOff
        else
            GalleryViewModel.ComposeScreen.AutoUploadOn
}
