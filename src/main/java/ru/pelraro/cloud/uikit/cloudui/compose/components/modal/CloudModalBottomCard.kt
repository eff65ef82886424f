/*
 * Shows a modal card pinned to the bottom of the screen. CloudModalBottomCard opens a full-width
 * dialog, adjusts its platform window, then renders CloudModalBottomCardContent, which puts a
 * header row and the caller's column content inside a themed surface. One enabled flag gates the
 * close button and, in the dialog, back-press and outside-tap dismissal. All three paths call the
 * same onDismiss, so when enabled is false none of them reach it. The card holds no visibility
 * state of its own: the caller decides when to stop composing it.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.modal

import android.view.Gravity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import app.cloud.colors.LocalCloudColors
import app.branetix.icons.Cancel24
import fenvono.LocalCloudShapes
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * Applied to the start, end and bottom only, so the card floats 8dp off the side and bottom edges
 * but touches nothing at its top.
 */
private val CardPadding = 8.dp
private val ContentBottomPadding = 16.dp

private val HeaderMinHeight = 48.dp
private val HeaderEndPadding = 4.dp
private val TitleHorizontalPadding = 16.dp
private val TitleVerticalPadding = 8.dp
/**
 * The button takes 4dp top padding plus 44dp size, which is 48dp in total. With a one-line title
 * it exactly matches HeaderMinHeight.
 */
private val CloseButtonSize = 44.dp
private val CloseButtonTopPadding = 4.dp

@Composable
private fun CardHeader(
    title: String,
    onClose: () -> Unit,
    enabled: Boolean,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = HeaderMinHeight)
            .padding(end = HeaderEndPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title all the width left over after the close button, so a long
        // title wraps instead of pushing the button out of the row.
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .padding(
                    horizontal = TitleHorizontalPadding,
                    vertical = TitleVerticalPadding,
                )
                .testTag("CLOUD_MODAL_CARD_TITLE_TEST_TAG"),
            color = LocalCloudColors.current.text.title,
            style = LocalCloudTextStyles.current.title,
        )

        // Remembered so the same interaction state, and with it any running ripple, survives
        // recomposition.
        val interactionSource = remember { MutableInteractionSource() }
        // Aligned to the top, so when a multi-line title makes the row taller than 48dp the button
        // stays in the corner and does not drift to the vertical centre.
        Box(
            modifier = Modifier
                .align(Alignment.Top)
                .padding(top = CloseButtonTopPadding)
                .size(CloseButtonSize)
                .clip(LocalCloudShapes.current.closeButton)
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(),
                    enabled = enabled,
                    onClick = onClose,
                )
                .testTag("CLOUD_MODAL_CARD_CLOSE_BUTTON_TEST_TAG"),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = VkUiIcons.Outlined.Cancel24,
                contentDescription = null,
                tint = LocalCloudColors.current.icon.primary,
            )
        }
    }
}

@Composable
fun CloudModalBottomCard(
    title: String,
    onDismiss: () -> Unit,
    enabled: Boolean = true,
    content: @Composable ColumnScope.() -> Unit,
) {
    // usePlatformDefaultWidth = false lets the surface span the full screen width, minus
    // CardPadding, instead of the platform's narrower dialog width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = enabled,
            dismissOnClickOutside = enabled,
            usePlatformDefaultWidth = false,
        ),
    ) {
        // The safe cast yields null when the view's parent does not provide a dialog window. The
        // window calls below then do nothing.
        val dialogWindowProvider = LocalView.current.parent as? DialogWindowProvider
        val window = dialogWindowProvider?.window
        // Read here because composition locals cannot be read inside the non-composable SideEffect
        // lambda.
        val dimAmount = LocalCloudColors.current.overlay.dim.alpha
        // Dim the background and pin the dialog window to the bottom of the screen
        SideEffect {
            window?.setDimAmount(dimAmount)
            window?.setGravity(Gravity.BOTTOM)
        }
        CloudModalBottomCardContent(
            title = title,
            onDismiss = onDismiss,
            enabled = enabled,
            content = content,
        )
    }
}

/**
 * The modifier goes before the card's own padding and full-width sizing. CloudModalBottomCard
 * never passes one.
 */
@Composable
fun CloudModalBottomCardContent(
    title: String,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable ColumnScope.() -> Unit,
) {
    Surface(
        modifier = modifier
            .padding(
                start = CardPadding,
                end = CardPadding,
                bottom = CardPadding,
            )
            .fillMaxWidth()
            .testTag("CLOUD_MODAL_CARD_TEST_TAG"),
        shape = LocalCloudShapes.current.card,
        color = LocalCloudColors.current.background.primary,
    ) {
        // Only bottom padding is set here. The header pads its own title, and content controls its
        // own horizontal spacing.
        Column(
            modifier = Modifier.padding(bottom = ContentBottomPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            CardHeader(
                title = title,
                onClose = onDismiss,
                enabled = enabled,
            )
            // Content runs in the ColumnScope below the header, so it can use Column modifiers
            // such as weight and align.
            content()
        }
    }
}
