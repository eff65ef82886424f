/*
 * Shows a dark-themed library screen. The screen's body is a file grid driven by a
 * FileGridViewModel. The model's uiState is collected once, and every branch reads from that
 * single snapshot: the top-bar label, the event that is sent, and which body is shown. The body
 * depends on runningState and is a loading placeholder, an error message or the full grid. User
 * actions from the top bar and the grid are sent to the model's actionHandler as GalleryEvent
 * values, so the screen itself keeps no state. The private Header is passed to FileGridContent as
 * its header slot and calls onNavigate when its button is pressed.
 */
package library

import aiimage.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.mediafile.integration.SnapshotContext
import ru.pelraro.cloud.mediafile.ui.FileGridContent
import ru.pelraro.cloud.mediafile.ui.FileGridError
import ru.pelraro.cloud.mediafile.ui.FileGridLoading
import ru.pelraro.cloud.mediafile.ui.FileGridViewModel
import ru.pelraro.cloud.mediafile.ui.GalleryEvent
import ru.pelraro.cloud.mediafile.ui.RunningState
import ru.pelraro.cloud.mediafile.ui.SelectionMode
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudLargeTextButtonWithIcon
import ru.pelraro.cloud.uikit.compose.theme.shapes.LocalCloudShapes
import androidx.compose.foundation.layout.PaddingValues
import theme2.AppTheme
import theme.SystemBarsColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * The opt-in is required because TopAppBar and TopAppBarDefaults are marked experimental in
 * Material3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AiImageGenerationLibraryScreen(
    snapshotContext: SnapshotContext,
    onBack: () -> Unit = {},
    onNavigate: () -> Unit = {},
    model: FileGridViewModel = viewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, and each new state triggers
    // recomposition of the readers below.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // Dark theme is forced here, whatever the system setting is, so this screen always renders
    // dark.
    AppTheme(
        darkTheme = true,
    ) {
        // The system bars are switched to dark mode to match the forced theme, and the navigation
        // bar takes its color from the cloud palette.
        SystemBarsColors(
            isDarkMode = true,
            navigationBarColor = LocalCloudColors.current.background.navigationBar
        )
        // The test tag lets UI tests find the screen root.
        Scaffold(
            modifier = Modifier
                .testTag("generation_ai_library")
                .fillMaxSize(),
            topBar = {
                TopAppBar(
                    title = { Text(stringResource(R.string.library_title)) },
                    modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars),
                    navigationIcon = {
                        IconButton(
                            colors = IconButtonDefaults.iconButtonColors().copy(
                                containerColor = LocalCloudColors.current.background.button,
                                contentColor = LocalCloudColors.current.icon.primary
                            ),
                            onClick = { onBack() },
                        ) {
                            // With a null content description, accessibility services announce no
                            // label for the back icon.
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                    actions = {
                        TextButton(
                            onClick = {
                                model.actionHandler(
                                    if (uiState.selectionMode == SelectionMode.DEFAULT) {
                                        // This check matches the label check below, so the sent
                                        // event always agrees with the visible text. In DEFAULT
                                        // the button sends StopSelectionMode, and in any other
                                        // mode it sends StartSelectionMode.
                                        GalleryEvent.StopSelectionMode
                                    } else {
                                        GalleryEvent.StartSelectionMode
                                    }
                                )
                            },
                            colors = ButtonDefaults.textButtonColors().copy(
                                containerColor = LocalCloudColors.current.background.button
                            )
                        ) {
                            // The label depends only on the selection mode. In DEFAULT (selection
                            // on) the action offers to cancel; in any other mode it offers to select.
                            val text = if (uiState.selectionMode == SelectionMode.DEFAULT) {
                                // This is shown while selectionMode is DEFAULT.
                                stringResource(R.string.library_cancel_select)
                            } else {
                                // This is shown for every non-DEFAULT mode.
                                stringResource(R.string.library_select)
                            }
                            // Accent text on the button background keeps the action visually apart
                            // from the title.
                            Text(
                                text,
                                color = LocalCloudColors.current.text.accent,
                                style = LocalCloudTextStyles.current.buttonLabel
                            )
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors().copy(
                        containerColor = LocalCloudColors.current.background.primary
                    )
                )
            },
            containerColor = LocalCloudColors.current.background.primary
        ) { paddingValues ->
            Box(
                modifier = Modifier
                    .background(LocalCloudColors.current.background.primary)
                    .fillMaxSize()
                    .padding(paddingValues)
            ) {
                // Binding the state to a local lets the Error branch read errorMsg through a smart
                // cast. Each RunningState subtype maps to exactly one body composable.
                when (val state = uiState.runningState) {
                    is RunningState.Loading -> FileGridLoading(
                        modifier = Modifier.align(Alignment.Center),
                        numberOfColumns = uiState.columnsCount
                    )

                    is RunningState.Error -> FileGridError(state.errorMsg)
                    is RunningState.Loaded -> FileGridContent(
                        modifier = Modifier.testTag("generation_ai_library_image_list"),
                        snapshotContext = snapshotContext,
                        elementList = uiState.runningState.gridElements,
                        dialogState = uiState.dialogState,
                        selectionMode = uiState.selectionMode,
                        selectionCollection = uiState.selectionCollection,
                        columnsCount = uiState.columnsCount,
                        onEventSent = model.actionHandler,
                        header = { Header(onNavigate) }
                    )
                }
            }
        }
    }
}

/**
 * Builds the block handed to the grid as its header: a headline, then a button that runs onClick.
 * The button is the only place onNavigate is triggered on this screen.
 */
@Composable
private fun Header(onClick: () -> Unit) {
    // The horizontal padding of 16dp indents the header content from the grid edges.
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
    ) {
        // The headline style sets this title apart from the top-bar title.
        Text(
            stringResource(R.string.library_header_title),
            style = LocalCloudTextStyles.current.headline
        )
        // This 12dp gap separates the headline from the button below it.
        Spacer(modifier = Modifier.height(12.dp))
        // The small text button with a start icon: the family's icon variant at the small button's style, shape and padding.
        CloudLargeTextButtonWithIcon(
            text = stringResource(R.string.library_header_button),
            style = LocalCloudTextStyles.current.smallButton(),
            shape = LocalCloudShapes.current.medium(),
            padding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
            startIcon = ImageVector.vectorResource(R.drawable.library_header_icon),
            onClick = onClick,
        )
        // This 20dp gap sits after the button, at the bottom of the header block, before the
        // content that follows it.
        Spacer(modifier = Modifier.height(20.dp))
    }
}
