/*
 * Shows an album screen built from two view models, choosing between a redesigned edge-to-edge
 * layout and the older AlbumScreen by checking GridFlags against the snapshot count. Both layouts
 * read the grid state and map the AlbumType to a title, subtitle or description string. A one-shot
 * effect waits for the first loaded grid state and reports its item count to LocalAlbumViewModel.
 * The redesigned path collects both view-model flows and runs LocalAlbumEffects beside the
 * content. It then hands derived states and slot lambdas to EdgeToEdgeAlbumContent, with a header
 * built from the first item.
 */
package ru.pelraro.cloud.albums.ui.local

import album.screen.AlbumEmptyState
import album.screen.AlbumScreen
import album.screen.EdgeToEdgeAlbumContent
import album.screen.EmptyAlbumBox
import album.screen.EmptyAlbumBoxNew
import android.content.Context
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import albums.ui.header.NewAlbumCoverHeader
import albums.ui.header.NewAlbumCoverHeaderState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import resources.R
import ru.pelraro.cloud.albums.api.AlbumsNavigator
import ru.pelraro.cloud.albums.ui.common.toolbar.NewAlbumToolbarLeftContent
import ru.pelraro.cloud.albums.ui.common.toolbar.NewAlbumToolbarRightContent
import ru.pelraro.cloud.albums.ui.user.adding.AddToUserAlbumEvent
import ru.pelraro.cloud.library.cache.fresco.ImageSource
import ru.pelraro.cloud.mediafile.common.GridFlags
import ru.pelraro.cloud.mediafile.integration.SnapshotContext
import ru.pelraro.cloud.mediafile.model.MediaFileItem
import ru.pelraro.cloud.mediafile.ui.FileGridViewModel
import ru.pelraro.cloud.mediafile.ui.GalleryEvent
import ru.pelraro.cloud.mediafile.ui.MediaListState
import ru.pelraro.cloud.mediafile.ui.RunningState
import team.vk.cloud.albums.api.domain.model.AlbumType
import app.cloud.colors.LocalCloudColors
import typography.LocalCloudTypography

@Composable
private fun LocalAlbumRedesignScreen(
	context: SnapshotContext,
	model: LocalAlbumViewModel,
	model1: FileGridViewModel,
	flow: Flow<AddToUserAlbumEvent>,
	navigator: AlbumsNavigator?,
	onBackClick: () -> Unit
) {
	// The same scaffold state goes to the effects, through its snackbar host, and to the content,
	// so snackbars raised by effects appear in the scaffold that the content draws.
	val scaffoldState = rememberScaffoldState()
	// Passing State objects rather than values lets the content's derivedStateOf blocks read them
	// lazily, so only the parts that read a changed field recompose.
	val state = model.state.collectAsStateWithLifecycle()
	val state1 = model1.uiState.collectAsStateWithLifecycle()
	LocalAlbumEffects(
		model1.events,
		flow,
		scaffoldState.snackbarHostState,
		navigator
	)
	LocalAlbumRedesignContent(
		context = context,
		albumType = model.albumType,
		state = state,
		state1 = state1,
		scaffoldState = scaffoldState,
		onBackClick = onBackClick,
		onAction = model1.actionHandler
	)
}

/**
 * Public entry point. The view models default to Hilt instances, the event flow defaults to an
 * empty flow that emits nothing, and the navigator defaults to null.
 */
@Composable
fun LocalAlbumScreen(
	snapshotContext: SnapshotContext,
	model: LocalAlbumViewModel = hiltViewModel(),
	model1: FileGridViewModel = hiltViewModel(),
	flow: Flow<AddToUserAlbumEvent> = emptyFlow(),
	navigator: AlbumsNavigator? = null,
	onBackClick: () -> Unit
) {
	// Tracks the album opening with its item count once the grid has loaded
	LaunchedEffect(model, model1) {
		// first() suspends until a Loaded state appears and then stops collecting, so
		// trackAlbumOpen runs at most once per pair of model instances. If the grid never loads,
		// nothing is tracked; if either model instance changes, the effect restarts.
		val loaded = model1.uiState.map { it.runningState }
			.filterIsInstance<RunningState.Loaded>()
			.first()
		model.trackAlbumOpen(loaded.items.size)
	}
	
	// The flag is checked on every recomposition of this function, so the layout choice follows
	// the current snapshot count.
	if (GridFlags.hasLocalAlbumCollectionsRedesign(snapshotContext.snapshotCount)) {
		LocalAlbumRedesignScreen(
			context = snapshotContext,
			model = model,
			model1 = model1,
			flow = flow,
			navigator = navigator,
			onBackClick = onBackClick
		)
	} else {
		AlbumScreen(
			snapshotContext = snapshotContext,
			viewModel = model,
			fileGridViewModel = model1,
			albumContent = { gridState ->
				val albumType = model.albumType
				val arr = remember { derivedStateOf { gridState.value.runningState.items } }
				val context1 = LocalContext.current
				val title = remember(albumType, context1) { getAlbumTitle(albumType, context1) }
				val isRunning = remember { derivedStateOf { gridState.value.runningState is RunningState.Loading } }
				val isEmpty = remember { derivedStateOf { arr.value.isEmpty() } }
				val showEmpty = remember { derivedStateOf { !isRunning.value && isEmpty.value } }
				
				Column(
					modifier = Modifier.padding(horizontal = 16.dp)
				) {
					Spacer(modifier = Modifier.size(20.dp))
					Text(
						text = title,
						modifier = Modifier.testTag("ALBUM_TITLE_TEST_TAG"),
						style = LocalCloudTypography.current.title
					)
					Spacer(modifier = Modifier.size(20.dp))
					
					if (showEmpty.value) {
						// Both strings are resolved only once the album is known to be empty. Only
						// VIDEO, FAVOURITE, SCREENSHOTS and CONTROL have a subtitle and
						// description; any other type throws here.
						val description = remember(albumType, context1) { getAlbumDescription(albumType, context1) }
						val subtitle = remember(albumType, context1) { getAlbumSubtitle(albumType, context1) }
						// The newer empty box pairs a shared title string with the type's
						// subtitle, and the older box shows the type's description with vertical
						// padding.
						if (GridFlags.hasNewEmptyState(snapshotContext.snapshotCount)) {
							EmptyAlbumBoxNew(
								stringResource(R.string.album_empty_title),
								subtitle
							)
						} else {
							EmptyAlbumBox(
								Modifier.padding(vertical = 24.dp),
								description
							)
						}
					}
				}
			}
		)
	}
}

/**
 * Maps nine album types to titles and throws for any other. Both layouts call it while composing,
 * so the album type must be one of these nine.
 */
private fun getAlbumTitle(albumType: AlbumType, context: Context): String {
	return when (albumType) {
		AlbumType.CREATE_ALBUM -> context.getString(R.string.album_title_create)
		AlbumType.PEOPLE -> context.getString(R.string.album_title_people)
		AlbumType.VIDEO -> context.getString(R.string.album_title_video)
		AlbumType.OBJECTS -> context.getString(R.string.album_title_objects)
		AlbumType.FAVOURITE -> context.getString(R.string.album_title_favourite)
		AlbumType.SCREENSHOTS -> context.getString(R.string.album_title_screenshots)
		AlbumType.ATTRACTIONS -> context.getString(R.string.album_title_attractions)
		AlbumType.MAP -> context.getString(R.string.album_title_map)
		AlbumType.CONTROL -> context.getString(R.string.album_title_control)
		else -> throw IllegalStateException("Illegal album type")
	}
}

/**
 * Covers four types. Used by the older layout's new empty box and by the redesigned empty-state
 * slot.
 */
private fun getAlbumSubtitle(albumType: AlbumType, context: Context): String {
	return when (albumType) {
		AlbumType.VIDEO -> context.getString(R.string.album_subtitle_video)
		AlbumType.FAVOURITE -> context.getString(R.string.album_subtitle_favourite)
		AlbumType.SCREENSHOTS -> context.getString(R.string.album_subtitle_screenshots)
		AlbumType.CONTROL -> context.getString(R.string.album_subtitle_control)
		else -> throw IllegalStateException("Illegal album type")
	}
}

private fun getAlbumDescription(albumType: AlbumType, context: Context): String {
	return when (albumType) {
		AlbumType.VIDEO -> context.getString(R.string.album_description_video)
		AlbumType.FAVOURITE -> context.getString(R.string.album_description_favourite)
		AlbumType.SCREENSHOTS -> context.getString(R.string.album_description_screenshots)
		AlbumType.CONTROL -> context.getString(R.string.album_description_control)
		else -> throw IllegalStateException("Illegal album type")
	}
}

/**
 * Some values reach EdgeToEdgeAlbumContent as State (selectionMode, showTooltip, isEmpty), so the
 * callee reads them. Others are unwrapped with .value here, so this function recomposes when they
 * change.
 */
@Composable
private fun LocalAlbumRedesignContent(
	context: SnapshotContext,
	albumType: AlbumType,
	state: State<LocalAlbumViewState>,
	state1: State<MediaListState>,
	scaffoldState: ScaffoldState,
	onBackClick: () -> Unit,
	onAction: (GalleryEvent) -> Unit
) {
	val context1 = LocalContext.current
	val arr = remember { derivedStateOf { state1.value.runningState.items } }
	val isRunning = remember { derivedStateOf { state1.value.runningState is RunningState.Loading } }
	// Unlike the older layout, this folds the loading check into a single state, which is used for
	// the empty slot and both toolbars.
	val isEmpty = remember { derivedStateOf { !isRunning.value && arr.value.isEmpty() } }
	val selectionMode = remember { derivedStateOf { state1.value.selectionMode } }
	val selectionState = remember { derivedStateOf { state1.value.selectionCollection } }
	val deleteDialogState = remember { derivedStateOf { state1.value.dialogState } }
	// Keyed only on albumType, so the title keeps the context from the first composition in which
	// this type was seen.
	val title = remember(albumType) { getAlbumTitle(albumType, context1) }
	// Reads no state, so this State is always false.
	val showTooltip = remember { derivedStateOf { false } }
	val screenBgColor = LocalCloudColors.current.background.primary
	// True only when the view state enables blur and the device runs Android 12 (API 31) or newer.
	val isSyncRunningVal = state.value.newAlbumDesignBlurEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
	
	EdgeToEdgeAlbumContent(
		screenBgColor,
		scaffoldState,
		context,
		arr.value,
		selectionMode,
		selectionState.value,
		deleteDialogState.value,
		state1.value.columnsCount,
		isSyncRunningVal,
		"local_album_screen",
		showTooltip,
		null,
		isEmpty,
		{
			// Calls getAlbumSubtitle directly, so the four-type rule applies whenever this slot is
			// composed.
			AlbumEmptyState(
				getAlbumSubtitle(albumType, context1),
				Modifier
					.fillMaxWidth()
					.background(screenBgColor)
			)
		},
		onGalleryEvent = onAction,
		searchBar = {
			val headerState = remember {
				// Recomputes when the loading flag or the item list changes. The title is captured
				// when this remember first runs and is not tracked as state.
				derivedStateOf { createHeaderState(title, isRunning.value, arr.value) }
			}
			NewAlbumCoverHeader(
				headerState,
				onTextClick = {}
			)
		},
		dialogs = {},
		toolbar = { toolbarState ->
			NewAlbumToolbarLeftContent(
				toolbarState.isSelectionModeEnabled,
				toolbarState.selectedCount,
				toolbarState.backButtonSlot,
				toolbarState.blurEnabled,
				toolbarState.currentDate,
				toolbarState.isDateVisible,
				isEmpty.value,
				title,
				onBackClick
			)
		},
		toolbarRightContent = { toolbarState ->
			NewAlbumToolbarRightContent(
				toolbarState.isSelectionModeEnabled,
				toolbarState.blurEnabled,
				isEmpty.value,
				toolbarState.multiselectButtonSlot,
				toolbarState.addMediaFilesButtonSlot,
				toolbarState.moreButtonSlot,
				toolbarState.isAddMediaFilesButtonVisible,
				{ onAction(GalleryEvent.StartSelectionMode) },
				{ onAction(GalleryEvent.StopSelectionMode) },
				{},
				toolbarState.onAddMediaFiles,
				false
			)
		}
	)
}

/**
 * Builds the header from the first item's image and the item count. Example: [MediaFileItem, x, y]
 * yields that item's image source and a count of 3. An empty list, or a first element that is not
 * a MediaFileItem, yields ImageSource.empty(). The two booleans are always passed as false.
 */
private fun createHeaderState(
	title: String,
	isRunning: Boolean,
	items: List<*>
): NewAlbumCoverHeaderState {
	val first = items.firstOrNull()
	val imageSource = (first as? MediaFileItem)?.getImageSource() ?: ImageSource.empty()
	val itemCount = items.size
	return NewAlbumCoverHeaderState(title, false, false, isRunning, imageSource, itemCount)
}
