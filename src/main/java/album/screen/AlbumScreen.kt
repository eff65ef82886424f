/*
 * Shows an album as a grid with a toolbar whose buttons and title change with the selection mode,
 * all driven by the state flow of a FileGridViewModel. That state is collected once and split into
 * derived states, so the toolbar and the grid each read only the part they need. Toolbar buttons
 * send GalleryEvent start and stop selection events back to the same view model, and its new state
 * switches the toolbar between its two layouts. The generic view model only receives the optional
 * more-menu event. Callers can pass header, footer and album-header content, plus their own
 * scaffold state for snackbars.
 */
package album.screen

import android.app.Activity
import android.content.ContextWrapper
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import resources.StringResources

import app.cloud.colors.LocalCloudColors

import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

import app.toolbar.CloudToolbar
import app.toolbar.ToolbarThreeDots
import app.toolbar.toolbarButton

import app.branetix.icons.Cancel20

import ru.pelraro.cloud.mediafile.integration.SnapshotContext
import ru.pelraro.cloud.mediafile.ui.FileGridContent
import ru.pelraro.cloud.mediafile.ui.FileGridViewModel
import ru.pelraro.cloud.mediafile.ui.GalleryEvent
import ru.pelraro.cloud.mediafile.ui.MediaListState
import ru.pelraro.cloud.mediafile.ui.SelectionMode
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudNavbarButtonWithIcon
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.outlined.ArrowLeft20

import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import team.vk.cloud.core.arch.viewmodel.UiEffect
import team.vk.cloud.core.arch.viewmodel.UiEvent
import team.vk.cloud.core.arch.viewmodel.UiState

/**
 * The type parameters tie moreMenuEvent's type E to the events that view model T accepts, so any
 * BaseViewModel can take the menu click.
 */
@Composable
fun <
    S : UiState,
    E : UiEvent,
    F : UiEffect,
    T : BaseViewModel<S, E, F>
    > AlbumScreen(
    modifier: Modifier = Modifier,
    snapshotContext: SnapshotContext,
    moreMenuEvent: E? = null,
    snackbarHostState: ScaffoldState = rememberScaffoldState(),
    viewModel: T,
    fileGridViewModel: FileGridViewModel,
    albumContent: @Composable (State<MediaListState>) -> Unit = {},
    headerContent: (@Composable () -> Unit)? = null,
    footerContent: (@Composable () -> Unit)? = null,
) {
    // Collection pauses while the lifecycle is below STARTED. Every derived state below reads this
    // one State, so they recompute when it emits.
    val uiState = fileGridViewModel.uiState.collectAsStateWithLifecycle()

    // Top ui
    headerContent?.invoke()

    // remember without keys keeps one derivedStateOf for the life of the composition. Because it
    // reads uiState.value inside, it still follows new emissions.
    val albumInfo = remember {
        derivedStateOf {
            uiState.value.runningState.items
        }
    }

    val selectedItems = remember {
        derivedStateOf {
            uiState.value.selectionCollection
        }
    }

    val selectionMode = remember {
        derivedStateOf {
            uiState.value.selectionMode
        }
    }

    // Reads selectionMode rather than uiState, so readers recompose only when this boolean flips,
    // not on every list update.
    val isDefaultMode = remember {
        derivedStateOf {
            selectionMode.value == SelectionMode.DEFAULT
        }
    }

    // The grid's dialogState comes from this slice and is passed through unchanged.
    val gridSettings = remember {
        derivedStateOf {
            uiState.value.dialogState
        }
    }

    // The activity is taken from the base context of the wrapping context
    val activity = (LocalContext.current as? ContextWrapper)?.baseContext as? Activity

    // Main ui
    Scaffold(
        modifier = modifier
            .background(LocalCloudColors.current.background.primary)
            .safeDrawingPadding(),
        topBar = {
            CloudToolbar(
                content1 = {
                    if (isDefaultMode.value) {
                        // This branch runs while selectionMode equals SelectionMode.DEFAULT, and
                        // its button sends StopSelectionMode. remember keyed on fileGridViewModel
                        // keeps the same lambda across recompositions.
                        CloudNavbarButtonWithIcon(
                            modifier = Modifier.testTag("album_toolbar_selection_stop_button"),
                            icon = VkUiIcons.Outlined.Cancel20,
                            onClick = remember(fileGridViewModel) {
                                {
                                    fileGridViewModel.actionHandler(GalleryEvent.StopSelectionMode)
                                }
                            }
                        )
                        Spacer(modifier = Modifier.width(16.dp))
                        // With 3 selected items, the title is the count string formatted with 3.
                        // With 0 items, it falls back to the plain selection title.
                        val selectedCount = selectedItems.value.size
                        Text(
                            text = if (selectedCount > 0) {
                                stringResource(
                                    StringResources.album_toolbar_selected_count,
                                    selectedCount
                                )
                            } else {
                                stringResource(StringResources.album_toolbar_selection_title)
                            },
                            modifier = Modifier
                                .padding(horizontal = 0.dp, vertical = 6.dp)
                                .testTag("album_toolbar_title_text"),
                            style = (LocalCloudTextStyles.current).title
                        )
                    } else {
                        // In every other mode, a back arrow finishes the activity. If the context
                        // chain yields no Activity, activity is null and the click does nothing.
                        CloudNavbarButtonWithIcon(
                            modifier = Modifier.testTag("album_toolbar_back_button"),
                            icon = VkUiIcons.Outlined.ArrowLeft20,
                            onClick = remember(activity) {
                                {
                                    activity?.finish()
                                }
                            }
                        )
                    }
                },
                content2 = {
                    if (!isDefaultMode.value) {
                        // The select button and the optional menu appear only outside DEFAULT, the
                        // opposite condition to content1's branch.
                        toolbarButton(
                            modifier = Modifier.testTag("album_toolbar_select_button"),
                            textResId = StringResources.album_toolbar_select,
                            onClick = remember(fileGridViewModel) {
                                {
                                    fileGridViewModel.actionHandler(GalleryEvent.StartSelectionMode)
                                }
                            }
                        )
                        // The menu button exists only when the caller supplies moreMenuEvent. The
                        // 8 dp spacer sits inside the check, so no gap is left without it.
                        if (moreMenuEvent != null) {
                            Spacer(modifier = Modifier.width(8.dp))
                            ToolbarThreeDots(
                                modifier = Modifier.testTag("album_toolbar_three_dots_button"),
                                onClick = remember(viewModel, moreMenuEvent) {
                                    {
                                        // The event goes to the generic viewModel, not
                                        // fileGridViewModel, so the screen-specific view model
                                        // handles the menu.
                                        viewModel.sendEvent(moreMenuEvent)
                                    }
                                }
                            )
                        }
                    }
                }
            )
        },
        snackbarHost = {
            // Snackbars are shown from the passed state, not from the Scaffold's own one
            SnackbarHost(
                hostState = snackbarHostState.snackbarHostState,
                snackbar = { snackbarData ->
                    Snackbar(snackbarData = snackbarData)
                }
            )
        }
    ) { scaffoldPadding ->
        FileGridContent(
            snapshotContext = snapshotContext,
            modifier = Modifier
                .background(LocalCloudColors.current.background.primary)
                .padding(scaffoldPadding),
            elementList = albumInfo.value,
            dialogState = gridSettings.value,
            selectionMode = selectionMode.value,
            selectionCollection = selectedItems.value,
            columnsCount = uiState.value.columnsCount,
            onEventSent = fileGridViewModel.actionHandler,
            header = {
                albumContent(uiState)
            },
        )
        // The footer is composed in the scaffold content after the grid. The album header, by
        // contrast, goes into the grid's header slot and receives the whole uiState State, not a
        // derived slice.
        footerContent?.invoke()
    }
}
