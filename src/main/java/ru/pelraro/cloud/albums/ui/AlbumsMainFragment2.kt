/*
 * Hosts the albums main screen as a Compose view and connects it to the toolbar, the options menu,
 * the empty state and the upload and album-picker flows. Several view models are shared at
 * activity scope (empty state, main, map, transit) and one is owned by the fragment
 * (albumsViewModel). Their flows reach the toolbar and menu only while the lifecycle is at least
 * STARTED. Activity-result launchers send finished uploads and picked albums back into view-model
 * refreshes or album opening. Order matters: onCreate requests informer data, onViewCreated binds
 * the toolbar and enables the options menu, and each onPrepareOptionsMenu rebinds the menu
 * collectors.
 */
package ru.pelraro.cloud.albums.ui

import app.aisearch.IconSpec
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.synolio.ui.DialogHelper
import app.frametiming.observeDelayedDrawTime
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.pelraro.cloud.R
import ru.pelraro.cloud.albums.api.AlbumsLauncher
import ru.pelraro.cloud.albums.ui.main.AlbumDeleted
import ru.pelraro.cloud.albums.ui.main.AlbumsMainEvent
import ru.pelraro.cloud.albums.ui.main.AlbumsMainViewModel
import ru.pelraro.cloud.analytics.BaseAnalytics
import ru.pelraro.cloud.analytics.SearchAnalytics
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.browsers.GalleryActivityImplementation
import ru.pelraro.cloud.feature.search.SearchActivity
import ru.pelraro.cloud.feature.search.torlevan.ISearchable
import ru.pelraro.cloud.feature.search.torlevan.TorleVanActivity
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository
import ru.pelraro.cloud.feature.upload.uploadsdk.IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase
import ru.pelraro.cloud.synolio.result.GlobalSynolioResultHandler
import ru.pelraro.cloud.overquota.OverquotaHelper
import ru.pelraro.cloud.presentation.album.AlbumsViewModelV2
import ru.pelraro.cloud.presentation.albums_map.AlbumsTransitViewModel
import ru.pelraro.cloud.presentation.albumsmap.AlbumsMapViewModel
import ru.pelraro.cloud.search.api.SearchFeatureInjector
import ru.pelraro.cloud.ui.emptystate.viewmodel.EmptyStateViewModel
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper
import ru.pelraro.cloud.ui.views.MainActivity
import ru.pelraro.cloud.ui.views.UploadHelper
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.uikit.config.isDarkThemeState
import ru.pelraro.cloud.universalpromo.UniversalConfigProvider
import ru.pelraro.cloud.utils.MenuUtils
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.ToolbarHelper
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource
import team.vk.cloud.belveria.api.ui.FeatureAiSearchTordelix
import team.vk.cloud.belveria.api.ui.model.Screen
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.core.utils.Quadruple
import team.vk.cloud.valletix.api.ValleTixFeatureApi
import team.vk.cloud.upload.largefileupload.api.optionscontroller.LargeFileUploadOptionController
import team.vk.cloud.vpn.detect.api.data.VpnRepository
import team.vk.cloud.vpn.detect.ui.VpnModalDialog
import theme2.AppTheme
import vk.search.torlevan.cloud.domain.models.OpenedFrom

/**
 * Implements Refreshable through refresh(), which sends a ReloadEvent to the shared main view
 * model, and DialogHelper.ResultListener through onMountResult.
 */
class AlbumsMainFragment2() : AlbumsMainFragmentHiltBase(), Refreshable, DialogHelper.ResultListener {

    companion object {

        /**
         * The given bundle becomes the fragment arguments unchanged; a null bundle leaves the
         * fragment without arguments.
         */
        @JvmStatic
        fun newInstance(bundle: Bundle?) = AlbumsMainFragment2().apply { arguments = bundle }
    }

    /**
     * Resolved lazily: each use calls invoke() to obtain the current Preferences.
     */
    @Inject
    lateinit var preferencesProvider: @JvmSuppressWildcards Provider<Preferences>

    @Inject
    lateinit var autoUploadSettingsRepository: AutoUploadSettingsRepository

    @Inject
    lateinit var overquotaHelper: OverquotaHelper

    @Inject
    lateinit var uploadHelper: UploadHelper

    @Inject
    lateinit var universalConfigProvider: UniversalConfigProvider

    @Inject
    lateinit var featureAiSearchTordelix: FeatureAiSearchTordelix

    @Inject
    lateinit var valleTixFeatureApi: ValleTixFeatureApi

    @Inject
    lateinit var vpnRepository: VpnRepository

    @Inject
    lateinit var isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase: IsNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase

    @Inject
    lateinit var billing: Billing

    @Inject
    lateinit var toolbarHelper: ToolbarHelper

    @Inject
    lateinit var globalSynolioResultHandler: GlobalSynolioResultHandler

    @Inject
    lateinit var searchFeatureInjectorProvider: @JvmSuppressWildcards Provider<SearchFeatureInjector>

    @Inject
    lateinit var largeFileUploadDependencies: LargeFileUploadOptionController

    @Inject
    lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>

    @Inject
    lateinit var albumsLauncher: AlbumsLauncher

    @Inject
    lateinit var themeProvider: ThemeProvider

    /**
     * Activity-scoped view models are shared with other fragments of the same activity, so
     * empty-state and loading changes made elsewhere reach this screen as well.
     */
    private val emptyStateViewModel: EmptyStateViewModel by activityViewModels()
    /**
     * The only fragment-scoped view model; it supplies the AI-search availability, the stories
     * badge, the informer point and the avatar indicator flows.
     */
    private val albumsViewModel: AlbumsViewModelV2 by viewModels()
    private val albumsMapViewModel: AlbumsMapViewModel by activityViewModels()
    private val albumsTransitViewModel: AlbumsTransitViewModel by activityViewModels()
    private val mainViewModel: AlbumsMainViewModel by activityViewModels()

    /**
     * Lazy so that requireActivity() runs only after the fragment is attached; the same views are
     * reused by every toolbarHelper.bind call in setToolbar.
     */
    private val toolbarBuilder by lazy { ToolbarHelper.createViews(requireActivity()) }

    /**
     * Kept so the next onPrepareOptionsMenu can cancel the collectors that still point at the
     * previous Menu instance.
     */
    private var aiSearchMenuJob: Job? = null
    private var emptyStateMenuJob: Job? = null

    /**
     * Both launchers are registered during construction, because registerForActivityResult must be
     * called before the fragment is created. Any result other than RESULT_OK is ignored.
     */
    private val uploadResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            uploadHelper.handleUploadResult(
                1260,
                Activity.RESULT_OK,
                result.data,
                fragmentManager,
                ThumbRequestSource.ALBUM_SCREEN.origin,
                preferencesProvider.invoke().getMyDocumentsPath(),
                null,
                largeFileUploadDependencies
            )
            // After the upload has been handed off, the empty state is recomputed and the album
            // list is reloaded through refresh().
            emptyStateViewModel.refreshEmptyState()
            refresh()
        }
    }

    private val albumPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing extra becomes an empty string, so no album is opened unless the picker
            // returned a non-empty id.
            val albumId = result.data?.getStringExtra("album_media_picker_id").orEmpty()
            if (albumId.isNotEmpty()) {
                albumsLauncher.openAlbum(
                    activity = requireActivity(),
                    albumId = albumId,
                )
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onPrepareOptionsMenu(menu: Menu) {
        // Each call cancels the previous collectors and starts new ones bound to lifecycleScope. They push state into this Menu
        // instance only while the fragment is at least STARTED.
        aiSearchMenuJob?.cancel()
        // Each emission looks up the item again; if the inflated menu has no menu_aisearch item,
        // the safe calls skip it. The click listener is attached on every true emission and
        // returns true to consume the click.
        aiSearchMenuJob = albumsViewModel.getAiSearchTordelixState().flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { isTordelixAbleToCall ->
                val tordeLixMenuItem = menu.findItem(R.id.menu_aisearch)
                if (isTordelixAbleToCall) {
                    tordeLixMenuItem?.apply {
                        isVisible = true
                        setOnMenuItemClickListener {
                            featureAiSearchTordelix.show(
                                fragmentManager = childFragmentManager,
                                source = IconSpec.AiSearchIcon(
                                    screen = Screen.ALBUMS
                                )
                            )
                            true
                        }
                    }
                } else {
                    tordeLixMenuItem?.isVisible = false
                }
            }
            .launchIn(lifecycleScope)
        emptyStateMenuJob?.cancel()
        // Search and upload items are hidden while the empty state is shown and visible otherwise.
        emptyStateMenuJob = emptyStateViewModel.state.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach {
                MenuUtils.setMenuItemVisible(R.id.menu_search, menu, it.isShown.not())
                MenuUtils.setMenuItemVisible(R.id.menu_upload, menu, it.isShown.not())
            }
            .launchIn(lifecycleScope)
    }

    /**
     * The whole screen is rendered by Compose, with no XML layout; composeContent receives this
     * fragment explicitly.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { composeContent(this@AlbumsMainFragment2) }
        }

    @Composable
    private fun composeContent(fragment: AlbumsMainFragment2) {
        // The dark-theme flag comes from the injected ThemeProvider and is passed to AppTheme,
        // which wraps the albums screen.
        val isDarkTheme = fragment.themeProvider.isDarkThemeState()
        AppTheme(isDarkTheme) {
            fragment.composeAlbumsScreen(fragment)
        }
    }

    @Composable
    private fun AlbumsMainFragment2.composeAlbumsScreen(fragment: AlbumsMainFragment2) {
        // Screen callbacks route back into fragment logic: the media-awards button goes through
        // the permission check, manual upload opens a media picker, and the auto-upload-off button
        // opens the album picker through showUploadOptions.
        AlbumsMainDestination(
            albumsMainViewModel = mainViewModel,
            emptyStateViewModel = emptyStateViewModel,
            getAutoUploadState = { isAutoUploadEnabled(fragment) },
            onEmptyStateMediaAwardsButtonClick = { onEmptyStateUploadClick(fragment) },
            remoteParamsProvider = fragment.remoteParamsProvider,
            openManualUpload = { onAlbumUploadClick(fragment) },
            onEmptyStateAutouploadOffButtonClick = { onUploadClick(fragment) }
        )
    }

    private fun isAutoUploadEnabled(fragment: AlbumsMainFragment2): Boolean {
        return fragment.autoUploadSettingsRepository.getGeneralAutoUploadState()
    }

    /**
     * With storage permission the empty state is refreshed at once. Otherwise permission is
     * requested with code 100, and onStoragePermissionResult refreshes on grant.
     */
    private fun onEmptyStateUploadClick(fragment: AlbumsMainFragment2) {
        if (fragment.hasStoragePermissions()) {
            fragment.emptyStateViewModel.refreshEmptyState()
        } else {
            fragment.requestReadStoragePermission(100)
        }
    }

    /**
     * Either the ValleTix picker (when available) or GalleryActivityImplementation is started, and
     * both report to uploadResultLauncher. The empty state is refreshed right away and refreshed
     * again on a RESULT_OK upload.
     */
    private fun onAlbumUploadClick(fragment: AlbumsMainFragment2) {
        BaseAnalytics.logEventWithMap("empty_state", "album_upload_click", emptyMap())
        if (fragment.valleTixFeatureApi.isAvailable()) {
            fragment.valleTixFeatureApi.pickMedia(fragment.activity, fragment.uploadResultLauncher)
        } else {
            val intent = Intent(fragment.activity, GalleryActivityImplementation::class.java)
            fragment.uploadResultLauncher.launch(intent)
        }
        fragment.emptyStateViewModel.refreshEmptyState()
    }

    private fun onUploadClick(fragment: AlbumsMainFragment2) {
        fragment.showUploadOptions()
    }

    /**
     * On each resume the current permission is pushed into the empty-state view model before it is
     * refreshed, so a permission granted in system settings shows up on return.
     */
    override fun onResume() {
        super.onResume()
        emptyStateViewModel.setGranted(hasStoragePermissions())
        emptyStateViewModel.refreshEmptyState()
        albumsViewModel.updateStoriesBadgeIfNeed()
        // The flag triggers one analytics event and is then cleared: with permission,
        // "album_upload_full_allow" is logged and the method returns; without it,
        // "album_upload_disallow" is logged. When the flag is false, nothing is logged.
        if (emptyStateViewModel.flag.value) {
            emptyStateViewModel.setFlag(false)
            if (hasStoragePermissions()) {
                BaseAnalytics.logEventWithMap("empty_state", "album_upload_full_allow", emptyMap())
                return
            }
            BaseAnalytics.logEventWithMap("empty_state", "album_upload_disallow", emptyMap())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setToolbar()

        // Reads the singleton Preferences directly rather than through preferencesProvider.
        if (Preferences.getInstance().isEmptyStateRefreshNeeded()) {
            emptyStateViewModel.refreshEmptyState()
        }
        // Required for onCreateOptionsMenu and onPrepareOptionsMenu to be called for this
        // fragment.
        setHasOptionsMenu(true)

        // The safe cast skips the badge update when the host activity is not MainActivity;
        // collection stops when the view lifecycle drops below STARTED.
        albumsViewModel.getStoriesBadgeState().flowWithLifecycle(
            viewLifecycleOwner.lifecycle,
            Lifecycle.State.STARTED
        ).onEach { showBadge ->
            (requireActivity() as? MainActivity)?.setAlbumsBadgeVisible(showBadge)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        albumsMapViewModel.observeGeoLoader()
        // Only successful geo results reach the transit view model as visited countries; any other
        // result is dropped.
        albumsMapViewModel.geoState.observe(viewLifecycleOwner) { result ->
            when {
                result.isSuccess -> albumsTransitViewModel.postCountry(result.data!!.visitedCountryContainer)
            }
        }
    }

    /**
     * The first bind shows the toolbar with auto-upload off and no subtitle. The combined flow
     * below does not replace it until all four sources have emitted at least once, as combine
     * requires.
     */
    private fun setToolbar() {
        val anAvatar = MenuHelper.getAvatarUrl2()
        toolbarHelper.bind(
            requireContext(),
            requireActivity(),
            toolbarBuilder,
            anAvatar,
            false,
            isNeedToShowAvatarAutoUploadTurnedOffIndicatorUseCase.shouldShowIndicator()
        )
        val isPromotionPinShowedFlow = albumsViewModel.getInformerPointState()
        val isAutoUploadEnabledFlow = albumsViewModel.getAvatarIndicatorFlow()

        // Example: if the empty state is hidden and the informer pin is not shown, the string
        // resource is used as the subtitle; if either one is shown, the subtitle is "".
        combine(
            emptyStateViewModel.state,
            mainViewModel.loading,
            isPromotionPinShowedFlow,
            isAutoUploadEnabledFlow,
        ) { emptyState, loading, pintomo, autoUpload ->
            Quadruple(emptyState, loading, pintomo, autoUpload)
        }
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { (emptyState, loading, pintomo, autoUpload) ->
                toolbarHelper.bind(
                    requireContext(),
                    requireActivity(),
                    toolbarBuilder,
                    anAvatar,
                    autoUpload,
                    loading,
                    // the subtitle is shown only while neither the empty state nor the informer point is visible
                    if (!emptyState.isShown && !pintomo) getString(2132082931) else ""
                )
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * The tooltip is closed before the picker launches. The picked album comes back through
     * albumPickerLauncher and is opened there.
     */
    private fun showUploadOptions() {
        mainViewModel.sendEvent(AlbumsMainEvent.CloseTooltipEvent)
        launchAlbumPicker(
            context = requireContext(),
            fragmentManager = parentFragmentManager,
            vpnRepository = vpnRepository,
            remoteParams = remoteParamsProvider.get(),
            launcher = albumPickerLauncher,
        )
    }

    fun setupSearchMenuItem(
        enterFragment: ISearchable.EnterFragment,
        context: Context,
        menu: Menu,
        openedFrom: OpenedFrom,
    ) {
        // The listener forwards to onSearchMenuClick, which decides between the VPN dialog and one
        // of the two search screens.
        menu.findItem(R.id.menu_search).setOnMenuItemClickListener { onSearchMenuClick(this, context, openedFrom, it) }
    }

    /**
     * A denial logs nothing here. A grant logs "album_upload_full_allow" for any request code, but
     * only code 100, which onEmptyStateUploadClick uses, also refreshes the empty state.
     */
    override fun onStoragePermissionResult(requestCode: Int, isGranted: Boolean) {
        if (isGranted) {
            if (requestCode == 100) {
                emptyStateViewModel.refreshEmptyState()
            }
            BaseAnalytics.logEventWithMap("empty_state", "album_upload_full_allow", emptyMap())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A RESULT_OK for request code 422 or 423 emits an AlbumDeleted effect through the main
        // view model; all other results are ignored.
        if ((requestCode == 422 || requestCode == 423) && resultCode == Activity.RESULT_OK) {
            mainViewModel.sendEffect(AlbumDeleted)
        }
    }

    override fun refresh() {
        mainViewModel.sendEvent(AlbumsMainEvent.ReloadEvent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Each delayed draw duration reported by the observer is passed to the main view model
        // through selectAlbum.
        observeDelayedDrawTime { selectAlbum(it) }
        super.onCreate(savedInstanceState)
        // Starts loading the informer promotion status that setToolbar later reads through
        // getInformerPointState.
        albumsViewModel.loadInformerPromotionPointStatus()
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is inflated before the listeners are attached, so findItem can locate the
        // search and upload items.
        inflater.inflate(R.menu.albums_menu, menu)
        setupSearchMenuItem(ISearchable.EnterFragment.ALBUMS_FRAGMENT, requireContext(), menu, OpenedFrom.ALBUMS)
        menu.findItem(R.id.menu_upload).setOnMenuItemClickListener { onUploadMenuClick(this, it) }
    }

    private fun selectAlbum(duration: Long) {
        mainViewModel.trackLastDraw(duration)
    }

    private fun onSearchMenuClick(fragment: AlbumsMainFragment2, context: Context, from: OpenedFrom, it: MenuItem): Boolean {
        // When a local VPN is detected, a modal dialog is shown with the repository's probability,
        // state and delay, and the click is consumed without opening any search screen.
        if (fragment.vpnRepository.isLocalVpnDetected()) {
            VpnModalDialog.create(
                fm = fragment.parentFragmentManager,
                trigger = "search",
                screen = "albums",
                probability = fragment.vpnRepository.getProbability(),
                vpnState = fragment.vpnRepository.getVpnState(),
                throttleMs = fragment.vpnRepository.getDelayMs(),
            )
            return true
        }

        // The search injector's albums flag selects TorleVanActivity. Otherwise the legacy
        // SearchActivity opens, and the screen opening is logged. Both paths return true.
        val isSearchEnabled = fragment.searchFeatureInjectorProvider.invoke().isAlbumsEnabled
        if (isSearchEnabled) {
            TorleVanActivity.start(context, from)
        } else {
            SearchActivity.startSearch(context, "albums")
            SearchAnalytics.openSearchScreen("albums_screen")
        }
        return true
    }

    private fun onUploadMenuClick(fragment: AlbumsMainFragment2, it: MenuItem): Boolean {
        fragment.showUploadOptions()
        return true
    }

    /**
     * Passes the result string and the host activity to the global handler; nothing is processed
     * here.
     */
    override fun onMountResult(value: String) {
        globalSynolioResultHandler.handleResult(requireActivity(), value)
    }
}
