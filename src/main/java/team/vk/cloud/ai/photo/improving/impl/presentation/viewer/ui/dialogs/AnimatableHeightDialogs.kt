/*
 * Shows a bottom sheet inside a full-screen Compose dialog, choosing between a short info sheet
 * with save and close actions and a progress sheet according to the dialog type held in
 * ViewerDialogState. AnimatableHeightDialogs slides the sheet up on entry by animating
 * translationY from 1000 to 0. On dismissal it slides the sheet back down and only then sends
 * DismissDialogsClick through the event callback. One onDismiss lambda serves the dialog's dismiss
 * request, taps on the background and the sheet's close icon, and the dismissing flag keeps
 * overlapping calls from starting a second slide-out. ShortInfoSheet and ProgressDialog only
 * render state and forward clicks, and the extension properties at the end format the size and
 * dimension text.
 */
package team.vk.cloud.ai.photo.improving.impl.presentation.viewer.ui.dialogs

import android.content.res.Configuration

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import cells.ActionCell
import cells.IconResActionCell

import app.cloud.colors.LocalCloudColors

import ru.pelraro.cloud.uikit.compose.theme.fonts.LocalCloudFonts

import ui.haptic.HapticFeedbackType
import ui.haptic.performHapticFeedback

import icons.DoubleImages_20
import icons.Save

import kotlinx.coroutines.launch

import photoimprovingres.Drawables
import photoimprovingres.Strings

import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudLinearProgress
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

import resources.R

import app.viewer3.SheetType
import app.viewer3.ViewerAction2 as ViewerAction
import app.viewer3.ViewerDialogState

@Composable
fun AnimatableHeightDialogs(
    state: ViewerDialogState,
    event: (ViewerAction) -> Unit
) {
    // For any dialog type that is not an info sheet, nothing is composed, so the when further down
    // only has to handle info sheet cases.
    if (state.dialogType !is SheetType.InfoSheetType) return
    val view = LocalView.current
    // In landscape the sheet is capped at 375 dp wide; otherwise it spans the full width. This
    // modifier is applied to the sheet column below.
    val modifier = if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        Modifier.width(375.dp)
    } else {
        Modifier.fillMaxWidth()
    }

    val scope = rememberCoroutineScope()
    // The value is a translationY offset, so it is in pixels, not dp; 0 is the sheet's resting
    // position at the bottom of the box.
    val animatable = remember { Animatable(1000f) } // start off-screen
    // True while a slide-out is running, so repeated taps do not start another one.
    val dismissing = remember { mutableStateOf(false) }
    // Keyed on Unit, so the slide-in runs once when this composable enters composition and not on
    // every recomposition; it covers 1000 px in 300 ms at a constant speed.
    LaunchedEffect(Unit) {
        animatable.animateTo(
            targetValue = 0f,
            animationSpec = tween(durationMillis = 300, easing = LinearEasing)
        )
    }

    // Slides the sheet back down before reporting the dismissal
    val onDismiss: () -> Unit = onDismiss@{
        // A second tap, back press or outside click during the slide-out returns here, so only one
        // DismissDialogsClick is sent per dismissal.
        if (dismissing.value) return@onDismiss
        dismissing.value = true
        view.performHapticFeedback(HapticFeedbackType.RejectClick)
        // If the entry slide is still running, this animateTo takes over the same Animatable and
        // moves it down from its current offset.
        scope.launch {
            animatable.animateTo(
                targetValue = 1000f,
                animationSpec = tween(durationMillis = 300, easing = LinearEasing)
            )
        }.invokeOnCompletion {
            // Runs from the job's completion handler, so the event is sent only after the
            // slide-out ends, and also if the job is cancelled. Clearing the flag lets a later
            // dismissal run if the sheet stays shown.
            event(ViewerAction.DismissDialogsClick)
            dismissing.value = false
        }
    }

    // usePlatformDefaultWidth = false and decorFitsSystemWindows = false let the content fill the
    // whole window, so the box below can cover the screen and the sheet adds the navigation bar
    // padding itself. Back press and outside clicks obey the same isDismissible flag as the
    // background tap.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = state.dialogType.isDismissible,
            dismissOnClickOutside = state.dialogType.isDismissible,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {
        // The full-screen box is the tap target outside the sheet: without a ripple it calls
        // onDismiss, but only while the dialog type is dismissible. It also pins the sheet to the
        // bottom.
        Box(
            modifier = Modifier.fillMaxSize().testTag("photo_improving_viewer_save_dialog")
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    enabled = state.dialogType.isDismissible,
                    onClick = onDismiss
                ),
            contentAlignment = Alignment.BottomCenter
        ) {
            // graphicsLayer comes first, so the clipped, padded sheet moves as one piece, and
            // because the offset is applied at draw time the layout keeps its size while sliding.
            // animateContentSize smooths height changes, such as when dialogType switches between
            // the two sheets.
            Column(
                modifier = modifier
                    .graphicsLayer {
                        // Reading animatable.value inside the graphicsLayer block defers the read
                        // to the drawing phase, so each animation frame updates the layer without
                        // recomposing the column.
                        translationY = animatable.value
                    }
                    .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                    .background(LocalCloudColors.current.background.primary)
                    .padding(horizontal = 8.dp)
                    .padding(bottom = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding())
                    .animateContentSize()
                    // Consumes clicks so they do not reach the dismissing background
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                    }
            ) {
                // The close icon gets onDismiss and so plays the slide-out, while the Close action
                // cell sends CloseClicked directly with no animation. The two save actions use
                // different haptic types.
                when (state.dialogType) {
                    SheetType.InfoSheetType.ShortInfoSheet -> {
                        ShortInfoSheet(
                            state = state,
                            saveBothItemOnClick = {
                                view.performHapticFeedback(HapticFeedbackType.ContextClick)
                                event(ViewerAction.SaveBothToCloudClicked)
                            },
                            onClose = {
                                view.performHapticFeedback(HapticFeedbackType.ContextClick)
                                event(ViewerAction.CloseClicked)
                            },
                            saveItemOnClick = {
                                view.performHapticFeedback(HapticFeedbackType.ConfirmClick)
                                event(ViewerAction.SaveImprovedOnlyToCloudClicked)
                            },
                            onDismiss = onDismiss
                        )
                    }

                    is SheetType.InfoSheetType.ProgressSheet -> {
                        // Passes the progress sheet, which the is-check of this branch narrows
                        // dialogType to.
                        ProgressDialog(state.dialogType)
                    }
                }
            }
        }
    }
}

/**
 * Draws a header row (optional preview, size and dimension text, close icon) followed by a
 * scrollable column of action groups. The opt-in is needed for
 * LocalMinimumInteractiveComponentEnforcement.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ShortInfoSheet(
    state: ViewerDialogState,
    saveBothItemOnClick: () -> Unit,
    onClose: () -> Unit,
    saveItemOnClick: () -> Unit,
    onDismiss: () -> Unit
) {
    Row(
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 16.dp).fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The preview and its spacer appear only when an improved image exists, so without one the
        // text starts at the row's edge.
        if (state.imageAfter != null) {
            Image(
                bitmap = state.imageAfter,
                contentDescription = stringResource(Strings.previewDescription),
                modifier = Modifier.size(48.dp)
            )
            Spacer(modifier = Modifier.width(16.dp))
        }
        // Weight 1f gives the text the width left after the preview and the icon, so long text
        // wraps and ellipsizes after three lines instead of pushing the icon out.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = state.sizeString,
                modifier = Modifier.fillMaxWidth().testTag("CLOUD_ACTION_SHEET_TITLE_TEST_TAG"),
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = LocalCloudTextStyles.current.title
            )
            Spacer(modifier = Modifier.height(4.dp))
            // For a 1920 x 1080 image this shows "1920x1080 " followed by the suffix; with no
            // image, dimensionsString is empty and only a space and the suffix remain.
            Text(
                text = state.dimensionsString + " " + stringResource(Strings.dimensionsSuffix),
                modifier = Modifier.fillMaxWidth().testTag("CLOUD_ACTION_SHEET_SUBTITLE_TEST_TAG"),
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = LocalCloudTextStyles.current.subtitle
            )
        }
        Spacer(modifier = Modifier.width(16.dp))
        // Turns off the Material library's minimum touch-target enforcement for the content of
        // this block.
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            IconButton(
                onClick = onDismiss,
                modifier = Modifier.align(Alignment.Top).testTag("CLOUD_ACTION_SHEET_DISMISS_BUTTON_TEST_TAG")
            ) {
                Icon(imageVector = Icons.Default.Close, contentDescription = null)
            }
        }
    }
    // The action groups scroll vertically, so they stay reachable when the sheet has less height
    // than its content.
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        Column(
            modifier = Modifier.fillMaxWidth().wrapContentHeight().background(
                color = LocalCloudColors.current.background.secondary,
                shape = RoundedCornerShape(12.dp)
            ).padding(vertical = 4.dp)
        ) {
            // The save-both cell appears only when the state allows it; the Close cell is always
            // shown in this group.
            if (state.showSaveBothButton) {
                ActionCell(
                    modifier = Modifier.testTag("photo_improving_viewer_save_both"),
                    text = stringResource(Strings.saveBoth),
                    icon = VkUiIcons.Outlined.DoubleImages_20,
                    onClick = saveBothItemOnClick
                )
            }
            IconResActionCell(
                text = stringResource(Strings.close),
                icon = Drawables.close,
                onClick = onClose
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        Column(
            modifier = Modifier.fillMaxWidth().wrapContentHeight().background(
                color = LocalCloudColors.current.background.secondary,
                shape = RoundedCornerShape(12.dp)
            ).padding(vertical = 4.dp)
        ) {
            // The save-improved action sits in its own rounded group with the accent text colour.
            ActionCell(
                text = stringResource(Strings.save),
                icon = VkUiIcons.Outlined.Save,
                color = LocalCloudColors.current.text.accent,
                onClick = saveItemOnClick
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * Shows the percentage, a linear progress bar and a caption, all driven by the progress field of
 * the progress sheet.
 */
@Composable
private fun ProgressDialog(dialog: SheetType.InfoSheetType.ProgressSheet) {
    Column(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "${dialog.progress}%",
            modifier = Modifier.padding(bottom = 8.dp).align(Alignment.CenterHorizontally),
            color = LocalCloudColors.current.text.primary,
            fontSize = 28.sp,
            fontFamily = LocalCloudFonts.current.fontFamily,
            lineHeight = 34.sp
        )
        // progress is treated as a percentage: 45 shows "45%" above and fills the bar to 0.45.
        CloudLinearProgress(dialog.progress / 100f, 4.dp)
        Text(
            text = stringResource(Strings.improvingInProgress),
            modifier = Modifier.padding(top = 16.dp).align(Alignment.CenterHorizontally),
            color = LocalCloudColors.current.text.secondary,
            fontSize = 16.sp,
            fontFamily = LocalCloudFonts.current.fontFamily,
            textAlign = TextAlign.Center,
            lineHeight = 20.sp
        )
    }
}

// The size the state holds, in kilobytes, with the unit label of the big info sheet.
private val ViewerDialogState.sizeString: String
    /**
     * The getter is composable because stringResource needs a composition, so this property can
     * only be read from composable code; sizeKb 512 gives "512 " followed by the kilobyte label.
     */
    @Composable get() = "$sizeKb " + stringResource(R.string.byte_kb)

// Width x height in pixels of the improved image the state holds; empty while there is none.
private val ViewerDialogState.dimensionsString: String
    get() = imageAfter?.let { "${it.width}x${it.height}" } ?: ""
