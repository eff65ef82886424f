/*
 * Builds the albums main screen in Compose. AlbumsMainScreen collects the view model's flows into
 * State holders and passes them, with the view model's feature flags, to the stateless
 * AlbumsMainScreenContent. It also reports loading, visibility and resume events back through
 * sendEvent. The content turns state fields into narrow derivedStateOf values and lays out a
 * scrolling column of sections. The sections are user albums, promo, media tools, faces, trips,
 * all albums and the other section, with a tooltip composed after the column. Every click inside
 * it is turned into an AlbumsMainEvent and sent through the single onEvent callback.
 */
package ru.pelraro.cloud.albums.ui.main

import albumgrid.AlbumGridEvent
import avatar.FaceAvatar
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlin.math.roundToInt
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toImmutableList
import albums.promo.AlbumsPromoState
import res.R
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudTooltip
import team.vk.cloud.albums.ui.AlbumGrid
import team.vk.cloud.albums.ui.MyAlbumsRow
import theme.LocalAppTheme

@Composable
fun AlbumsMainScreen(
    model: AlbumsMainViewModel = hiltViewModel(),
    onBack: () -> Unit = {},
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED. The State
    // holders themselves are passed on, not their values, so the content reads them inside
    // derivedStateOf blocks.
    val state = model.state.collectAsStateWithLifecycle()
    val userAlbumThumbs = model.userAlbumThumbs.collectAsStateWithLifecycle()
    val albumThumbs = model.albumThumbs.collectAsStateWithLifecycle()
    val faceThumbs = model.faceThumbs.collectAsStateWithLifecycle()
    val otherModel = model.infoBlock.collectAsStateWithLifecycle()

    // These flags and the limit are plain properties read during composition, not observed State,
    // so a later change only shows up if this function recomposes for another reason.
    val facesEnabled = model.facesEnabled
    val userAlbumsEnabled = model.userAlbumsEnabled
    val tripsEnabled = model.isTripsEnabled
    val tripsLimit = model.isTripsCompact
    val albumsLimit = model.albumsLimit

    // Arguments are positional and names differ across the call: otherModel becomes
    // albumsPromoState and tripsLimit becomes tripsCompact, so reordering either list silently
    // swaps values.
    AlbumsMainScreenContent(state, userAlbumThumbs, albumThumbs, faceThumbs, otherModel, tripsEnabled, tripsLimit, facesEnabled, userAlbumsEnabled, albumsLimit, onBack, model::sendEvent)

    // Keyed on Unit, so this runs once per entry into composition and is cancelled on exit.
    // snapshotFlow emits isLoading each time it changes, and OpenAlbumsMainEvent is sent on every
    // switch to false, e.g. true, false, true, false sends it twice.
    LaunchedEffect(Unit) {
        model.markOpenTime()
        snapshotFlow { state.value.isLoading }
            .collect { isLoading ->
                if (!isLoading) {
                    model.sendEvent(AlbumsMainEvent.OpenAlbumsMainEvent)
                }
            }
    }

    // The effect is keyed on the Boolean, so it restarts only when visibility flips and sends the
    // shown event each time it becomes true, not on every recomposition.
    val isGarreRelShown = !state.value.isLoading && state.value.isNeedToShowGarreRelSectionAfterUserAlbums
    LaunchedEffect(isGarreRelShown) {
        if (isGarreRelShown) model.sendEvent(AlbumsMainEvent.GarreRelEntryPointShownEvent)
    }

    val isDocumentsShown = !state.value.isLoading && state.value.isNeedToShowDocumentsSectionAfterUserAlbums
    LaunchedEffect(isDocumentsShown) {
        if (isDocumentsShown) model.sendEvent(AlbumsMainEvent.DocumentsEntryPointShownEvent)
    }

    // Runs on every ON_RESUME of the hosting lifecycle, so returning to the screen sends
    // OnResumeEvent again.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        model.sendEvent(AlbumsMainEvent.OnResumeEvent)
    }
}

/**
 * Takes State holders rather than values so each derived flag below recomputes only from the
 * fields it reads; the defaults let it be composed with just the state holders.
 */
@Composable
internal fun AlbumsMainScreenContent(
    state: State<AlbumsMainViewState>,
    userAlbumThumbs: State<ImmutableMap<String, FaceAvatar>>,
    albumThumbs: State<ImmutableMap<String, FaceAvatar>>,
    faceThumbs: State<ImmutableMap<String, FaceAvatar>>,
    albumsPromoState: State<AlbumsPromoState>,
    tripsEnabled: Boolean = false,
    tripsCompact: Boolean = false,
    facesEnabled: Boolean = false,
    userAlbumsEnabled: Boolean = false,
    albumsLimit: Int = 24,
    onBack: () -> Unit = {},
    onEvent: (AlbumsMainEvent) -> Unit = {}
) {
    val context = LocalContext.current
    val scrollState = rememberScrollState()
    // Keyed on tripsEnabled so the derived list is rebuilt when the flag changes. Without trips
    // only the first two user albums are shown, e.g. 5 albums give 2. toImmutableList gives the
    // child a stable list type.
    val visibleAlbums by remember(tripsEnabled) {
        derivedStateOf {
            val albums = state.value.userAlbums
            (if (!tripsEnabled) albums.take(2) else albums).toImmutableList()
        }
    }
    // Each derivedStateOf reads one field, so readers are only invalidated when that field
    // changes, not on every new view state.
    val albumsList by remember { derivedStateOf { state.value.albums } }
    val albumsPhotosCount by remember { derivedStateOf { state.value.faces } }
    val isLoading by remember { derivedStateOf { state.value.isLoading } }
    val collections by remember { derivedStateOf { state.value.trips } }
    // The section stays visible while loading even with no albums, so the album components get
    // isLoading for their shimmer state.
    val showUserAlbums by remember {
        derivedStateOf {
            val value = state.value
            value.userAlbums.isNotEmpty() || value.isLoading
        }
    }
    // Uses userAlbumsCount rather than the list size. With 3 albums and loading finished it is
    // true, matching the two-item cut above.
    val needDrawShowAll by remember {
        derivedStateOf {
            val value = state.value
            !value.isLoading && value.userAlbumsCount > 2
        }
    }
    // Needs the server-side flag plus either faces or loading; an empty, loaded list hides the
    // section.
    val showFaces by remember {
        derivedStateOf {
            val value = state.value
            value.isNeedToShowFaces && (value.faces.isNotEmpty() || value.isLoading)
        }
    }
    // Keyed on albumsLimit so a new limit rebuilds the derived value. With the default 24, 24
    // faces gives true and 23 gives false.
    val showAllFaces by remember(albumsLimit) {
        derivedStateOf {
            val value = state.value
            !value.isLoading && value.faces.size >= albumsLimit
        }
    }
    val showBanner by remember { derivedStateOf { state.value.isNeedToShowDuplicateSectionAfterUserAlbums } }
    val infoBlock by remember { derivedStateOf { state.value.otherModel } }
    val promoBannerData by remember { derivedStateOf { albumsPromoState.value.promo } }
    Column(
        modifier = Modifier
            .verticalScroll(scrollState)
            .background(LocalAppTheme.current.colors.background)
            .testTag("AlbumsMainScreenContent"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (showUserAlbums) {
            Spacer(Modifier.height(14.dp))
            AlbumsMainSectionTitle(
                Modifier.padding(horizontal = 24.dp).testTag("user_albums_list_section"),
                stringResource(R.string.albums_user_albums_title),
                needDrawShowAll,
                { onEvent(AlbumsMainEvent.OpenSettingsEvent(context)) }
            )
            Spacer(Modifier.height(12.dp))
            // With trips enabled the full list goes to MyAlbumsRow; otherwise the two-item list
            // goes to AlbumGrid. Both map AlbumGridEvent the same way, so a change to one mapping
            // should be made in both.
            if (tripsEnabled) {
                MyAlbumsRow(
                    Modifier.testTag("user_albums_list_tag"),
                    visibleAlbums,
                    userAlbumThumbs.value,
                    isLoading,
                    tripsCompact,
                    onBack
                ) { e ->
                    onEvent(
                        when (e) {
                            is AlbumGridEvent.Click -> AlbumsMainEvent.ShareAlbumEvent(context, e.album)
                            is AlbumGridEvent.ConfirmationOperation -> AlbumsMainEvent.OpenFileEvent(e.albumId, e.avatar)
                        }
                    )
                }
            } else {
                // heightIn caps the grid at 1000dp inside the vertically scrolling column.
                AlbumGrid(
                    Modifier
                        .heightIn(max = 1000.dp)
                        .padding(horizontal = 16.dp)
                        .testTag("user_albums_list_tag"),
                    visibleAlbums,
                    userAlbumThumbs.value,
                    isLoading,
                    2,
                    false,
                    onEvent = { e ->
                        onEvent(
                            when (e) {
                                is AlbumGridEvent.Click -> AlbumsMainEvent.ShareAlbumEvent(context, e.album)
                                is AlbumGridEvent.ConfirmationOperation -> AlbumsMainEvent.OpenFileEvent(e.albumId, e.avatar)
                            }
                        )
                    }
                )
            }
            Spacer(Modifier.height(6.dp))
        }
        // Composed only when the promo is non-null. A null result from the section is sent as an
        // empty string through orEmpty.
        if (promoBannerData != null) {
            SynolioPromoSection(promoBannerData, { onEvent(AlbumsMainEvent.OnSynolioResultEvent(it.orEmpty())) })
        }
        // These arguments read state.value directly in the column scope, so any new view state
        // recomposes this call site.
        MediaToolsSection(
            infoBlock,
            state.value.isNeedToShowDocumentsSectionAfterUserAlbums,
            state.value.isNeedToShowDocumentsBadge,
            state.value.documentsCount,
            showBanner,
            state.value.isNeedToShowGarreRelSectionAfterUserAlbums,
            state.value.isNeedToShowGarreRelBadge,
            state.value.garreRelAvailableBytesToClean,
            onEvent
        )
        // Same title, spacing and shimmer pattern as the user albums section, driven by showFaces
        // and showAllFaces.
        if (showFaces) {
            Spacer(Modifier.height(14.dp))
            AlbumsMainSectionTitle(
                Modifier.padding(horizontal = 24.dp).testTag("faces_list_section"),
                stringResource(R.string.albums_faces_title),
                showAllFaces,
                { onEvent(AlbumsMainEvent.OpenDocumentsEvent(context)) }
            )
            Spacer(Modifier.height(12.dp))
            FaceRow(
                faces = albumsPhotosCount,
                avatars = faceThumbs.value,
                isShimmer = isLoading,
                onEvent = onEvent
            )
            Spacer(Modifier.height(6.dp))
        }
        // Composed unconditionally; visibility of trips is left to TripsSection with the
        // collections, flag and loading state.
        TripsSection(collections, userAlbumsEnabled, isLoading, onEvent)
        Spacer(Modifier.height(14.dp))
        //albums
        AlbumsMainSectionTitle(Modifier.padding(horizontal = 24.dp), stringResource(R.string.albums_all_albums_title), false)
        Spacer(Modifier.height(12.dp))
        // The all-albums grid maps Click to OpenAlbumEvent and ConfirmationOperation to
        // OpenPhotoEvent, unlike the user albums mapping above.
        AlbumGrid(
            Modifier
                .heightIn(max = 1000.dp)
                .padding(horizontal = 16.dp)
                .testTag("AlbumListSimpleGrid"),
            albumsList,
            albumThumbs.value,
            isLoading,
            isEnabled = false,
            onEvent = { e ->
                onEvent(
                    when (e) {
                        is AlbumGridEvent.Click -> AlbumsMainEvent.OpenAlbumEvent(context, e.album)
                        is AlbumGridEvent.ConfirmationOperation -> AlbumsMainEvent.OpenPhotoEvent(e.albumId, e.avatar)
                    }
                )
            }
        )
        // OtherSection is shown only when the duplicate banner flag is false; the same flag is
        // also passed to MediaToolsSection.
        if (!showBanner) {
            Spacer(Modifier.height(20.dp))
            OtherSection(infoBlock, onEvent)
        }
    }
    // The tooltip sits outside the scrolling column, shifted in from the corner
    val showTooltip by remember { derivedStateOf { state.value.isNeedToShowTooltip } }
    // Offsets are dp converted to pixels for the current density and negated, e.g. at density 2.0
    // the offset is (-24, -32). Dismissing sends CloseTooltipEvent, and the tooltip stays until
    // isNeedToShowTooltip turns false.
    if (showTooltip) {
        CloudTooltip(
            stringResource(R.string.albums_tooltip_text),
            alignment = Alignment.TopEnd,
            offset = IntOffset(
                (-with(LocalDensity.current) { 12.dp.toPx() }).roundToInt(),
                (-with(LocalDensity.current) { 16.dp.toPx() }).roundToInt()
            ),
            onDismiss = { onEvent(AlbumsMainEvent.CloseTooltipEvent) }
        )
    }
}
