package ru.pelraro.cloud.gallery.v3

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.NavigationAnalytics
import ru.pelraro.cloud.analytics.performance.trackers.ImageViewerOpeningMetricsTracker
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.collage.utils.CollageSizeException
import ru.pelraro.cloud.feature.filegrid.integration.FileGridBundle
import ru.pelraro.cloud.feature.filegrid.integration.MediaGridRemoteConfig
import ru.pelraro.cloud.feature.filegrid.integration.SnapshotVariant
import ru.pelraro.cloud.feature.filegrid.integration.isLayoutEnabledReadOnly
import ru.pelraro.cloud.feature.filegrid.integration.toFileGridBundle
import ru.pelraro.cloud.feature.filegrid.integration.toIntentExtras
import ru.pelraro.cloud.feature.search.SearchActivity
import ru.pelraro.cloud.gallery.performance.FrameMetricsTracker
import ru.pelraro.cloud.imageviewer.ImageViewerActivity
import ru.pelraro.cloud.imageviewer.utils.ImageViewerAnalyticsHelper
import ru.pelraro.cloud.mediafile.model.Selection.ExternalAction
import ru.pelraro.cloud.mediafile.ui.FileGridEffect
import ru.pelraro.cloud.mediafile.ui.FileGridScreen
import ru.pelraro.cloud.mediafile.ui.FileGridViewModel
import ru.pelraro.cloud.mediafile.ui.FileGridViewModelImpl
import ru.pelraro.cloud.albums.ui.UserAlbumsActivity
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialog
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialogHelper
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import ru.pelraro.cloud.stories.api.IStoriesFeatureApi
import ru.pelraro.cloud.stories.ui.carousel.StoriesViewModel
import ru.pelraro.cloud.ui.collage.CollageActivity
import ru.pelraro.cloud.ui.dialogs.FileActionDialog
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs
import ru.pelraro.cloud.ui.mediaviewer.main.MediaViewerActivity
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper
import ru.pelraro.cloud.ui.views.UploadHelper
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.uikit.config.isDarkThemeState
import ru.pelraro.cloud.utils.CopyFolderHelper
import ru.pelraro.cloud.utils.FileActions
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.ToolbarHelper
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.upload.largefileupload.api.optionscontroller.LargeFileUploadOptionController
import team.vk.cloud.valletix.api.ValleTixFeatureApi
import team.vk.cloud.vpn.detect.api.data.VpnRepository
import team.vk.sharing.api.SharingFeatureApi
import team.vk.sharing.api.analytics.SharingAnalytics
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource
import theme2.AppTheme
import javax.inject.Inject

/** Gallery tab on the media grid; fields are set by GalleryNewGridFragment_MembersInjector. */
class GalleryNewGridFragment : GalleryNewGridFragmentHiltBase() {
    @Inject lateinit var fileGridAssistedFactory: FileGridViewModelImpl.FileGridViewModelAssistedFactory
    @Inject lateinit var frameMetricsTracker: FrameMetricsTracker
    @Inject lateinit var imageViewerMetricsTracker: ImageViewerOpeningMetricsTracker
    @Inject lateinit var largeFileUploadOptions: LargeFileUploadOptionController
    @Inject lateinit var overQuotaDialogHelper: OverQuotaDialogHelper
    @Inject lateinit var valleTixFeatureApi: ValleTixFeatureApi
    @Inject lateinit var preferencesProvider: @JvmSuppressWildcards Provider<Preferences>
    @Inject lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>
    @Inject lateinit var searchFeatureInjectorProvider: @JvmSuppressWildcards Provider<SearchFeatureInjector>
    @Inject lateinit var sharingAnalytics: SharingAnalytics
    @Inject lateinit var sharingFeatureApi: SharingFeatureApi
    @Inject lateinit var storiesFeatureApi: IStoriesFeatureApi
    @Inject lateinit var themeProvider: ThemeProvider
    @Inject lateinit var toolbarHelper: ToolbarHelper
    @Inject lateinit var uploadHelper: UploadHelper
    @Inject lateinit var vpnRepository: VpnRepository

    private val galleryV3ViewModel by viewModels<GalleryV3ViewModel>()
    @get:JvmName("lazyStoriesViewModel")
    private val storiesViewModel by viewModels<StoriesViewModel>()
    private lateinit var fileGridViewModel: FileGridViewModel
    private val snapshotContext by lazy {
        SnapshotVariant.Gallery(MediaGridRemoteConfig.fromRemoteParams(remoteParamsProvider.get()))
    }

    fun getStoriesViewModel(): StoriesViewModel = storiesViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fileGridViewModel = viewModels<FileGridViewModel> {
            FileGridViewModelImpl.Factory(fileGridAssistedFactory, snapshotContext, emptySet())
        }.value
        // A story id handed over in the arguments (deeplink before the gallery was open) is shown once.
        arguments?.getString("deeplink_story_id")?.let { id ->
            openStory(id, arguments?.getString("deeplink_story_source").orEmpty())
            arguments?.remove("deeplink_story_id")
        }
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                LaunchedEffect(Unit) {
                    fileGridViewModel.events.collect { effect ->
                        when (effect) {
                            is FileGridEffect.ItemsUpdated -> openMediaViewerOf(effect.bundle.toFileGridBundle())
                            is FileGridEffect.SelectionChanged -> handleExternalActionOf(effect.bundle.toFileGridBundle())
                            is FileGridEffect.SelectionModeChanged -> handleSelectionModeOf(effect.enabled)
                            is FileGridEffect.AvatarClicked -> onAvatarClickOf()
                            is FileGridEffect.SearchClicked -> onSearchClickOf()
                            is FileGridEffect.LoadFailed -> openAlbumPickerOf(effect.bundle.toFileGridBundle())
                            is FileGridEffect.OpenCollageEditor -> openCollageEditorOf(effect.bundle.toFileGridBundle())
                            is FileGridEffect.CollageError -> Toast.makeText(
                                requireContext(), getCollageErrorMessageOf(effect.error), Toast.LENGTH_SHORT
                            ).show()
                            else -> Unit
                        }
                    }
                }
                LaunchedEffect(Unit) {
                    galleryV3ViewModel.effects.collect { effect ->
                        when (effect) {
                            GalleryV3ViewModel.ViewEffect.CancelAllEffect -> dismissSyncBar()
                            GalleryV3ViewModel.ViewEffect.ClickViewEffect -> dismissMainOverlay()
                            GalleryV3ViewModel.ViewEffect.LearnMoreEffect -> showSplashPromo()
                        }
                    }
                }
                AppTheme(darkTheme = themeProvider.isDarkThemeState()) {
                    FileGridScreen(snapshotContext = snapshotContext, model = fileGridViewModel)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        NavigationAnalytics.reportGalleryOpen(vpnRepository, galleryV3ViewModel.installerId)
    }

    override fun onResume() {
        super.onResume()
        galleryV3ViewModel.setStorageGranted(checkPermissionReadStorage())
        galleryV3ViewModel.refreshAutoUploadState()
    }

    fun checkPermissionReadStorage(): Boolean = hasStoragePermissions()

    fun checkPartialReadPermission(): Boolean = hasVisualUserSelectedAccess()

    fun openStory(storyId: String, storySource: String) {
        storiesViewModel.handleStoryDeeplink(storyId, storySource)
        lifecycleScope.launch {
            storiesViewModel.deeplinkResults().collect(StoriesDeeplinkCollector(this@GalleryNewGridFragment, this))
        }
    }

    fun dismissSyncBar() = galleryV3ViewModel.refreshAutoUploadState()

    fun dismissMainOverlay() = galleryV3ViewModel.onRefresh()

    fun showSplashPromo() = galleryV3ViewModel.enableAutoUpload()

    fun openMediaViewerOf(bundle: FileGridBundle) {
        val source = Billing.OpenSource.GALLERY
        ImageViewerAnalyticsHelper.trackFileClickPhoto(source.analyticsValue)
        if (overQuotaDialogHelper.shouldShowFor(source)) {
            OverQuotaDialog.Companion.show(source.analyticsValue, "overquota_dialog_when_open_files", parentFragmentManager)
            return
        }
        val ctx = requireContext()
        val intent = if (bundle.bundle.isLayoutEnabledReadOnly()) {
            imageViewerMetricsTracker.startOpening("gallery")
            Intent(ctx, ImageViewerActivity::class.java)
        } else {
            Intent(ctx, MediaViewerActivity::class.java)
        }
        ctx.startActivity(intent.putExtras(bundle.bundle.toIntentExtras()))
    }

    fun handleExternalActionOf(bundle: FileGridBundle) {
        val action = bundle.getSelectionAction() ?: return
        val file = bundle.getCloudFile() ?: return
        val activity = requireActivity()
        when (action) {
            ExternalAction.SHARE -> FileActions.downloadObject(
                activity, file, file.fullPathName, 4, sharingAnalytics, SharingSource.GALLERY_NEW, SharingPlace.GALLERY_NEW
            )
            ExternalAction.DOWNLOAD -> FileActions.downloadObject(
                activity, file, file.fullPathName, 7, sharingAnalytics, SharingSource.NONE, SharingPlace.NONE
            )
            ExternalAction.COPY -> CopyFolderHelper.startCopyForObject(activity, file.fullPathName, file, false)
            ExternalAction.REMOVE -> FileActionDialog.showForFileSystemObject(
                activity.supportFragmentManager, file.fullPathName, file, Bundle(), true,
                GeneralDialogs.resolveStyle(context), null, true,
            )
        }
    }

    fun handleSelectionModeOf(enabled: Boolean) {
        // The grid draws its own selection bar, so the activity toolbar hides while selecting.
        requireActivity().findViewById<Toolbar?>(R.id.toolbar)?.visibility = if (enabled) View.GONE else View.VISIBLE
    }

    fun onAvatarClickOf() {
        MenuHelper.openShareSpace(requireActivity(), preferencesProvider.get().userEmail.lowercase(), remoteParamsProvider)
    }

    fun onSearchClickOf() {
        SearchActivity.startSearch(requireContext(), "gallery")
    }

    fun openAlbumPickerOf(bundle: FileGridBundle) {
        startActivity(Intent(requireContext(), UserAlbumsActivity::class.java).apply {
            putExtra("intent_callback", "callback_select_album")
            putExtras(bundle.bundle.toIntentExtras())
        })
    }

    fun openCollageEditorOf(bundle: FileGridBundle) {
        val id = bundle.getCollageDataId() ?: return
        CollageActivity.start(requireContext(), id, null)
    }

    fun getCollageErrorMessageOf(error: Throwable): Int =
        if (error is CollageSizeException && error.imageNumber > 9) R.string.collages_selection_max_images_message
        else if (error is CollageSizeException) R.string.collages_selection_no_images
        else R.string.try_again_later

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?): GalleryNewGridFragment =
            GalleryNewGridFragment().apply { bundle?.also { arguments = it } }

        fun getGalleryV3ViewModelOf(fragment: GalleryNewGridFragment): GalleryV3ViewModel = fragment.galleryV3ViewModel
    }
}
