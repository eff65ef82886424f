/*
 * Hosts the albums screen: a renderer switches between positions backed by child map, content and
 * map-share fragments, while two empty-state overlays invite the user to turn on auto upload, add
 * media or grant storage access. Empty-state buttons store a pending action in the empty-state
 * view model; it runs at once when storage permission is held, otherwise later from onResume or
 * onUploadAllowedChanged. The view model is reset to None after each run so the action fires once.
 * The renderer is built in onViewCreated, and every later renderer!! call assumes that has
 * happened.
 */
package ru.pelraro.cloud.ui.album

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.pelraro.cloud.base.BaseFragment3
import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.dialogs.multipledownloaddialog.MultipleDownloadFacade.DownloadListener
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.BaseAnalytics
import ru.pelraro.cloud.analytics.AnalyticsEvents
import ru.pelraro.cloud.browsers.GalleryActivityImplementation
import ru.pelraro.cloud.databinding.AlbumsMainFragmentBinding
import ru.pelraro.cloud.gallery.v2.data.EmptyStateAction
import ru.pelraro.cloud.library.extensions.view.isVisible
import ru.pelraro.cloud.library.extensions.view.setVisible
import ru.pelraro.cloud.presentation.album.AlbumsScreenInfo
import ru.pelraro.cloud.presentation.album.AlbumsViewModel
import ru.pelraro.cloud.presentation.album.AlbumsViewModelV2
import ru.pelraro.cloud.ui.album.albums.AlbumsContentFragment
import ru.pelraro.cloud.ui.album.map.AlbumsMapFragment
import ru.pelraro.cloud.ui.album.render.AlbumsRenderer
import ru.pelraro.cloud.ui.album.render.AlbumsRendererImpl
import ru.pelraro.cloud.ui.album.share_map.MapShareFragment
import ru.pelraro.cloud.ui.emptystate.viewmodel.EmptyStateViewModel
import ru.pelraro.cloud.ui.promo.tabbar_popup.TabBarPromoManager
import ru.pelraro.cloud.ui.promo.tabbar_popup.geo.GeoPromo
import ru.pelraro.cloud.ui.tabbar.TabBarHost
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.ui.views.UploadHelper
import ru.pelraro.cloud.utils.CloudSettings
import ru.pelraro.cloud.utils.ViewUtils
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource
import autoupload.AutoUploadChecker
import backpress.BackPressHandler
import uploadicon.AutoUploadIcon
import java.util.NoSuchElementException

class AlbumsMainFragment : BaseFragment3(), BackPressHandler, AlbumsRenderer.Listener, DownloadListener {
    companion object {
        /**
         * A null bundle leaves arguments unset, so onCreate falls back to source "tab" and
         * position 4.
         */
        @JvmStatic
        fun newInstance(bundle: Bundle?) = AlbumsMainFragment().apply {
            bundle?.let {
                arguments = bundle
            }
        }
    }

    /**
     * Analytics source read from EXTRA_SOURCE, "tab" when absent.
     */
    private var source: String? = null
    private var renderer: AlbumsRenderer? = null
    /**
     * True until onScreenOpened forces the initial position; persisted so a restored fragment does
     * not force it again.
     */
    private var isFirstOpen: Boolean = false
    /**
     * Renderer position to open on the first visit: defaults to 4, and becomes 5 when the source
     * is "deeplink".
     */
    private var openScreenStyle: Int = 0
    /**
     * Passed through unchanged to the map-share child as its arguments.
     */
    private var newCountries: Array<String>? = null
    /**
     * Current collector of the auto-upload icon flow, kept so it can be cancelled before a new one
     * starts.
     */
    private var autoUploadIconJob: Job? = null
    private val albumsViewModel by viewModels<AlbumsViewModel>()
    private val albumsViewModelV2 by viewModels<AlbumsViewModelV2>()
    private val emptyStateViewModel: EmptyStateViewModel by viewModels()
    /**
     * BIND binds to the view inflated in onCreateView instead of inflating a second one.
     */
    private val binding: AlbumsMainFragmentBinding by viewBinding(CreateMethod.BIND)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        renderer?.saveState(outState)
        outState.putBoolean("EXTRA_SCREEN_FIRST_OPEN", isFirstOpen)
        // The binding is read only while a view exists, since this callback can run after the view
        // is gone.
        if (view != null) {
            emptyStateViewModel.saveMemoryStateTransition(binding.memoryLayout.root.isVisible())
        }
    }

    /**
     * Lazy so CloudSettings is read on first upload result, not at construction.
     */
    private val uploadHelper: UploadHelper by lazy {
        UploadHelper(this, CloudSettings.getInstance().getUploadFolder())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The saved flag defaults to true, so state saved before the key existed is still treated
        // as a first open; state saved after onScreenOpened carries false.
        isFirstOpen = savedInstanceState == null || savedInstanceState.getBoolean("EXTRA_SCREEN_FIRST_OPEN", true)
        if (arguments != null) {
            source = requireArguments().getString("EXTRA_SOURCE", "tab")
            openScreenStyle = requireArguments().getInt("open_screen_style", 4)
            newCountries = requireArguments().getStringArray("extra_new_countries")
        } else {
            source = "tab"
            openScreenStyle = 4
        }

        AnalyticsEvents.logAlbumScreenImpression()
        // Called after the impression is logged, on every creation, including restores.
        albumsViewModelV2.onScreenCreated()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.albums_main_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()

        // Only re-shows the memory overlay if it was visible when state was saved and permission
        // is still missing; granting permission meanwhile falls through to the normal path.
        if (emptyStateViewModel.isMemoryStateVisible() && !hasStoragePermission()) {
            // Restores the memory state saved in onSaveInstanceState
            emptyStateViewModel.saveMemoryStateTransition(false)
            showMemoryState()
        } else {
            // Runs any pending empty-state action when permission is now held, such as after
            // returning from the permission request.
            updateEmptyStateLayout()
        }

        albumsViewModelV2.onScreenResumed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val app = requireApplication()
        // Must precede every renderer!! use below and in later callbacks.
        renderer = AlbumsRendererImpl(app, this, isTablet())
        if (activity == null) {
            throw NoSuchElementException("No activity")
        }
        // The screen is reported as not visible until onScreenOpened sends the real visibility.
        albumsViewModel.setScreenInfo(AlbumsScreenInfo(renderer!!.getScreenMode(), false))
        val albumsContentFragment =
            childFragmentManager.findFragmentById(R.id.albums_content_fragment) as AlbumsContentFragment?
        val albumsMapFragment = childFragmentManager.findFragmentById(R.id.map) as AlbumsMapFragment?
        val mapShareFragment = childFragmentManager.findFragmentById(R.id.map_share) as MapShareFragment?
        if (mapShareFragment == null) {
            // The share fragment is required; map and content fragments may be absent and are
            // passed to the renderer as null.
            throw NoSuchElementException("No shareFragment")
        }
        // The child gets source "albums" regardless of this fragment's own source.
        val arg = Bundle().apply {
            putString("EXTRA_SOURCE", "albums")
            putStringArray("extra_new_countries", newCountries)
        }
        mapShareFragment.arguments = arg
        renderer!!.attach(
            this,
            albumsMapFragment,
            albumsContentFragment,
            mapShareFragment,
            savedInstanceState
        )
        // Marks the auto-upload banner as shown when auto upload is already on.
        refreshEmptyState()

        binding.emptyStateLayout.onAutoUpload.setOnClickListener {
            // The auto-upload click logs before acting, while add-media below logs after.
            BaseAnalytics.logEventWithMap("empty_state", "album_autoupload_click", emptyMap())
            onEmptyStateAction(EmptyStateAction.AutoUpload)
        }

        binding.emptyStateLayout.onAddMedia.setOnClickListener {
            onEmptyStateAction(EmptyStateAction.AddMedia)
            BaseAnalytics.logEventWithMap("empty_state", "album_upload_click", emptyMap())
        }

        binding.memoryLayout.button.setOnClickListener {
            BaseAnalytics.logEventWithMap("empty_state", "stage2_album_show_click", emptyMap())
            // Sends the user to settings to grant the storage permission the memory overlay asks
            // for.
            openPermissionSettings()
        }

        subscribeUI()
    }

    fun refreshEmptyState() {
        if (CloudSettings.getInstance().isAutoUploadEnabled()) {
            emptyStateViewModel.saveAutoUploadBannerShown()
        }
    }

    private fun subscribeUI() {
        // Each collector runs only while the view lifecycle is at least STARTED and ends with the
        // view's scope.
        with(emptyStateViewModel.isEmptyStateVisible().flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)) {
            onEach { isShow ->
                binding.emptyStateLayout.root.setVisible(isShow)
                if (isShow) {
                    BaseAnalytics.logEventWithMap("empty_state", "album_show", emptyMap())
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }

        with(
            albumsViewModelV2.getIsTabBarVisible()
                .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        ) {
            // Only a MainActivity host receives tab visibility; other hosts are ignored.
            onEach { isShow ->
                (requireActivity() as? MainActivity)?.setBottomTabsVisible(isShow)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        }
    }

    fun performPendingAction() {
        // Runs whatever action the user chose while permission was missing; None or any other
        // value does nothing.
        when (emptyStateViewModel.getPendingEmptyViewAction()) {

            EmptyStateAction.AutoUpload -> {
                // Turning auto upload on makes the empty overlays pointless, so both are hidden.
                AutoUploadChecker.setEnabled(this, true)
                hideEmptyAndMemoryLayouts()
            }

            EmptyStateAction.AddMedia -> {
                android.content.Intent(activity, GalleryActivityImplementation::class.java)
                    .apply {
                        // Opens the gallery picker; its result arrives in galleryLauncher.
                        galleryLauncher.launch(this)
                    }
            }

            else -> {}
        }
        // Clearing the action prevents a later onResume or permission change from repeating it.
        emptyStateViewModel.setOnEmptyStateViewAction(EmptyStateAction.None)
    }

    /**
     * Registered in a property initializer so registration happens during construction, before the
     * fragment starts, as the Activity Result API requires.
     */
    private val galleryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                resultOk = true
                // The picked items are handed to UploadHelper with request code 1260 and the album
                // screen as thumbnail source.
                uploadHelper.onActivityResult(
                    1260,
                    result.resultCode,
                    result.data,
                    fragmentManager,
                    ThumbRequestSource.ALBUM_SCREEN.value
                )

                // Уход в Галерею
                hideEmptyAndMemoryLayouts()
            }
        }

    private var resultOk = false
    fun hideEmptyAndMemoryLayouts() {
        binding.emptyStateLayout.root.setVisible(false)
        binding.memoryLayout.root.setVisible(false)
    }

    private fun updateTabBarVisibility(activity: FragmentActivity, position: Int) {
        // Hides the tab bar on position 5 and shows it on every other position.
        if (activity is TabBarHost) {
            (activity as? TabBarHost)?.setTabBarVisible(position != 5)
        }
    }

    fun onScreenOpened(position: Int) {
        // A deeplink source overrides the stored style, so the first open lands on position 5.
        if (arguments?.getString("EXTRA_SOURCE", "") == "deeplink") {
            openScreenStyle = 5
        }
        // Only the first open disables swipe and jumps to the initial position; later opens just
        // refresh the screen info.
        if (isFirstOpen) {
            TabBarPromoManager.onTargetScreenOpened(activity, GeoPromo::class.java)
            renderer!!.setSwipeEnabled(false)
            renderer!!.setCurrentPosition(openScreenStyle, false, true)
            isFirstOpen = false
        }
        // Visibility is sent as the inverse of isScreenHidden, so the view model learns whether
        // the screen is on display.
        albumsViewModel.setScreenInfo(AlbumsScreenInfo(
            renderer!!.getScreenMode(),
            !isScreenHidden()
        ))
    }

    override fun onTabSelected(position: Int) {
        // Tab changes made by the first-open jump are not logged; logging starts once isFirstOpen
        // is cleared.
        if (!isFirstOpen) {
            Analytics.logAlbumsScreen(source, position)
        }
        // Without an activity the toolbar, tab bar and map updates are skipped.
        val activity = activity ?: return

        updateTabBarVisibility(activity, position)
        updateToolbar(activity, position)

        val albumsMapFragment = childFragmentManager.findFragmentById(R.id.map) as AlbumsMapFragment?
        albumsMapFragment?.onScreenChanged(position)
    }


    private fun updateToolbar(activity: FragmentActivity, position: Int) {
        when (position) {
            // Position 5 shows the map title with an up arrow; any other position shows an empty
            // title with a menu icon.
            5 -> {
                ViewUtils.setupToolbar(
                    this,
                    getString(R.string.albums_fragment_title_map),
                    false,
                    R.drawable.ic_action_up
                )
            }
            else -> {
                // The burger icon is shown at once, then replaced by the auto-upload icon as soon
                // as the flow emits.
                ViewUtils.setupToolbar(
                    this,
                    getString(R.string.empty_string),
                    true,
                    R.drawable.ic_burger
                )
                // Each non-map tab selection replaces the previous collector on lifecycleScope, so
                // only one collector keeps re-setting the toolbar.
                autoUploadIconJob?.cancel()
                // Collected on the fragment lifecycle, not the view lifecycle, and paused below
                // STARTED.
                autoUploadIconJob = lifecycleScope.launch {
                    albumsViewModelV2.autoUploadIcon
                        .flowWithLifecycle(
                            lifecycle,
                            Lifecycle.State.STARTED,
                        )
                        .collect { isEnabled ->
                            ViewUtils.setupToolbar(
                                this@AlbumsMainFragment,
                                getString(R.string.empty_string),
                                true,
                                AutoUploadIcon.of(isEnabled).iconRes
                            )
                        }
                }
            }
        }
    }

    override fun onRefresh() {
        albumsViewModel.refresh()
    }

    override fun onBackPressed(): Boolean {
        // Back from position 5 returns to 4 and consumes the press; anywhere else returns false so
        // the host handles it.
        return if (renderer!!.getCurrentPosition() == 5) {
            renderer!!.setCurrentPosition(4, false, true)
            true
        } else false
    }

    override fun onBackPressedCompat(): Boolean {
        return onBackPressed()
    }

    fun onEmptyStateAction(actType: EmptyStateAction) {
        // The action is stored first so it survives a permission request and can run afterwards.
        emptyStateViewModel.setOnEmptyStateViewAction(actType)
        if (hasStoragePermission()) {
            performPendingAction()
        } else {
            requestStoragePermission()
        }
    }

    fun showMemoryState() {
        // The memory overlay replaces the empty-state overlay; both are never shown together.
        binding.emptyStateLayout.root.setVisible(false)
        binding.memoryLayout.root.setVisible(true)
        BaseAnalytics.logEventWithMap("empty_state", "stage2_album_show", emptyMap())
    }

    fun updateEmptyStateLayout() {
        // Once auto upload is on, a visible empty overlay is hidden and no pending action is run.
        if (AutoUploadChecker.isEnabled() && binding.emptyStateLayout.root.isVisible()) {
            hideEmptyAndMemoryLayouts()
            return
        }
        if (hasStoragePermission()) {
            performPendingAction()
        }
    }

    fun logOpenScreen() {
        // Logs the renderer's current position, whatever it is, against the stored source.
        Analytics.logAlbumsScreen(source, renderer!!.getCurrentPosition())
    }

    fun refreshRenderer() {
        renderer?.refresh()
    }

    override fun onUploadAllowedChanged(uploadAllowed: Boolean) {
        // When upload is allowed the pending action runs; otherwise the memory overlay asks for
        // storage access.
        if (uploadAllowed) {
            performPendingAction()
        } else {
            showMemoryState()
        }
        if (uploadAllowed) {
            BaseAnalytics.logEventWithMap("empty_state", "album_upload_full_allow", emptyMap())
        } else {
            BaseAnalytics.logEventWithMap("empty_state", "album_upload_disallow", emptyMap())
        }
    }
}
