package ru.pelraro.cloud.gallery.v2

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import dialogs.DialogHelper
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ru.pelraro.cloud.albums.ui.user.adding.AddToUserAlbumEvent
import ru.pelraro.cloud.analytics.DefaultAnalytics
import ru.pelraro.cloud.analytics.performance.CloudMetrics
import ru.pelraro.cloud.analytics.performance.CloudPerformance
import ru.pelraro.cloud.beta.BetaInfoHelper
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.gallery.v2.data.EmptyStateAction
import ru.pelraro.cloud.gallery.v2.ui.GallerySnackbar
import ru.pelraro.cloud.gallery.v2.ui.GalleryPatternAdapter
import ru.pelraro.cloud.synolio.result.GlobalSynolioResultHandler
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialogHelper
import ru.pelraro.cloud.promo.items.PromoResultListener
import ru.pelraro.cloud.promo.items.folderspecific.FolderSpecificInfoBlocksManager
import ru.pelraro.cloud.quota.delegate.QuotaUpdateOnTabFilesRefresh
import ru.pelraro.cloud.stories.api.StoriesNavigator
import ru.pelraro.cloud.stories.external.StoryRemoteParams
import ru.pelraro.cloud.ui.dialogs.AlbumActionsHost
import ru.pelraro.cloud.ui.dialogs.DialogResultListener
import ru.pelraro.cloud.ui.dialogs.SingleChoiceDialog
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.ToolbarHelper
import app.snackbar2.TextSnackbarFactory
import stories.StoriesAdapter
import team.vk.cloud.core.arch.provider.Provider
import team.vk.sharing.api.analytics.SharingAnalytics

class GalleryFragment :
    GalleryFragmentBase(),
    SwipeRefreshLayout.OnRefreshListener,
    PromoResultListener,
    SingleChoiceDialog.ChoiceCallback,
    AlbumActionsHost,
    DialogHelper.ResultListener,
    DialogResultListener {

    companion object {
        fun newInstance(args: Bundle?) = GalleryFragment().apply {
            // A null bundle leaves the fragment's arguments unset.
            args?.let { arguments = it }
        }
    }

    private val galleryViewModel: GalleryViewModel by viewModels()
    private val addToUserAlbumViewModel: AddToUserAlbumViewModel by viewModels()

    private val toolbarViews: ToolbarHelper.ToolbarViews by lazy {
        ToolbarHelper.create(requireActivity())
    }

    private var galleryAdapter: GalleryAdapter? = null

    private lateinit var storiesAdapter: StoriesAdapter
    private var autoUploadPromoShown: Boolean = false

    lateinit var autoUploadSettingsRepository: AutoUploadSettingsRepository

    lateinit var storiesNavigator: StoriesNavigator

    lateinit var storyRemoteParams: StoryRemoteParams

    lateinit var billing: Billing

    lateinit var preferencesProvider: Provider<Preferences>

    lateinit var betaInfoHelper: BetaInfoHelper

    lateinit var globalSynolioResultHandler: GlobalSynolioResultHandler

    lateinit var folderSpecificInfoBlocksManager: FolderSpecificInfoBlocksManager

    lateinit var sharingAnalytics: SharingAnalytics

    private lateinit var fragmentContainer: ViewGroup

    lateinit var overQuotaDialogHelper: OverQuotaDialogHelper

    lateinit var quotaUpdateOnTabFilesRefresh: QuotaUpdateOnTabFilesRefresh

    private var imageView: ImageView? = null
    private var recyclerView: RecyclerView? = null

    private var sectionAdapter: GalleryPatternAdapter? = null

    private fun observeAiPromoEvent() {
        lifecycleScope.launch {
            // The collection is cancelled below STARTED and restarted on return, so the promo
            // event is handled only while the fragment is visible.
            this@GalleryFragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                aiPromoEventLambda()
            }
        }
    }

    private fun observeBuyTrialEvent() {
        lifecycleScope.launch {
            // Unlike the other collectors, this one is not tied to STARTED and keeps running until
            // the fragment's lifecycle scope is cancelled.
            buyTrialFlow.collect { skuDetails ->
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

    private fun onStoriesShownChanged(shown: Boolean?) {
        // A null value throws here.
        storiesAdapter.setShown(shown!!)
    }

    private fun subscribeUi() {

        // LiveData observers use the view lifecycle, so they are removed when the view is
        // destroyed and re-registered by the next call after the view is recreated.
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

        galleryViewModel.getBannerFlipLiveData().observe(viewLifecycleOwner) { updater ->
            handleAdapterUpdate(updater!!)
        }

        subscribeToStories()

        // Flow collectors are launched in the fragment's lifecycle scope, not the view's; each
        // call adds another pair of collectors that lives until the fragment itself is destroyed.
        galleryViewModel.getEmptyStateUiState()
            .flowWithLifecycle(this.lifecycle, Lifecycle.State.STARTED)
            .onEach { emptyState ->
                val generalAutoUploadState = autoUploadSettingsRepository.getGeneralAutoUploadState()
                // The flag holds the opposite of the general auto-upload state, so the compose
                // empty screen is built for the case where auto-upload is off.
                val enabled = !generalAutoUploadState
                // Once the auto-upload promo has been shown, the compose screen handles the empty
                // state; before that, an empty gallery with auto-upload off triggers a refresh
                // instead of showing the empty layout.
                if (autoUploadPromoShown) {
                    if (emptyState.isShown()) {
                        galleryViewModel.setComposeScreen(buildComposeScreen(enabled))
                        composeView.setVisible(true)
                        DefaultAnalytics.logEvent("empty_state", "gallery_show", emptyMap())
                    } else {
                        composeView.setVisible(false)
                    }
                } else {
                    // An empty gallery with auto-upload on never reaches this refresh; it only
                    // hides the empty layout.
                    if (emptyState.isShown() && !generalAutoUploadState) {
                        onSwipeRefresh()
                    } else {
                        emptyLayout.setVisible(false)
                    }
                }
            }.launchIn(lifecycleScope)
        addToUserAlbumViewModel.events()
            .flowWithLifecycle(this.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                when (it) {
                    is AddToUserAlbumEvent.SelectedFilesEvent -> {
                        // The view can be null by the time the event arrives; the reload and
                        // snackbar are then skipped.
                        val galleryRootLayout = view
                        if (galleryRootLayout != null) {
                            onReloadRequested()
                            // Let the reloaded list settle before showing the snackbar
                            galleryRootLayout.postDelayed({
                                // The snackbar is anchored to the FAB container looked up from the
                                // root view.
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
            }.launchIn(lifecycleScope)
    }

    private fun onFirstDraw(durationMs: Long) {
        CloudPerformance.trackDuration(CloudMetrics.XmlGalleryFirstDraw, durationMs)
    }

    private fun onLastDraw(durationMs: Long) {
        CloudPerformance.trackDuration(CloudMetrics.XmlGalleryLastDraw, durationMs)
    }

    private fun onMultipleSharingResult(requestKey: String, bundle: Bundle) {
        // Selection ends only on success; on failure it stays active so the user can retry, and an
        // error snackbar is shown.
        if (bundle.getBoolean("MULTIPLE_SHARING_PARAM_IS_SUCCESS")) {
            stopSelectionIfActive()
        } else {
            val string = resources.getString(2132085802)
            TextSnackbarFactory.make(fragmentContainer, string, 0).show()
        }
    }

    private fun onSharingAsFileResult(requestKey: String, bundle: Bundle) {
        if (bundle.getBoolean("SINGLE_SHARING_AS_FILE_PARAM_IS_SUCCESS")) {
            stopSelectionIfActive()
        } else {
            val string = resources.getString(2132087114)
            TextSnackbarFactory.make(fragmentContainer, string, 0).show()
        }
    }

    private fun onSharingAsLinkResult(requestKey: String, bundle: Bundle) {
        // Success is signalled by the presence of the public link key, not by a boolean flag.
        if (bundle.containsKey("SINGLE_SHARING_AS_LINK_PARAM_PUBLIC_LINK")) {
            stopSelectionIfActive()
        } else {
            val string = resources.getString(2132087114)
            TextSnackbarFactory.make(fragmentContainer, string, 0).show()
        }
    }

    private fun onAutoUploadClick(view: View) {
        DefaultAnalytics.logEvent("empty_state", "gallery_autoupload_click", emptyMap())
        onEmptyStateAction(EmptyStateAction.AutoUpload)
    }
}
