/*
 * Hosts all media-grid screens in one fragment: the SnapshotVariant stored in the arguments under
 * "extra_snapshot_context" picks which Compose screen onCreateView builds. One FileGridViewModel
 * is created for every variant and handed to most screens, alongside a screen-specific view model
 * and, for several albums, the AddToUserAlbumViewModel effects. Each screen is wrapped by
 * setScreen, which themes it and collects the grid view model's external events for as long as the
 * ComposeView lives. Those events are handled here: adding to an album launches the album picker
 * activity and sends its result back as an AddToUserAlbumAction, opening a file starts a viewer
 * activity or shows the over-quota dialog, and share, download, copy and remove go through
 * FileActions, CopyFolderHelper and the delete dialogs. The companion builders write the
 * arguments, and onCreateView must read them before any member that uses snapshotContext runs.
 */
package ru.pelraro.cloud.feature.filegrid.ui

import aihost.AiImageGenerationHost
import library.AiImageGenerationLibraryScreen
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import app.ui2.GeoAlbumScreen
import paths.PathList
import ru.pelraro.cloud.R
import ru.pelraro.cloud.albums.api.AlbumsNavigator
import ru.pelraro.cloud.albums.ui.UserAlbumsActivity
import ru.pelraro.cloud.albums.ui.geo.album.GeoAlbumViewModel
import ru.pelraro.cloud.albums.ui.local.LocalAlbumScreen
import ru.pelraro.cloud.albums.ui.local.LocalAlbumViewModel
import ru.pelraro.cloud.albums.ui.objects.album.ObjectAlbumScreen
import ru.pelraro.cloud.albums.ui.objects.album.ObjectAlbumViewModel
import ru.pelraro.cloud.albums.ui.people.album.FaceAlbumAction
import ru.pelraro.cloud.albums.ui.people.album.FaceAlbumScreen
import ru.pelraro.cloud.albums.ui.people.album.FaceAlbumViewModel
import ru.pelraro.cloud.albums.ui.people.album.FaceAlbumViewModelImpl
import ru.pelraro.cloud.albums.ui.people.picker.FaceAvatarPickerScreen
import ru.pelraro.cloud.albums.ui.people.picker.FaceAvatarPickerViewModel
import ru.pelraro.cloud.albums.ui.trips.album.TripAlbumScreen
import ru.pelraro.cloud.albums.ui.trips.album.TripAlbumViewModel
import ru.pelraro.cloud.albums.ui.trips.album.TripAlbumViewModelImpl
import ru.pelraro.cloud.albums.ui.user.adding.AddToUserAlbumAction
import ru.pelraro.cloud.albums.ui.user.adding.AddToUserAlbumContract.EventSource
import ru.pelraro.cloud.albums.ui.user.adding.AddToUserAlbumViewModel
import ru.pelraro.cloud.albums.ui.user.album.UserAlbumScreen
import ru.pelraro.cloud.albums.ui.user.album.UserAlbumViewModel
import ru.pelraro.cloud.albums.ui.user.picker.UserAlbumMediaPickerScreen
import ru.pelraro.cloud.albums.ui.user.picker.UserAlbumMediaPickerViewModel
import ru.pelraro.cloud.albums.ui.user.weblink.WeblinkAlbumScreen
import ru.pelraro.cloud.albums.ui.user.weblink.WeblinkAlbumViewModel
import ru.pelraro.cloud.analytics.models.sharing.Place
import ru.pelraro.cloud.analytics.performance.trackers.ImageViewerOpeningMetricsTracker
import ru.pelraro.cloud.billing.Billing
import ru.pelraro.cloud.feature.filegrid.integration.MediaGridRemoteConfig
import ru.pelraro.cloud.feature.filegrid.integration.SnapshotVariant
import ru.pelraro.cloud.feature.filegrid.integration.getAlbumSelectionData
import ru.pelraro.cloud.feature.filegrid.integration.getCloudFile
import ru.pelraro.cloud.feature.filegrid.integration.getCollageDataIdFromIntent
import ru.pelraro.cloud.feature.filegrid.integration.getSelectionAction
import ru.pelraro.cloud.feature.filegrid.integration.getSelectionCount
import ru.pelraro.cloud.feature.filegrid.integration.getSelectionId
import ru.pelraro.cloud.feature.filegrid.integration.isLayoutEnabledReadOnly
import ru.pelraro.cloud.feature.filegrid.integration.toIntentExtras
import ru.pelraro.cloud.imageviewer.ImageViewerActivity
import ru.pelraro.cloud.imageviewer.utils.ImageViewerAnalyticsHelper
import ru.pelraro.cloud.lmdb.asAlbumLevel
import ru.pelraro.cloud.mediafile.integration.SnapshotContext
import ru.pelraro.cloud.mediafile.model.Selection.ExternalAction
import ru.pelraro.cloud.mediafile.ui.FileGridExternalEvent
import ru.pelraro.cloud.mediafile.ui.FileGridScreen
import ru.pelraro.cloud.mediafile.ui.FileGridViewModel
import ru.pelraro.cloud.mediafile.ui.FileGridViewModelImpl
import ru.pelraro.cloud.mediafile.ui.GalleryEvent
import ru.pelraro.cloud.models.albums.Album
import ru.pelraro.cloud.models.snapshot.CloudFile
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialog
import ru.pelraro.cloud.overquota.dialog.OverQuotaDialogHelper
import ru.pelraro.cloud.ui.dialogs.FileActionDialog
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs
import ru.pelraro.cloud.ui.dialogs.groupdeletedialog.GroupDeleteDialog
import ru.pelraro.cloud.ui.mediaviewer.main.MediaViewerActivity
import ru.pelraro.cloud.uikit.config.ThemeProvider
import ru.pelraro.cloud.uikit.config.isDarkThemeState
import ru.pelraro.cloud.utils.CopyFolderHelper
import ru.pelraro.cloud.utils.FileActions
import ru.pelraro.cloud.utils.system.Large
import ru.pelraro.cloud.utils.system.LargeDataKeeper
import app.sharing.params.SharingParams
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.sharing.api.analytics.SharingAnalytics
import team.vk.sharing.api.analytics.enums.SharingPlace
import team.vk.sharing.api.analytics.enums.SharingSource
import theme2.AppTheme
import theme.SystemBarsColors
import javax.inject.Inject

class MediaFileGridFragment : MediaFileGridBaseFragment() {
    /**
     * Set in onCreateView from the arguments; isReadOnly, the analytics mappers and the show
     * methods read it, so touching it before onCreateView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var snapshotContext: SnapshotVariant
    /**
     * Created in onCreateView before the screen branch runs, because every show method and the
     * event collector in setScreen use it; being internal, other code in the same module can reach
     * this same instance.
     */
    internal lateinit var fileGridViewModel: FileGridViewModel
    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED; it receives the UserAlbumsActivity result that
     * startUserAlbumSelection launches.
     */
    private val albumPickerLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val id = result.data?.getCollageDataIdFromIntent()
        // A cancelled picker, or a result without the collage data id, is dropped without sending
        // any album event.
        if (result.resultCode != Activity.RESULT_OK || id == null) return@registerForActivityResult
        // A missing album id extra becomes an empty string through orEmpty, which below selects
        // creating a new album instead of adding to an existing one.
        val albumId = result.data?.getStringExtra("result_user_album_id").orEmpty()
        // The chosen file paths travel through LargeDataKeeper under the returned id rather than
        // in the intent; if nothing is stored under that id, the result is ignored.
        val pathList = loadPathList(id) ?: return@registerForActivityResult
        if (pathList.isEmpty()) return@registerForActivityResult
        // Example: a result carrying result_user_album_id sends AddFilesToAlbum for that album;
        // without it, CreateAlbumWithFiles is sent with result_new_album_title, and a missing
        // title also becomes empty through orEmpty.
        val event = if (albumId.isNotEmpty()) {
            AddToUserAlbumAction.AddFilesToAlbum(
                albumId = albumId,
                files = pathList,
                source = EventSource.ALBUM_MULTISELECT
            )
        } else {
            AddToUserAlbumAction.CreateAlbumWithFiles(
                title = result.data?.getStringExtra("result_new_album_title").orEmpty(),
                files = pathList,
                source = EventSource.ALBUM_MULTISELECT
            )
        }
        // The outcome reaches the screens through addToUserAlbumViewModel, whose effects several
        // show methods pass in.
        addToUserAlbumViewModel.sendEvent(event)
    }

    @Inject lateinit var themeProvider: ThemeProvider

    /**
     * Assigned only in showFaceAlbum; clearFaceAlbumSelection relies on that assignment having
     * happened.
     */
    private lateinit var faceAlbumViewModel: FaceAlbumViewModel
    private lateinit var objectAlbumViewModel: ObjectAlbumViewModel

    @Inject lateinit var overQuotaDialogHelper: OverQuotaDialogHelper
    @Inject lateinit var fileGridAssistedFactory: FileGridViewModelImpl.FileGridViewModelAssistedFactory
    @Inject lateinit var localAlbumAssistedFactory: LocalAlbumViewModel.LocalAlbumViewModelAssistedFactory
    @Inject lateinit var faceAlbumAssistedFactory: FaceAlbumViewModelImpl.FaceAlbumViewModelAssistedFactory
    @Inject lateinit var tripAlbumAssistedFactory: TripAlbumViewModelImpl.AssistedFactory
    @Inject lateinit var albumsNavigator: AlbumsNavigator
    /**
     * Read through get at each use, in setScreen, isReadOnly and performFileAction, rather than
     * once at injection.
     */
    @Inject lateinit var remoteParamsProvider: @JvmSuppressWildcards Provider<RemoteParams>
    @Inject lateinit var objectAlbumAssistedFactory: ObjectAlbumViewModel.ObjectAlbumViewModelAssistedFactory
    @Inject lateinit var userAlbumAssistedFactory: UserAlbumViewModel.UserAlbumViewModelAssistedFactory
    @Inject lateinit var weblinkAlbumAssistedFactory: WeblinkAlbumViewModel.WeblinkAlbumViewModelAssistedFactory
    @Inject lateinit var geoAlbumAssistedFactory: GeoAlbumViewModel.GeoAlbumViewModelAssistedFactory
    @Inject lateinit var userAlbumMediaPickerAssistedFactory: UserAlbumMediaPickerViewModel.UserAlbumMediaPickerViewModelAssistedFactory
    @Inject lateinit var faceAvatarPickerAssistedFactory: FaceAvatarPickerViewModel.FaceAvatarPickerViewModelAssistedFactory
    @Inject lateinit var sharingAnalytics: SharingAnalytics

    /**
     * Scoped to this fragment, so every screen built here and albumPickerLauncher work with one
     * shared instance.
     */
    private val addToUserAlbumViewModel by viewModels<AddToUserAlbumViewModel>()

    /**
     * Started only in openMediaViewer, just before ImageViewerActivity is launched.
     */
    @Inject lateinit var imageViewerMetricsTracker: ImageViewerOpeningMetricsTracker

    /**
     * Maps the current variant to its remote read-only flag; trip albums count as read-only
     * whatever the remote parameters say, and the gallery, both pickers, both geo variants and the
     * AI library fall to false. setScreen uses the result to choose the system bar colors.
     */
    private fun isReadOnly(remoteParams: RemoteParams): Boolean = when (snapshotContext) {
        is SnapshotVariant.UserAlbum -> remoteParams.isUserAlbumReadOnly()
        is SnapshotVariant.FaceAlbum -> remoteParams.isFaceAlbumReadOnly()
        is SnapshotVariant.ObjectAlbum -> remoteParams.isObjectAlbumReadOnly()
        is SnapshotVariant.LocalAlbum -> remoteParams.isLocalAlbumReadOnly()
        is SnapshotVariant.WeblinkAlbum -> remoteParams.isWeblinkAlbumReadOnly()
        is SnapshotVariant.TripAlbum -> true
        else -> false
    }

    /**
     * Only valid once the fragment was shown as a face album, because faceAlbumViewModel is
     * lateinit and only showFaceAlbum assigns it; otherwise the call throws
     * UninitializedPropertyAccessException. It tells that view model the avatar was updated.
     */
    fun clearFaceAlbumSelection() {
        faceAlbumViewModel.sendEvent(FaceAlbumAction.AvatarUpdated)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requireArguments throws when no arguments were set, and the double-bang below throws
        // when the snapshot context key is missing, so the fragment has to be built by a companion
        // builder or given an equivalent bundle.
        val args = requireArguments()
        // From API 33 the typed getParcelable overload is used; older releases only offer the
        // untyped one, hence the deprecation suppression.
        snapshotContext = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable("extra_snapshot_context", SnapshotVariant::class.java)!!
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable("extra_snapshot_context")!!
        }
        // The factory lambda only runs when no FileGridViewModel exists yet in this fragment's
        // store, so after a configuration change the existing view model with its current
        // selection is reused and preselectedItems is not applied again.
        fileGridViewModel = viewModels<FileGridViewModel> {
            // The avatar picker starts with its item already selected
            val preselectedItems = (snapshotContext as? SnapshotVariant.FaceAvatarPicker)
                ?.let { setOf(it.avatarUuid) }
                ?: emptySet()
            FileGridViewModelImpl.Factory(fileGridAssistedFactory, snapshotContext, preselectedItems)
        }.value

        // The when is an expression with no else branch, so the compiler requires every
        // SnapshotVariant subtype to be listed; each branch returns the ComposeView built by
        // setScreen.
        return when (val extra = snapshotContext) {
            is SnapshotVariant.AiImageGenerationLibrary -> showAiImageGenerationLibrary()
            is SnapshotVariant.AlbumMediaPicker -> showAlbumMediaPicker(extra)
            is SnapshotVariant.FaceAlbum -> showFaceAlbum(extra)
            is SnapshotVariant.FaceAvatarPicker -> showFaceAvatarPicker(extra)
            is SnapshotVariant.Gallery -> showGallery()
            is SnapshotVariant.GeoAlbum -> showGeoAlbum(extra)
            is SnapshotVariant.GeoPinAlbum -> showGeoPinAlbum(extra)
            is SnapshotVariant.LocalAlbum -> showLocalAlbum(extra)
            is SnapshotVariant.ObjectAlbum -> showObjectAlbum(extra)
            is SnapshotVariant.TripAlbum -> showTripAlbum(extra)
            is SnapshotVariant.UserAlbum -> showUserAlbum(extra)
            is SnapshotVariant.WeblinkAlbum -> showWeblinkAlbum(extra)
        }
    }

    /**
     * Closing finishes the host activity; the second callback reaches the activity only when it
     * implements AiImageGenerationHost and does nothing otherwise.
     */
    private fun showAiImageGenerationLibrary(): View = setScreen {
        AiImageGenerationLibraryScreen(
            snapshotContext,
            { requireActivity().finish() },
            { (requireActivity() as? AiImageGenerationHost)?.onAiImageGenerationClosed() }
        )
    }

    private fun showAlbumMediaPicker(extra: SnapshotVariant.AlbumMediaPicker): View {
        val viewModel = viewModels<UserAlbumMediaPickerViewModel> {
            UserAlbumMediaPickerViewModel.Factory(userAlbumMediaPickerAssistedFactory, extra.albumId)
        }
        // Sent before setScreen builds the screen, so the shared grid is already in this selection
        // mode when the picker first composes.
        fileGridViewModel.actionHandler.invoke(GalleryEvent.StartAvatarSelectionMode)
        return setScreen {
            UserAlbumMediaPickerScreen(
                snapshotContext = extra,
                model = viewModel.value,
                fileGridModel = fileGridViewModel
            )
        }
    }

    private fun showFaceAlbum(extra: SnapshotVariant.FaceAlbum): View {
        val viewModel = viewModels<FaceAlbumViewModel> {
            FaceAlbumViewModelImpl.Factory(faceAlbumAssistedFactory, extra.faceId)
        }
        // Read eagerly so clearFaceAlbumSelection can reach the same instance the screen gets; the
        // lazy viewModels value returns one cached instance for both reads.
        faceAlbumViewModel = viewModel.value
        return setScreen {
            FaceAlbumScreen(
                snapshotContext = extra,
                viewModel = viewModel.value,
                gridViewModel = fileGridViewModel,
                sideEffects = addToUserAlbumViewModel.effects
            )
        }
    }

    private fun showFaceAvatarPicker(extra: SnapshotVariant.FaceAvatarPicker): View {
        val viewModel = viewModels<FaceAvatarPickerViewModel> {
            FaceAvatarPickerViewModel.Factory(faceAvatarPickerAssistedFactory, extra.faceId)
        }
        // The avatar picker starts plain selection mode, unlike the album media picker; together
        // with the preselected avatar uuid from onCreateView, the current avatar shows as
        // selected.
        fileGridViewModel.actionHandler.invoke(GalleryEvent.StartSelectionMode)
        return setScreen {
            FaceAvatarPickerScreen(
                snapshotContext = extra,
                model = viewModel.value,
                gridModel = fileGridViewModel
            )
        }
    }

    private fun showGallery(): View {
        // Hides the host activity's toolbar when one with this id exists; the nullable lookup
        // makes this do nothing in activities that have no such view.
        requireActivity().findViewById<Toolbar?>(R.id.toolbar)?.apply {
            visibility = View.GONE
        }
        return setScreen {
            FileGridScreen(
                snapshotContext = snapshotContext,
                onBackPressed = { requireActivity().finish() }
            )
        }
    }

    private fun showGeoAlbum(extra: SnapshotVariant.GeoAlbum): View {
        val viewModel = viewModels<GeoAlbumViewModel> {
            GeoAlbumViewModel.Factory(geoAlbumAssistedFactory, extra.areaName)
        }
        return setScreen {
            GeoAlbumScreen(
                snapshotContext = extra,
                geoAlbumViewModel = viewModel.value,
                fileGridViewModel = fileGridViewModel
            )
        }
    }

    /**
     * Uses the same screen and view model type as showGeoAlbum, but the factory receives no area
     * name from the variant; the variant itself is still passed as the snapshot context.
     */
    private fun showGeoPinAlbum(extra: SnapshotVariant.GeoPinAlbum): View {
        val viewModel = viewModels<GeoAlbumViewModel> {
            GeoAlbumViewModel.Factory(geoAlbumAssistedFactory, "")
        }
        return setScreen {
            GeoAlbumScreen(
                snapshotContext = extra,
                geoAlbumViewModel = viewModel.value,
                fileGridViewModel = fileGridViewModel
            )
        }
    }

    private fun showLocalAlbum(extra: SnapshotVariant.LocalAlbum): View {
        // The variant's album level gives the album type the screen loads.
        val viewModel = viewModels<LocalAlbumViewModel> {
            LocalAlbumViewModel.Factory(localAlbumAssistedFactory, extra.level.toUiAlbumType())
        }
        // Hides the activity toolbar the same way as showGallery.
        requireActivity().findViewById<Toolbar?>(R.id.toolbar)?.apply {
            visibility = View.GONE
        }
        return setScreen {
            LocalAlbumScreen(
                snapshotContext = extra,
                model = viewModel.value,
                model1 = fileGridViewModel,
                flow = addToUserAlbumViewModel.effects,
                navigator = albumsNavigator,
                onBackClick = { requireActivity().finish() }
            )
        }
    }

    private fun showObjectAlbum(extra: SnapshotVariant.ObjectAlbum): View {
        val viewModel = viewModels<ObjectAlbumViewModel> {
            ObjectAlbumViewModel.Factory(objectAlbumAssistedFactory, extra.objectId)
        }
        objectAlbumViewModel = viewModel.value
        return setScreen {
            ObjectAlbumScreen(
                snapshotContext = extra,
                bogusViewModel = viewModel.value,
                bindingFile = fileGridViewModel,
                objectAlbumEffect = addToUserAlbumViewModel.effects
            )
        }
    }

    private fun showTripAlbum(extra: SnapshotVariant.TripAlbum): View {
        val viewModel = viewModels<TripAlbumViewModel> {
            TripAlbumViewModelImpl.Factory(tripAlbumAssistedFactory, extra.tripId)
        }
        return setScreen {
            TripAlbumScreen(
                snapshotContext = extra,
                viewModel = viewModel.value,
                galleryViewModel = fileGridViewModel,
                uploadToUserAlbumEvents = addToUserAlbumViewModel.effects,
                navigator = albumsNavigator
            )
        }
    }

    /**
     * Both the album id and the weblink id from the variant go to the view model factory, and this
     * screen gets the whole addToUserAlbumViewModel rather than only its effects.
     */
    private fun showUserAlbum(extra: SnapshotVariant.UserAlbum): View {
        val viewModel = viewModels<UserAlbumViewModel> {
            UserAlbumViewModel.Factory(
                assistedFactory = userAlbumAssistedFactory,
                albumId = extra.albumId,
                weblinkId = extra.weblinkId
            )
        }
        return setScreen {
            UserAlbumScreen(
                snapshotContext = extra,
                userAlbumViewModel = viewModel.value,
                fileGridViewModel = fileGridViewModel,
                addToUserAlbumViewModel = addToUserAlbumViewModel
            )
        }
    }

    private fun showWeblinkAlbum(extra: SnapshotVariant.WeblinkAlbum): View {
        val viewModel = viewModels<WeblinkAlbumViewModel> {
            WeblinkAlbumViewModel.Factory(weblinkAlbumAssistedFactory, extra.weblinkId)
        }
        return setScreen {
            WeblinkAlbumScreen(
                snapshotContext = extra,
                viewModel = viewModel.value,
                gridViewModel = fileGridViewModel,
                onBackClick = { requireActivity().finish() }
            )
        }
    }

    /**
     * Does nothing when the bundle holds no album selection data; otherwise UserAlbumsActivity
     * opens with the select-album callback and the grid bundle copied into the intent, and
     * albumPickerLauncher handles what it returns.
     */
    private fun startUserAlbumSelection(fileGridBundle: Bundle) {
        if (fileGridBundle.getAlbumSelectionData() == null) return
        val intent = Intent(requireContext(), UserAlbumsActivity::class.java).apply {
            putExtra("intent_callback", "callback_select_album")
            putExtras(fileGridBundle.toIntentExtras())
        }
        albumPickerLauncher.launch(intent)
    }

    /**
     * Returns null when LargeDataKeeper holds nothing under the id; a stored object of another
     * type makes the cast throw ClassCastException.
     */
    private fun loadPathList(pathListId: Int): List<String>? {
        val holder = LargeDataKeeper.getInstance().takeData<Large>(pathListId) as PathList?
        return holder?.paths
    }

    /**
     * The gallery, the AI library and every album variant map to BOTTOM_BAR, and only the two
     * pickers map to NONE; the share paths in performSelectionAction and performFileAction pass
     * the result on to analytics and FileActions.
     */
    @Suppress("MaxLineLength")
    private fun toSharingSource(variant: SnapshotVariant): SharingSource = when (variant) {
        is SnapshotVariant.Gallery,
        is SnapshotVariant.AiImageGenerationLibrary -> SharingSource.BOTTOM_BAR
        is SnapshotVariant.UserAlbum,
        is SnapshotVariant.FaceAlbum,
        is SnapshotVariant.ObjectAlbum,
        is SnapshotVariant.TripAlbum,
        is SnapshotVariant.LocalAlbum,
        is SnapshotVariant.WeblinkAlbum,
        is SnapshotVariant.GeoAlbum,
        is SnapshotVariant.GeoPinAlbum,
        -> SharingSource.BOTTOM_BAR

        is SnapshotVariant.FaceAvatarPicker,
        is SnapshotVariant.AlbumMediaPicker,
        -> SharingSource.NONE
    }

    /**
     * Same grouping as toSharingSource but split three ways: gallery and AI library give GRID,
     * album variants give ALBUM and the pickers give NONE.
     */
    @Suppress("MaxLineLength")
    private fun toSharingPlace(variant: SnapshotVariant): SharingPlace = when (variant) {
        is SnapshotVariant.Gallery,
        is SnapshotVariant.AiImageGenerationLibrary,
        -> SharingPlace.GRID

        is SnapshotVariant.UserAlbum,
        is SnapshotVariant.FaceAlbum,
        is SnapshotVariant.ObjectAlbum,
        is SnapshotVariant.TripAlbum,
        is SnapshotVariant.LocalAlbum,
        is SnapshotVariant.WeblinkAlbum,
        is SnapshotVariant.GeoAlbum,
        is SnapshotVariant.GeoPinAlbum,
        -> SharingPlace.ALBUM

        is SnapshotVariant.FaceAvatarPicker,
        is SnapshotVariant.AlbumMediaPicker,
        -> SharingPlace.NONE
    }

    /**
     * Mirrors toSharingPlace for the analytics Place type, which FileActions.shareLink takes in
     * performFileAction.
     */
    private fun toPlace(variant: SnapshotVariant): Place = when (variant) {
        is SnapshotVariant.Gallery,
        is SnapshotVariant.AiImageGenerationLibrary,
        -> Place.GRID

        is SnapshotVariant.UserAlbum,
        is SnapshotVariant.FaceAlbum,
        is SnapshotVariant.ObjectAlbum,
        is SnapshotVariant.TripAlbum,
        is SnapshotVariant.LocalAlbum,
        is SnapshotVariant.WeblinkAlbum,
        is SnapshotVariant.GeoAlbum,
        is SnapshotVariant.GeoPinAlbum,
        -> Place.ALBUM

        is SnapshotVariant.FaceAvatarPicker,
        is SnapshotVariant.AlbumMediaPicker,
        -> Place.NONE
    }

    /**
     * Wraps a screen in a ComposeView whose composition is disposed when the view tree's lifecycle
     * is destroyed, so the event collector below stops together with the fragment view rather than
     * on window detach.
     */
    private fun setScreen(content: @Composable () -> Unit): ComposeView {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                // Keyed on Unit, so collection starts once per composition and runs until the
                // composition is disposed; each external grid event is routed to the fragment
                // method that needs the activity, its context or the result launcher.
                LaunchedEffect(Unit) {
                    fileGridViewModel.externalEvents.collect { event ->
                        when (event) {
                            is FileGridExternalEvent.AddToUserAlbum -> startUserAlbumSelection(event.fileGridBundle)
                            is FileGridExternalEvent.OpenViewer -> openMediaViewer(event.fileGridBundle)
                            is FileGridExternalEvent.Action -> handleExternalAction(event.fileGridBundle)
                        }
                    }
                }
                val dark = themeProvider.isDarkThemeState()
                // The variant's read-only flag chooses the system bars: true calls
                // SystemBarsColors with two transparent colors, false calls it with the dark flag
                // alone.
                val isUserAlbumsEnabled = isReadOnly(remoteParamsProvider.get())
                AppTheme(darkTheme = dark) {
                    if (isUserAlbumsEnabled) {
                        SystemBarsColors(dark, Color.Transparent, Color.Transparent, false)
                    } else {
                        SystemBarsColors(dark)
                    }
                    content()
                }
            }
        }
    }

    /**
     * A bundle without an action is ignored. A selection id, when present, takes priority over a
     * single file, and the count is only used by the group delete dialog; without a selection id
     * the bundle must carry a CloudFile, or error throws IllegalStateException.
     */
    private fun handleExternalAction(fileGridBundle: Bundle) {
        val action = fileGridBundle.getSelectionAction() ?: return
        val count = fileGridBundle.getSelectionCount()
        val selectionId = fileGridBundle.getSelectionId()

        if (selectionId != null) {
            performSelectionAction(
                action = action,
                selectionId = selectionId,
                count = count
            )
            return
        }
        val file = fileGridBundle.getCloudFile() ?: error("Required value was null.")
        performFileAction(
            action = action,
            file = file
        )
    }

    /**
     * Acts on a whole selection identified by selectionId; only SHARE, DOWNLOAD, COPY and REMOVE
     * are handled, and any other ExternalAction throws IllegalStateException.
     */
    private fun performSelectionAction(
        action: ExternalAction,
        selectionId: Long,
        count: Int,
    ) {
        val activity = requireActivity()
        when (action) {
            ExternalAction.SHARE -> {
                // The sharing source and place come from the current variant, are logged through
                // sharingAnalytics in SharingParams, then handed to openFileById together with
                // code 4, the same code the single-file share path passes to downloadObject.
                val source = toSharingSource(snapshotContext)
                val place = toSharingPlace(snapshotContext)
                val analyticsEventParams = SharingParams(
                    source.toString(),
                    place,
                    true,
                )
                sharingAnalytics.logShareError(analyticsEventParams)
                FileActions.openFileById(
                    activity,
                    selectionId,
                    4,
                    sharingAnalytics,
                    source,
                    place
                )
            }

            ExternalAction.DOWNLOAD -> {
                // Download passes code 7 with NONE source and place, so it carries no sharing
                // context from the screen.
                FileActions.openFileById(
                    activity,
                    selectionId,
                    7,
                    sharingAnalytics,
                    SharingSource.NONE,
                    SharingPlace.NONE
                )
            }

            ExternalAction.COPY -> {
                CopyFolderHelper.startCopy(activity, null, selectionId)
            }

            ExternalAction.REMOVE -> {
                // The count is what the group delete dialog receives for the selection size.
                val groupDeleteDialog = GroupDeleteDialog.newSelection(
                    count,
                    selectionId,
                    GeneralDialogs.resolveStyle(context),
                )
                GroupDeleteDialog.showDialog(activity.supportFragmentManager, groupDeleteDialog)
            }

            else -> error("$action isn't supported")
        }
    }

    /**
     * Single-file counterpart of performSelectionAction with the same four supported actions; any
     * other action throws IllegalStateException.
     */
    private fun performFileAction(
        action: ExternalAction,
        file: CloudFile,
    ) {
        val activity = requireActivity()
        when (action) {
            ExternalAction.SHARE -> {
                // A remote flag picks between shareLink, which takes its analytics Place from
                // toPlace, and downloadObject with code 4 plus the sharing source and place.
                if (remoteParamsProvider.get().isSingleExtendedSharingEnabled()) {
                    val sharingSource = toSharingSource(snapshotContext).toString()
                    FileActions.shareLink(
                        requireActivity(),
                        file,
                        sharingSource,
                        toPlace(snapshotContext),
                        sharingAnalytics,
                    )
                } else {
                    val folder = file.fullPathName
                    FileActions.downloadObject(
                        activity,
                        file,
                        folder,
                        4,
                        sharingAnalytics,
                        toSharingSource(snapshotContext),
                        toSharingPlace(snapshotContext),
                    )
                }
            }

            ExternalAction.DOWNLOAD -> {
                // As in the share fallback, the file's full path name is passed as the folder
                // argument.
                FileActions.downloadObject(
                    activity,
                    file,
                    file.fullPathName,
                    7,
                    sharingAnalytics,
                    SharingSource.NONE,
                    SharingPlace.NONE,
                )
            }

            ExternalAction.COPY -> {
                CopyFolderHelper.startCopyForObject(activity, file.fullPathName, file, false)
            }

            ExternalAction.REMOVE -> {
                val folder = file.fullPathName
                // The file's full path name serves as the folder argument here too, and the dialog
                // is shown on the activity's fragment manager.
                FileActionDialog.showForFileSystemObject(
                    activity.supportFragmentManager,
                    folder,
                    file,
                    Bundle(),
                    true,
                    GeneralDialogs.resolveStyle(context),
                    null,
                    true,
                )
            }

            else -> error("$action isn't supported")
        }
    }

    private fun openMediaViewer(fileGridBundle: Bundle) {
        val source = Billing.OpenSource.ALBUMS
        // The click is tracked before the quota check, so it is counted even when the over-quota
        // dialog stops the viewer from opening.
        ImageViewerAnalyticsHelper.trackFileClickPhoto(source.analyticsValue)
        if (overQuotaDialogHelper.shouldShowFor(source)) {
            val fragmentManager = requireActivity().supportFragmentManager
            OverQuotaDialog.Companion.show(source.analyticsValue, "overquota_dialog_when_open_files", fragmentManager)
        } else {
            val ctx = requireContext()
            // The read-only layout flag in the bundle picks ImageViewerActivity, with its opening
            // metrics started first, or else MediaViewerActivity; both receive the grid bundle as
            // intent extras.
            val imgViewerIntent = if (fileGridBundle.isLayoutEnabledReadOnly()) {
                imageViewerMetricsTracker.startOpening("albums")
                Intent(ctx, ImageViewerActivity::class.java)
            } else {
                Intent(ctx, MediaViewerActivity::class.java)
            }.apply {
                putExtras(fileGridBundle.toIntentExtras())
            }
            ctx.startActivity(imgViewerIntent)
        }
    }

    fun dispatchCacheState(isFromCache: Boolean) {
        // True sends ReloadList and false sends RequestList; this needs onCreateView to have run
        // first, since fileGridViewModel is lateinit.
        fileGridViewModel.actionHandler.invoke(if (isFromCache) GalleryEvent.ReloadList else GalleryEvent.RequestList)
    }

    companion object {
        @JvmStatic
        fun newLocalAlbumFragment(
            albumArgs: Bundle,
            remoteParams: RemoteParams
        ): MediaFileGridFragment {
            // EXTRA_ALBUM must hold a serialized Album; a missing value or another type makes the
            // cast throw. The album order becomes an album level, which showLocalAlbum later turns
            // into the UI album type.
            val album = albumArgs.getSerializable("EXTRA_ALBUM") as Album
            val albumLevel = album.order.asAlbumLevel()
            val fragment = MediaFileGridFragment()
            val bundle = Bundle().apply {
                putParcelable(
                    "extra_snapshot_context",
                    SnapshotVariant.LocalAlbum(
                        albumLevel,
                        MediaGridRemoteConfig.fromRemoteParams(remoteParams),
                    )
                )
            }
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Builds the gallery variant, capturing the remote configuration at creation time inside
         * the parcelable arguments.
         */
        fun newInstance(
            remoteParams: RemoteParams
        ): MediaFileGridFragment {
            val fragment = MediaFileGridFragment()
            val bundle = Bundle().apply {
                putParcelable(
                    "extra_snapshot_context", SnapshotVariant.Gallery(
                        MediaGridRemoteConfig.fromRemoteParams(remoteParams),
                    )
                )
            }
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Stores any parcelable SnapshotContext under the shared key; onCreateView reads that key
         * back as a SnapshotVariant, so the value given here needs to be one.
         */
        fun newInstance(
            variant: SnapshotContext
        ): MediaFileGridFragment {
            val fragment = MediaFileGridFragment()
            val bundle = Bundle().apply {
                putParcelable("extra_snapshot_context", variant)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
