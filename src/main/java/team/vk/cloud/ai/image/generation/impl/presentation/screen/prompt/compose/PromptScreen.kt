/*
 * Lays out the image-generation prompt screen as a column: a top bar button, a background area
 * that takes the leftover height, and the prompt input area kept above the navigation bar. The
 * screen holds no state of its own. It reads text, suggestions, field value and style from
 * PromptScreenState and turns each user action into a PromptEvent passed to the event callback.
 * Haptic feedback fires before the event on the top bar, chip, generate and choose-style actions,
 * but disabling the style sends its event with no feedback. Snackbars shown through the given
 * SnackbarHostState appear inside the background area and are drawn by PromptSnackbar.
 */
package team.vk.cloud.ai.image.generation.impl.presentation.screen.prompt.compose

import app.prompt.PromptEvent
import app.prompt.PromptScreenState
import android.os.Build
import android.view.HapticFeedbackConstants
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Icon
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.res.stringResource
import controls.TopBarButton
import app.cloud.colors.LocalCloudColors
import typography.LocalCloudTypography
import ui.haptic.performHapticFeedbackSafely
import generation.R
import design.R as DesignR

/**
 * Screen for entering an image generation prompt.
 *
 * @param state a state of the screen.
 * @param event a callback for event notification.
 * @param snackBarHostState a state for displaying snackbars.
 */
@Composable
internal fun PromptScreen(
    state: PromptScreenState,
    event: (PromptEvent) -> Unit,
    snackBarHostState: SnackbarHostState,
) {
    // The hosting View is read here, during composition, because LocalView cannot be read inside
    // the click lambdas. Those lambdas use it to trigger haptic feedback.
    val view = LocalView.current
    Column(
        modifier = Modifier
            .testTag("generation_prompt_screen")
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // statusBarsPadding keeps the button below the status bar. A click gives a context-click
        // vibration and then sends PromptEvent.PendingOperation.
        TopBarButton(
            modifier = Modifier
                .statusBarsPadding()
                .padding(start = 16.dp, top = 12.dp),
            onButtonClick = {
                view.performHapticFeedbackSafely(HapticFeedbackConstants.CONTEXT_CLICK)
                event(PromptEvent.PendingOperation)
            }
        )
        // weight(1f) gives the background all the height left after the top button and the content
        // are measured. This keeps the sticker and snackbars in the gap between them and pushes
        // the content to the bottom.
        PromptBackground(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterHorizontally),
            snackBarHostState = snackBarHostState
        )
        // wrapContentHeight with navigationBarsPadding makes the content take only the height it
        // needs while staying above the navigation bar. Text edits are forwarded as TextChanged
        // without haptics. A chip click sends ConfirmationOperation with the suggestion as the
        // prompt.
        PromptContent(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .navigationBarsPadding()
                .align(Alignment.CenterHorizontally),
            text = state.text,
            aiImageGenerationSuggestions = state.suggestions,
            promptTextFieldValue = state.textFieldValue,
            style = state.style,
            onTextChange = { text ->
                event(PromptEvent.TextChanged(text))
            },
            onChipClick = { suggestion ->
                view.performHapticFeedbackSafely(HapticFeedbackConstants.CONTEXT_CLICK)
                event(PromptEvent.ConfirmationOperation(prompt = suggestion))
            },
            onGenerateClick = {
                // CONFIRM feedback is only available since Android 11
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    view.performHapticFeedbackSafely(HapticFeedbackConstants.CONFIRM)
                } else {
                    // On SDK levels below 30 (Android 10 and older), the generate click uses the
                    // same context-click feedback as the other buttons.
                    view.performHapticFeedbackSafely(HapticFeedbackConstants.CONTEXT_CLICK)
                }
                event(PromptEvent.IdleState)
            },
            onChooseStyleClick = {
                view.performHapticFeedbackSafely(HapticFeedbackConstants.CONTEXT_CLICK)
                event(PromptEvent.DismissOperation)
            },
            onDisableStyleClick = {
                event(PromptEvent.Continued)
            }
        )
    }
}

/**
 * Background of the prompt screen: a sticker image
 * and a host for snackbars at the bottom.
 *
 * @param snackBarHostState a state for displaying the snackbar
 * @param modifier a [Modifier]
 */
@Composable
internal fun PromptBackground(snackBarHostState: SnackbarHostState, modifier: Modifier = Modifier) {
    // Box lets the sticker and the snackbar host overlap. The 116 dp sticker is centered in the
    // area, and snackbars sit against its bottom edge.
    Box(modifier = modifier) {
        Image(
            modifier = Modifier
                .align(Alignment.Center)
                .size(116.dp),
            imageVector = ImageVector.vectorResource(
                id = R.drawable.generative_sticker
            ),
            contentDescription = stringResource(R.string.prompt_sticker_description)
        )
        // Each snackbar shown through snackBarHostState is drawn by PromptSnackbar instead of the
        // default Material snackbar, inset 16 dp from the area's edges.
        SnackbarHost(
            hostState = snackBarHostState,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(16.dp),
            snackbar = { PromptSnackbar(it) }
        )
    }
}

/**
 * Container for a snackbar.
 *
 * @param snackBarData a data will specify behavior and content of the snackbar.
 */
@Composable
internal fun PromptSnackbar(snackBarData: SnackbarData) {
    // The 16 dp rounded shape and a container color taken from LocalCloudColors replace the
    // Material default look.
    Snackbar(
        shape = RoundedCornerShape(16.dp),
        containerColor = LocalCloudColors.current.background.snackbar,
    ) {
        // The icon and the message share one row and are centered vertically against each other.
        Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
            Icon(
                modifier = Modifier.size(24.dp),
                imageVector = ImageVector.vectorResource(id = DesignR.drawable.ic_prompt_snackbar),
                contentDescription = stringResource(id = R.string.prompt_snackbar_icon_description),
                tint = LocalCloudColors.current.other.snackbarIconColor
            )
            // Only the message from snackBarData.visuals is displayed, and its action label is not
            // drawn. The 16 dp horizontal padding separates the text from the 24 dp icon.
            Text(
                modifier = Modifier.padding(horizontal = 16.dp),
                text = with(snackBarData.visuals) { message },
                fontSize = 14.sp,
                fontFamily = LocalCloudTypography.current.fontFamily,
                lineHeight = 20.sp
            )
        }
    }
}
