package ru.pelraro.cloud.gallery.v2

import albumdialogs.DialogHelper
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.pelraro.cloud.beta.BetaInfoHelper
import ru.pelraro.cloud.feature.upload.uploadsdk.IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase
import ru.pelraro.cloud.library.extensions.view.isVisible
import ru.pelraro.cloud.promo.items.PromoResultListener
import ru.pelraro.cloud.quota.delegate.QuotaUpdateOnTabFilesRefresh
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import ru.pelraro.cloud.stories.api.IStoriesFeatureApi
import ru.pelraro.cloud.stories.api.StoriesNavigator
import ru.pelraro.cloud.stories.external.StoryRemoteParams
import ru.pelraro.cloud.ui.dialogs.AlbumActionsHost
import ru.pelraro.cloud.ui.dialogs.DialogResultListener
import ru.pelraro.cloud.ui.dialogs.SingleChoiceDialog
import ru.pelraro.cloud.ui.tabbar.TabBarController
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind
import team.vk.cloud.core.arch.provider.Provider
import team.vk.sharing.api.SharingFeatureApi
import team.vk.sharing.api.analytics.SharingAnalytics

class GalleryFragment : GalleryFragmentBase(), SwipeRefreshLayout.OnRefreshListener, PromoResultListener, SingleChoiceDialog.ChoiceCallback, AlbumActionsHost, DialogHelper.AddToUserAlbumEvent, DialogResultListener {

    private lateinit var composeView: ComposeView

    private lateinit var recyclerView: RecyclerView

    private lateinit var emptyLayout: ConstraintLayout

    private var container: ViewGroup? = null

    private var placeholderView: View? = null

    private var autoUploadPromoShown = false

    @Inject
    lateinit var avatarAutoUploadIndicator: IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase

    @Inject
    lateinit var searchFeatureInjectorProvider: Provider<SearchFeatureInjector>

    @Inject
    lateinit var quotaUpdateOnTabFilesRefresh: QuotaUpdateOnTabFilesRefresh

    @Inject
    lateinit var storiesFeatureApi: IStoriesFeatureApi

    @Inject
    lateinit var thumbBind: ThumbBind

    @Inject
    lateinit var storiesNavigator: StoriesNavigator

    @Inject
    lateinit var storyRemoteParams: StoryRemoteParams

    @Inject
    lateinit var sharingFeatureApi: SharingFeatureApi

    @Inject
    lateinit var sharingAnalytics: SharingAnalytics

    @Inject
    lateinit var betaInfoHelper: BetaInfoHelper

    companion object {
        fun newInstance(args: Bundle?): GalleryFragment {
            val fragment = GalleryFragment()
            // A null bundle leaves the fragment's arguments unset.
            args?.let { fragment.arguments = it }
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Frame metrics are tracked only while the list is being dragged or settling, and tracking
        // stops when scrolling goes idle.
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
                                frameMetricsTracker.startTracking()
                            }

                            RecyclerView.SCROLL_STATE_IDLE -> frameMetricsTracker.stopTracking()
                        }
                    }
                }
            )
        }

        // Tabs are refreshed only when the host activity is a TabBarController; other hosts skip
        // this.
        val activity = requireActivity()
        if (activity is TabBarController) {
            activity.refreshTabs()
        }
        subscribeUi()

        // The beta check runs off the main thread; toolbar buttons are only touched after
        // switching back to Main. Beta builds also get a Settings button.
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
            repeatOnLifecycle.lifecycleScope.launch {
                // The observer is registered each time the view reaches RESUMED, while the
                // LiveData observation is tied to the view lifecycle.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    unlimitedUploadViewModel.uploadStateLiveData.observe(viewLifecycleOwner) {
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
            }
        }

        subscribeToKotletResults()
    }

    override fun onResultReceived(requestCode: Int, data: Bundle?): Boolean {
        when (requestCode) {
            // Request code for a story result; a non-null "story_id" opens that story, and the
            // source falls back to "unknown" when absent.
            200005 -> {
                val storyId = data?.getString("story_id")
                if (storyId != null && data != null) {
                    storiesViewModel.onStoryDeeplinkReceived()
                    openStoryFromDeeplink(
                        storyId,
                        data.getString("story_deeplink_source", "unknown")!!
                    )
                }
                // The code is reported as handled even when no story id arrived, so other
                // listeners never see this request.
                return true
            }
        }
        // Any other request code is left for other listeners to handle.
        return false
    }

    /**
     * Shows or hides the auto-upload promo based on the current auto-upload state. With
     * auto-upload on, it only reacts when the AutoUploadOff screen is currently visible. With
     * auto-upload off, it shows the promo only when storage permissions are granted.
     */
    fun refreshAutoUploadPromo() {
        if (autoUploadPromoShown) {
            if (autoUploadSettingsRepository.getGeneralAutoUploadState()) {
                when (composeView.visibility == View.VISIBLE) {
                    true -> {
                        // When a different compose screen is showing, it is left as is.
                        val isScreenDifFromAutoUploadOff =
                            galleryViewModel.composeScreenFlow.value != GalleryViewModel.ComposeScreen.AutoUploadOff
                        if (isScreenDifFromAutoUploadOff) return
                        onFragmentVisible()
                    }

                    // When the compose view is hidden, nothing is shown.
                    false -> {
                        return
                    }
                }
            } else if (hasStoragePermissions()) {
                showAutoUploadPromo()
            }
        } else {
            // If the promo was never shown, auto-upload is on and the empty layout is visible, the
            // fragment's visible state is refreshed instead of showing the promo.
            if (autoUploadSettingsRepository.getGeneralAutoUploadState() && emptyLayout.isVisible()) {
                onFragmentVisible()
                return
            }
            if (hasStoragePermissions()) {
                showAutoUploadPromo()
            }
        }
    }
}
