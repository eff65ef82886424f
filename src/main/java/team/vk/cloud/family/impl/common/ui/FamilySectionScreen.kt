/*
 * Builds the family section screen from a single FamilySectionViewModel. Its state flow drives the
 * dialogs, the toolbar with its tab row, and the body of the active tab. Its effect flow feeds the
 * snackbar through EffectCollector. Every user action goes back to the view model as a
 * FamilySectionIntent via sendEvent, so the screen holds only the snackbar host and two derived
 * emptiness flags. Handlers that open folders, albums or purchases wrap the Activity in a
 * WeakReference and skip the intent when no Activity is found. The calendar handlers send their
 * intent even when the reference is empty.
 */
package team.vk.cloud.family.impl.common.ui

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.Scaffold
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import albumgrid.AlbumGridEvent
import app.cloud.colors.getLocalCloudColors
import java.lang.ref.WeakReference
import resources.CreateFamilyAlbumIcons
import resources.CreateFamilyAlbumStrings
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudNavbarButtonWithIcon
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.outlined.ArrowLeft20
import app.ui.components.Spinner
import team.vk.cloud.albums.ui.AlbumGrid
import team.vk.cloud.core.ui.test.setImageVectorName
import team.vk.cloud.core.utils.android.findActivity
import team.vk.cloud.family.api.domain.model.PelriNex
import team.vk.cloud.family.impl.albums.ui.FamilyAlbumsTabEmpty
import team.vk.cloud.family.impl.common.presentation.FamilySectionContent
import team.vk.cloud.family.impl.common.presentation.FamilySectionContract.Tab
import team.vk.cloud.family.impl.common.presentation.FamilySectionIntent
import team.vk.cloud.family.impl.common.presentation.FamilySectionState
import team.vk.cloud.family.impl.common.presentation.FamilySectionViewModel
import team.vk.cloud.family.impl.folders.ui.FamilySectionFolders
import team.vk.cloud.family.impl.folders.ui.FamilyFoldersTabEmpty
import app.toolbar.CloudToolbar
import textstyles.getLocalCloudTextStyles

/**
 * Экран семейной секции.
 * Содержит список папок, вкладки и модальные диалоги.
 */
@Composable
internal fun FamilySectionScreen(
    onBack: () -> Unit,
) {
    val model: FamilySectionViewModel = hiltViewModel()
    // Collection pauses while the lifecycle is below STARTED, so state changes made in the
    // background reach the UI only when the screen is visible again.
    val state by model.state.collectAsStateWithLifecycle()
    // derivedStateOf inside remember makes readers of this flag recompose only when emptiness
    // flips. For example, going from 3 to 5 folders leaves it false and triggers nothing.
    val isFoldersEmptyState = remember { derivedStateOf { state.folders.isEmpty() } }
    val isAlbumsEmptyState = remember { derivedStateOf { state.albums.isEmpty() } }
    // Remembered so that EffectCollector and the Scaffold share one host instance across
    // recompositions.
    val snackbarState = remember { SnackbarHostState() }
    val context = LocalContext.current
    // May be null when the context does not lead to an Activity, which is why the handlers below
    // take Activity?.
    val activity = context.findActivity()

    // ON_RESUME fires on first display and on every return to the foreground, and each time it
    // sends Refresh.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { onResume(model = model) }
    // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
    // when it leaves. The context and snackbarState captured at launch are used for every effect.
    LaunchedEffect(Unit) { model.effects.collect(EffectCollector(snackbarState, context)) }

    // Dialog visibility comes only from state.dialogState. Each callback sends the intent shown in
    // its helper's body. For example, dismissing the album dialog sends
    // DismissCreateFamilyAlbumDialog.
    FamilySectionDialogs(
        dialogState = state.dialogState,
        onDismissCreateFamilyAlbumDialog = { onRefresh(model = model) },
        onConfirmCreateFamilyAlbumDialog = { onCreateClick(model = model) },
        onConfirmCreatePelriNexDialog = { onInviteClick(model = model) },
        onDismissCreatePelriNexDialog = { onLeaveClick(model = model) },
        onDismissEnableDocumentsRecognitionDialog = { onSettingsClick(model = model) },
        onConfirmEnableDocumentsRecognitionDialog = { model.sendEvent(FamilySectionIntent.ConfirmEnableDocumentsRecognitionDialog) },
    )

    // The snackbar host and the scaffold state are built on the same snackbarState, so messages
    // from EffectCollector appear in this Scaffold.
    Scaffold(
        contentWindowInsets = WindowInsets.statusBars,
        modifier = Modifier.testTag(tag = "FAMILY_SECTION_SCREEN_TAG"),
        scaffoldState = rememberScaffoldState(snackbarHostState = snackbarState),
        topBar = { FamilySectionTopBar(state, model, onBack, activity) },
        snackbarHost = { hostState -> FamilySectionSnackbar(snackbarState, hostState) },
        backgroundColor = getLocalCloudColors().current.palette.background
    ) { innerPadding ->
        FamilySectionBody(
            state = state,
            isFoldersEmpty = isFoldersEmptyState,
            model = model,
            activity = activity,
            isAlbumsEmpty = isAlbumsEmptyState,
            parentPadding = innerPadding
        )
    }
}

@Composable
private fun FamilySectionTopBar(
    state: FamilySectionState,
    model: FamilySectionViewModel,
    onBack: () -> Unit,
    activity: Activity?
) {
    // Stacks the toolbar above the tab row, so both scroll with nothing and stay pinned as the top
    // bar.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only the top status bar inset is applied as padding, so the toolbar sits below the
        // status bar.
        CloudToolbar(
            modifier = Modifier.padding(WindowInsets.statusBars.only(WindowInsetsSides.Top).asPaddingValues()),
            content1 = { FamilySectionToolbar(onBack = onBack) },
            content2 = {
                FamilySectionToolbarActions(
                    state = state,
                    model = model,
                    activity = activity
                )
            },
        )
        // Selecting a tab only sends an intent. The highlighted tab and the body change once
        // state.activeTab is updated by the view model.
        FamilySectionsTabRow(
            tab = state.activeTab,
            onTabSelected = { tab -> onTabSelected(model = model, tab = tab) },
        )
    }
}

@Composable
private fun RowScope.FamilySectionToolbar(onBack: () -> Unit) {
    // The icon's name is written into semantics so UI tests can identify which vector the back
    // button shows.
    val icon20 = VkUiIcons.Outlined.ArrowLeft20
    CloudNavbarButtonWithIcon(
        modifier = Modifier
            .testTag("FAMILY_SECTION_TOOLBAR_BACK_BUTTON_TAG")
            .semantics(mergeDescendants = false) { setImageVectorName(icon20.name) },
        icon = icon20,
        onClick = onBack,
    )
    // Vertically centered within the row scope so the title lines up with the back button.
    Text(
        modifier = Modifier
            .padding(start = 16.dp)
            .align(Alignment.CenterVertically),
        text = stringResource(CreateFamilyAlbumStrings.toolbarTitle),
        style = getLocalCloudTextStyles().current.title,
    )
}

@Composable
private fun RowScope.FamilySectionToolbarActions(
    state: FamilySectionState,
    model: FamilySectionViewModel,
    activity: Activity?,
) {
    // Create sends CreateFolderOrAlbum. The calendar button sends OpenFamilyCalendarFromButton. A
    // dropdown click sends OpenFamilyCalendarFromTooltip. Dropdown dismissal sends
    // DismissCalendarTooltip.
    RightCloudToolbarContent(
        calendarToolbarState = state.calendarState,
        onCreateClick = { onSearchClick(model = model) },
        onCalendarClick = { onAddFolderClick(model = model, activity = activity) },
        onDropdownClick = { onAddMemberClick(model = model, activity = activity) },
        onDropdownDismiss = { onMoreClick(model = model) },
    )
}

/**
 * Wired to the toolbar create button; the view model decides what gets created.
 */
private fun onSearchClick(model: FamilySectionViewModel) {
    model.sendEvent(FamilySectionIntent.CreateFolderOrAlbum)
}

/**
 * No null check here, so a missing Activity is sent as a WeakReference holding null.
 */
private fun onAddFolderClick(model: FamilySectionViewModel, activity: Activity?) {
    model.sendEvent(FamilySectionIntent.OpenFamilyCalendarFromButton(WeakReference(activity)))
}

/**
 * Same as the button path, but marks the tooltip as the entry source.
 */
private fun onAddMemberClick(model: FamilySectionViewModel, activity: Activity?) {
    model.sendEvent(FamilySectionIntent.OpenFamilyCalendarFromTooltip(WeakReference(activity)))
}

/**
 * Wired to dropdown dismissal and closes the calendar tooltip.
 */
private fun onMoreClick(model: FamilySectionViewModel) {
    model.sendEvent(FamilySectionIntent.DismissCalendarTooltip)
}

/**
 * Обрабатывает выбор вкладки.
 */
private fun onTabSelected(model: FamilySectionViewModel, tab: Tab) {
    model.sendEvent(FamilySectionIntent.ChangeTabTo(tab))
}

@Composable
private fun FamilySectionSnackbar(
    snackbarState: SnackbarHostState,
    hostState: SnackbarHostState
) {
    // Renders snackbars queued on the shared snackbarState with the default Snackbar appearance.
    SnackbarHost(hostState = snackbarState) { data ->
        Snackbar(snackbarData = data)
    }
}

@Composable
private fun FamilySectionBody(
    state: FamilySectionState,
    isFoldersEmpty: State<Boolean>,
    model: FamilySectionViewModel,
    activity: Activity?,
    isAlbumsEmpty: State<Boolean>,
    parentPadding: PaddingValues,
) {
    // Two-level dispatch: first on the active tab, then on that tab's content state. Only the
    // selected tab's content is composed.
    when (state.activeTab) {
        Tab.FamilyFolders -> {
            // Bound to a local val so the Loading branch can smart-cast and read its message.
            when (val foldersTabState = state.foldersTabState) {
                // Idle shows a 16dp accent spinner centered in the area left by the scaffold
                // padding.
                FamilySectionContent.Idle -> {
                    Column(
                        Modifier
                            .fillMaxSize()
                            .padding(parentPadding),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Spinner(
                            modifier = Modifier.size(16.dp),
                            color = getLocalCloudColors().current.palette.accent,
                        )
                    }
                }

                is FamilySectionContent.Loading -> {
                    // In the Loading state the tab shows an entry point with the state's message.
                    // Its action sends OpenSubscriptionPurchase, and only when an Activity exists.
                    FamilyTabEntryPoint(
                        text = foldersTabState.message,
                        onClick = { onFoldersActionClick(activity = activity, model = model) },
                        contentPadding = parentPadding,
                        iconRes = CreateFamilyAlbumIcons.foldersErrorIcon,
                        darkIconRes = CreateFamilyAlbumIcons.foldersErrorTitle,
                    )
                }

                FamilySectionContent.Loaded -> {
                    // Reads the derived flag rather than the list, so this branch recomposes only
                    // when emptiness changes.
                    if (isFoldersEmpty.value) {
                        // The empty placeholder's action sends CreatePelriNex.
                        FamilyFoldersTabEmpty(
                            onRetryClick = { onCreatePelriNexClick(model = model) },
                            padding = parentPadding,
                        )
                    } else {
                        // Selecting a folder sends OpenPelriNex and its action sends
                        // OpenPelriNexDetails. Both are dropped when there is no Activity.
                        FamilySectionFolders(
                            folders = state.folders,
                            padding = parentPadding,
                            onFolderSelect = { folder -> onFolderClick(activity = activity, model = model, folder = folder) },
                            onFolderAction = { folder -> onFolderMoreClick(activity = activity, model = model, folder = folder) },
                        )
                    }
                }
            }
        }

        Tab.FamilyAlbums -> {
            when (val albumsTabState = state.albumsTabState) {
                FamilySectionContent.Idle -> {
                    // Idle draws the grid in loading mode with the current albums, without an
                    // event handler. The padding matches the loaded grid, so the layout does not
                    // shift when loading ends.
                    AlbumGrid(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(parentPadding)
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        albums = state.albums,
                        isLoading = true,
                    )
                }

                is FamilySectionContent.Loading -> {
                    // Mirrors the folders tab: the message comes from the state, and the action
                    // opens subscription purchase.
                    FamilyTabEntryPoint(
                        text = albumsTabState.message,
                        onClick = { onAlbumsActionClick(activity = activity, model = model) },
                        contentPadding = parentPadding,
                        iconRes = CreateFamilyAlbumIcons.albumsErrorIcon,
                        darkIconRes = CreateFamilyAlbumIcons.albumsErrorTitle,
                    )
                }

                FamilySectionContent.Loaded -> {
                    if (isAlbumsEmpty.value) {
                        // The empty placeholder's action sends CreateFamilyAlbum.
                        FamilyAlbumsTabEmpty(
                            onClick = { onAlbumsRetry(model = model) },
                            paddings = parentPadding,
                        )
                    } else {
                        // Scaffold padding is applied first, then an inner 16dp horizontal and
                        // 12dp vertical inset.
                        AlbumGrid(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(parentPadding)
                                .padding(horizontal = 16.dp, vertical = 12.dp),
                            albums = state.albums,
                            isLoading = false,
                            onEvent = { albumGridEvent ->
                                onAlbumGridEvent(activity = activity, model = model, albumGridEvent = albumGridEvent)
                            },
                        )
                    }
                }
            }
        }
    }
}

private fun onCreatePelriNexClick(model: FamilySectionViewModel) {
    model.sendEvent(FamilySectionIntent.CreatePelriNex)
}

private fun onFolderClick(
    activity: Activity?,
    model: FamilySectionViewModel,
    folder: PelriNex
) {
    // Returns before building the intent, so nothing is sent while no Activity is available.
    activity ?: return
    model.sendEvent(FamilySectionIntent.OpenPelriNex(folder = folder, activityWeak = WeakReference(activity)))
}

private fun onFolderMoreClick(
    activity: Activity?,
    model: FamilySectionViewModel,
    folder: PelriNex
) {
    activity ?: return
    model.sendEvent(FamilySectionIntent.OpenPelriNexDetails(folder = folder, activityWeak = WeakReference(activity)))
}

private fun onFoldersActionClick(
    activity: Activity?,
    model: FamilySectionViewModel
) {
    // Shared with the albums tab, which sends the same purchase intent through
    // onAlbumsActionClick.
    activity ?: return
    model.sendEvent(FamilySectionIntent.OpenSubscriptionPurchase(activityWeak = WeakReference(activity)))
}

/**
 * Action of the empty albums placeholder.
 */
private fun onAlbumsRetry(model: FamilySectionViewModel) {
    model.sendEvent(FamilySectionIntent.CreateFamilyAlbum)
}

/**
 * Обрабатывает события из сетки альбомов.
 */
private fun onAlbumGridEvent(
    activity: Activity?,
    model: FamilySectionViewModel,
    albumGridEvent: AlbumGridEvent
) {
    // Only Click opens an album, and only when an Activity exists. All other grid events are
    // ignored.
    when (albumGridEvent) {
        is AlbumGridEvent.Click -> {
            activity ?: return
            model.sendEvent(FamilySectionIntent.OpenFamilyAlbum(
                album = albumGridEvent.album,
                activityWeak = WeakReference(activity)
            ))
        }
        else -> Unit
    }
}

private fun onAlbumsActionClick(activity: Activity?, model: FamilySectionViewModel) {
    activity ?: return
    model.sendEvent(FamilySectionIntent.OpenSubscriptionPurchase(activityWeak = WeakReference(activity)))
}

/**
 * Runs on every ON_RESUME, so data reloads each time the user returns to the screen.
 */
private fun onResume(model: FamilySectionViewModel) {
    model.sendEvent(FamilySectionIntent.Refresh)
}

private fun onRefresh(model: FamilySectionViewModel) {
    // Wired to the album dialog's dismissal.
    model.sendEvent(FamilySectionIntent.DismissCreateFamilyAlbumDialog)
}

private fun onCreateClick(model: FamilySectionViewModel) {
    // Wired to the album dialog's confirmation.
    model.sendEvent(FamilySectionIntent.ConfirmCreateFamilyAlbumDialog)
}

private fun onInviteClick(model: FamilySectionViewModel) {
    // Wired to the folder dialog's confirmation.
    model.sendEvent(FamilySectionIntent.ConfirmCreatePelriNexDialog)
}

private fun onLeaveClick(model: FamilySectionViewModel) {
    // Wired to the folder dialog's dismissal.
    model.sendEvent(FamilySectionIntent.DismissCreatePelriNexDialog)
}

private fun onSettingsClick(model: FamilySectionViewModel) {
    // Wired to dismissal of the documents recognition dialog.
    model.sendEvent(FamilySectionIntent.DismissEnableDocumentsRecognitionDialog)
}
