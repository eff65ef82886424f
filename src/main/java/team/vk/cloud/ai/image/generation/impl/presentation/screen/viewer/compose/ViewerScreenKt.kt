/*
 * Builds the full-screen Compose viewer for a generated image. It shows a zoomable bitmap under a
 * fading top toolbar and bottom action row, a snackbar host, and an optional actions bottom sheet
 * and retry dialog. ViewerScreen creates three remembered Boolean flags: bars hidden, sheet shown
 * and dialog shown. It hands the same MutableState objects down, so every child reads and writes
 * one shared copy. Actions that only change the screen flip a flag. Close, save, confirmed retry,
 * sheet items and snackbar taps send a ViewerIntent through the event callback, some after haptic
 * feedback.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.viewer.compose

import android.annotation.SuppressLint
import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import app.imagegen.compose.AddToCloudButton
import app.imagegen.compose.AgainIconButton
import app.imagegen.compose.CancelIconButton
import app.imagegen.compose.MoreIconButton
import dialogs.RectangleDialog
import ui.haptic.performHapticFeedbackSafely
import app.viewer.MoreActionsBottomSheetState
import app.viewer.ViewerEvent
import viewer.UiEvent as ViewerIntent
import app.viewer.ViewerScreenState
import androidx.compose.ui.res.stringResource as stringRes
import ru.pelraro.cloud.uikit.cloudui.compose.Colors
import ru.pelraro.cloud.uikit.cloudui.compose.viewer.ZoomableFullscreenImage
import ru.pelraro.cloud.uikit.cloudui.compose.viewerBackground
import resources.StringRes
import strings.ViewerStrings
import app.cloud.colors.LocalCloudColors

/**
 * The content lambda ignores the Scaffold padding, so the image runs edge to edge beneath the
 * bars. The bars pad themselves with status and navigation bar insets instead.
 */
@SuppressLint("UnusedMaterial3ScaffoldPaddingParameter")
@Composable
internal fun ViewerScreen(
    state: ViewerScreenState,
    snackBarHostState: SnackbarHostState,
    event: (ViewerIntent) -> Unit,
) {
    // Passed to the toolbar, bottom row and snackbar so their clicks can trigger haptic feedback.
    val view = LocalView.current
    // Starts false, so the bars are visible on first show. Plain remember keeps the value across
    // recompositions but not if the composition is recreated.
    val contentHidden = remember {
        mutableStateOf(false)
    }
    // Both start false. Only the More button sets sheetVisible to true, and only the retry button
    // sets dialogVisible to true.
    val sheetVisible = remember { mutableStateOf(false) }
    val dialogVisible = remember { mutableStateOf(false) }

    // The toolbar and bottom row both read contentHidden, so one tap on the image hides or shows
    // them together.
    Scaffold(
        modifier = Modifier
            .testTag("generation_viewer_screen")
            .fillMaxSize(),
        topBar = {
            ViewerToolbar(contentHidden, view, event, sheetVisible)
        },
        bottomBar = {
            ErrorContent(contentHidden, state, view, event, dialogVisible)
        },
        snackbarHost = {
            ViewerSnackbar(
                snackBarHostState = snackBarHostState,
                view = view,
                onEvent = event
            )
        }
    ) { _ ->
        ViewerContent(
            onEvent = event,
            state = state,
            contentHidden = contentHidden,
            sheetVisible = sheetVisible,
            dialogVisible = dialogVisible,
        )
    }
}

/**
 * Composes the image first, then the sheet and dialog, so those appear above the image whenever
 * their flags are true.
 */
@Composable
private fun ViewerContent(
    onEvent: (ViewerIntent) -> Unit,
    state: ViewerScreenState,
    contentHidden: MutableState<Boolean>,
    sheetVisible: MutableState<Boolean>,
    dialogVisible: MutableState<Boolean>,
) {
    // A tap on the image shows or hides the top and bottom bars.
    val onTap = remember {
        { setFlag(contentHidden, !isContentHidden(contentHidden)) }
    }
    // The image is passed as a slot lambda, so the zoom container supplies the modifier and
    // ContentScale used to draw the bitmap.
    ZoomableFullscreenImage(
        { modifier: Modifier, scale: ContentScale ->
            GeneratedImage(state, modifier, scale)
        },
        Modifier
            .fillMaxSize()
            .background(Colors.viewerBackground),
        onTap
    )

    // Reading the flag during composition subscribes this scope. Setting it to false removes the
    // sheet from composition entirely.
    if (isSheetVisible(sheetVisible)) {
        val containerColor = LocalCloudColors.current.palette.sheetBackground
        // No remember key is needed because the captured MutableState is the same remembered
        // object for the life of the screen.
        val onDismiss = remember {
            { dismissSheet(sheetVisible) }
        }
        // With dragHandle set to null, the sheet is drawn without the default handle at its top.
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            containerColor = containerColor,
            dragHandle = null,
        ) {
            SheetContent(state, onEvent, sheetVisible)
        }
    }

    if (isDialogVisible(dialogVisible)) {
        // Shown after the retry button sets dialogVisible. Dismissing and declining both clear the
        // flag and send no intent.
        RectangleDialog(
            title = stringRes(
                ViewerStrings.retryDialogTitle
            ),
            description = stringRes(
                ViewerStrings.retryDialogMessage
            ),
            positiveText = stringRes(
                ViewerStrings.retryDialogAccept
            ),
            negativeText = stringRes(
                ViewerStrings.retryDialogDecline
            ),
            onPositive = remember(onEvent) {
                {
                    // Only accepting the dialog emits GenerateAgainClick. Tapping the retry button only
                    // opens this dialog.
                    onBottomActionClick(onEvent)
                }
            },
            onDismissRequest = remember {
                { hideDialog(dialogVisible) }
            },
            onNegative = remember {
                { hideConfirmDialog(dialogVisible) }
            }
        )
    }
}

@Composable
private fun GeneratedImage(
    state: ViewerScreenState,
    modifier: Modifier,
    scale: ContentScale,
) {
    // When imageBitmap is null, this returns before Image runs, so only the viewer background is
    // drawn.
    val image = state.imageBitmap ?: return
    Image(
        bitmap = image,
        contentDescription = null,
        modifier = modifier.testTag("generation_generated_image"),
        contentScale = scale
    )
}

@Composable
private fun SheetContent(
    state: ViewerScreenState,
    onEvent: (ViewerIntent) -> Unit,
    sheetVisible: MutableState<Boolean>,
) {
    val sheetState: MoreActionsBottomSheetState = state.moreActionsBottomSheetState
    // Keyed on onEvent so a new parent callback replaces the lambda. sheetVisible needs no key
    // because it is a stable remembered object.
    val onItemClick: (ViewerEvent) -> Unit = remember(onEvent) {
        { item: ViewerEvent -> onSheetItemClick(onEvent, sheetVisible, item) }
    }
    // Both this and the ModalBottomSheet dismiss handler set the flag to false. If both fire, the
    // second write changes nothing.
    val onDismiss = remember {
        { onSheetDismiss(sheetVisible) }
    }
    MoreActionsBottomSheet(
        state = sheetState,
        onItemClick = onItemClick,
        onDismiss = onDismiss
    )
}

@Composable
private fun ViewerToolbar(
    contentHidden: MutableState<Boolean>,
    view: View,
    onEvent: (ViewerIntent) -> Unit,
    sheetVisible: MutableState<Boolean>,
) {
    // Example: the flag starts false and the toolbar is visible. The first tap sets it true and
    // the toolbar fades out. A second tap sets it false and it fades back in.
    AnimatedVisibility(
        visible = !isContentHidden(contentHidden),
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        ViewerToolbarContent(view, onEvent, sheetVisible)
    }
}

@Composable
private fun ViewerToolbarContent(
    view: View,
    onEvent: (ViewerIntent) -> Unit,
    sheetVisible: MutableState<Boolean>,
) {
    // statusBarsPadding is needed because the Scaffold padding is discarded, so without it the
    // buttons would sit under the status bar.
    Box(
        modifier = Modifier
            .statusBarsPadding()
            .padding(top = 16.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // Keyed on view and onEvent so the haptic target and callback stay current.
        val onBack = remember(view, onEvent) {
            { onBackClick(view, onEvent) }
        }
        CancelIconButton(
            onClick = onBack,
            modifier = Modifier
                .testTag("generation_cross")
                .align(Alignment.TopStart)
                .padding(horizontal = 16.dp),
        )
        // Opening the sheet is local only and sends no intent.
        val onMoreClick = remember {
            { showSheet(sheetVisible) }
        }
        MoreIconButton(
            onClick = onMoreClick,
            modifier = Modifier
                .testTag("generation_more")
                .align(Alignment.TopEnd)
                .padding(horizontal = 16.dp)
        )
    }
}

@Composable
private fun ErrorContent(
    contentHidden: MutableState<Boolean>,
    state: ViewerScreenState,
    view: View,
    onEvent: (ViewerIntent) -> Unit,
    dialogVisible: MutableState<Boolean>,
) {
    // Uses the same visibility rule and animations as the toolbar.
    AnimatedVisibility(
        visible = !isContentHidden(contentHidden),
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        ErrorContentBody(state, view, onEvent, dialogVisible)
    }
}

@Composable
private fun ErrorContentBody(
    state: ViewerScreenState,
    view: View,
    onEvent: (ViewerIntent) -> Unit,
    dialogVisible: MutableState<Boolean>,
) {
    // navigationBarsPadding keeps the buttons above the system navigation area, which the ignored
    // Scaffold padding would otherwise have handled.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .padding(vertical = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The retry button asks for confirmation first.
        val onRetryClick = remember {
            { onRetry(dialogVisible) }
        }
        // The retry button is always present. The save button next to it depends on the state.
        AgainIconButton(
            onClick = onRetryClick,
            modifier = Modifier
                .testTag("generation_retry")
                .align(Alignment.BottomStart)
                .padding(horizontal = 16.dp),
        )
        // When false, no folder name is resolved and the bottom row holds only the retry button.
        if (state.showSaveToCloudButton) {
            val text = stringRes(
                StringRes.aiImagesFolderName
            )
            // The resolved folder name is a remember key, so a locale change rebuilds the callback
            // with the new name rather than sending a stale one in SaveToCloudClick.
            val onClick = remember(view, onEvent, text) {
                { onSaveToCloudClick(view, onEvent, text) }
            }
            AddToCloudButton(
                onClick = onClick,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(horizontal = 16.dp)
            )
        }
    }
}

@Composable
private fun ViewerSnackbar(
    snackBarHostState: SnackbarHostState,
    view: View,
    onEvent: (ViewerIntent) -> Unit
) {
    // Each snackbar the host shows is rendered by SnackbarMessage.
    SnackbarHost(hostState = snackBarHostState) { snackBarData ->
        SnackbarMessage(view, onEvent, snackBarData)
    }
}

/**
 * Simple write and read over a MutableState. A read during composition makes the caller recompose
 * on change, while a read inside a click lambda just takes the current value.
 */
private fun setFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isContentHidden(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * Used only by the More button, the sheet dismiss handlers and sheet item clicks.
 */
private fun setSheetVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isSheetVisible(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * Set true by the retry button, and false by the dialog's dismiss and negative handlers.
 */
private fun setDialogVisible(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun isDialogVisible(state: MutableState<Boolean>): Boolean {
    return state.value
}

@Composable
private fun SnackbarMessage(
    view: View,
    onEvent: (ViewerIntent) -> Unit,
    snackBarData: SnackbarData
) {
    // Only the message text of the snackbar visuals is used. Any action label it carries is not
    // passed on.
    val message = snackBarData.visuals.message
    val onClick = remember(view, onEvent) {
        { onSnackbarClick(view, onEvent) }
    }
    // The fully qualified name selects the imported composable instead of this file's private
    // ViewerSnackbar of the same name.
    app.imagegen.compose.ViewerSnackbar(message, onClick)
}

/**
 * REJECT is used only on Android R (API 30) or newer, where that constant exists. On API 29, for
 * example, CONTEXT_CLICK is used instead.
 */
private fun onBackClick(view: View, onEvent: (ViewerIntent) -> Unit) {
    view.performHapticFeedbackSafely(
        feedbackConstant = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            HapticFeedbackConstants.REJECT
        else
            HapticFeedbackConstants.CONTEXT_CLICK
    )
    // The intent is sent after the haptic call, so feedback starts before any handling of the
    // close.
    onEvent(ViewerIntent.CloseClick)
}

private fun showSheet(sheetVisible: MutableState<Boolean>) {
    setSheetVisible(sheetVisible, true)
}

private fun dismissSheet(sheetVisible: MutableState<Boolean>) {
    setSheetVisible(sheetVisible, false)
}

/**
 * Sends the chosen item wrapped in BottomSheetEvent, then hides the sheet, so one tap both acts
 * and closes.
 */
private fun onSheetItemClick(
    onEvent: (ViewerIntent) -> Unit,
    sheetVisible: MutableState<Boolean>,
    item: ViewerEvent
) {
    onEvent(ViewerIntent.BottomSheetEvent(item))
    setSheetVisible(sheetVisible, false)
}

private fun onSheetDismiss(sheetVisible: MutableState<Boolean>) {
    setSheetVisible(sheetVisible, false)
}

/**
 * Called only from the dialog's positive button. The retry button itself never reaches this.
 */
private fun onBottomActionClick(onEvent: (ViewerIntent) -> Unit) {
    onEvent(ViewerIntent.GenerateAgainClick)
}

/**
 * Handles a dismiss request from outside the buttons. It has the same effect as the negative
 * handler below.
 */
private fun hideDialog(dialogVisible: MutableState<Boolean>) {
    setDialogVisible(dialogVisible, false)
}

private fun hideConfirmDialog(dialogVisible: MutableState<Boolean>) {
    setDialogVisible(dialogVisible, false)
}

/**
 * Only opens the confirmation dialog. GenerateAgainClick waits for the dialog's positive button.
 */
private fun onRetry(dialogVisible: MutableState<Boolean>) {
    setDialogVisible(dialogVisible, true)
}

/**
 * text is the localized folder name resolved in ErrorContentBody, sent unchanged inside
 * SaveToCloudClick. CONFIRM is used on API 30 and above, CONTEXT_CLICK below that.
 */
private fun onSaveToCloudClick(view: View, onEvent: (ViewerIntent) -> Unit, text: String) {
    view.performHapticFeedbackSafely(
        feedbackConstant = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
            HapticFeedbackConstants.CONFIRM
        else
            HapticFeedbackConstants.CONTEXT_CLICK
    )
    onEvent(ViewerIntent.SaveToCloudClick(text))
}

/**
 * Uses CONTEXT_CLICK on every API level, unlike the version-dependent choice made for close and
 * save.
 */
private fun onSnackbarClick(view: View, onEvent: (ViewerIntent) -> Unit) {
    view.performHapticFeedbackSafely(feedbackConstant = HapticFeedbackConstants.CONTEXT_CLICK)
    onEvent(ViewerIntent.SnackbarClick)
}
