/*
 * Shows a bottom-anchored, dimmed modal card dialog in Compose with an optional title, description
 * and close icon above caller content, plus a standalone tinted action button. The public card
 * entry points go through modalCardWrapper, which opens the Dialog. modalCardWrapperDialog then
 * sets up the dialog window and draws the rounded Surface, and modalCardWrapperBody hosts a Box.
 * In that Box, paradigmModalCardContent stacks the text and content in a Column and overlays the
 * close icon. A system dismiss request and the close icon both end in the same onClose callback,
 * and colours and text styles are read from the composition locals.
 */
package bA

import android.view.Gravity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.uikit.paradigm.compose.components.modal.CloudModalActionType

/**
 * Needs a BoxScope receiver so align(TopEnd) can pin the icon to the card's top-end corner.
 * Padding comes before clickable, so only the icon itself is the click target, and the unbounded
 * ripple spreads past it.
 */
@Composable
private fun BoxScope.closeButtonIcon(icon: ImageVector, onClose: () -> Unit) {
    Icon(
        modifier = Modifier
            .padding(16.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = false),
                onClick = onClose
            )
            .align(Alignment.TopEnd)
            .testTag("CLOUD_MODAL_CARD_CLOSE_BUTTON_TEST_TAG"),
        imageVector = icon,
        contentDescription = null,
        tint = LocalCloudColors.current.icon.close
    )
}

@Composable
fun tintedActionButton(
    text: String,
    type: CloudModalActionType,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val colors = LocalCloudColors.current
    // Maps each action type to a text and background colour pair, for example SECONDARY gives
    // primary text on the secondaryAction background.
    val (textColor, backgroundColor) = when (type) {
        CloudModalActionType.SECONDARY ->
            colors.text.primary to colors.background.secondaryAction
        CloudModalActionType.NEGATIVE ->
            colors.text.negative to colors.background.negativeAction
    }
    // The caller's modifier is applied first. Clipping precedes background and clickable, so both
    // the fill and the bounded, text-coloured ripple stay inside the 12dp rounded corners.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(44.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(backgroundColor)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(
                    bounded = true,
                    color = textColor
                ),
                onClick = { onClick() }
            ),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = textColor,
            style = LocalCloudTextStyles.current.button
        )
    }
}

@Composable
private fun modalCardWrapper(
    backgroundColor: Color,
    bottomPadding: Dp,
    onDismiss: () -> Unit,
    content: @Composable BoxScope.() -> Unit
) {
    // Turning off the platform default width lets the card span the window width, less the 8dp
    // side padding applied later.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        modalCardWrapperDialog(bottomPadding, backgroundColor, content)
    }
}

/**
 * The cast of LocalView's parent to DialogWindowProvider only holds inside Dialog content, so this
 * must be called from modalCardWrapper's Dialog lambda.
 */
@Composable
private fun modalCardWrapperDialog(
    bottomPadding: Dp,
    backgroundColor: Color,
    content: @Composable BoxScope.() -> Unit
) {
    // Dim the background and anchor the dialog to the bottom of the screen
    val dialogWindow = (LocalView.current.parent as DialogWindowProvider).window
    // Dim amount is on a 0 to 1 scale, where 0.48 darkens the content behind to just under half.
    dialogWindow.setDimAmount(0.48f)
    dialogWindow.setGravity(Gravity.BOTTOM)
    // Bottom padding is supplied by the caller, and paradigmModalCard passes 8dp, so the card
    // floats 8dp above the bottom edge and from each side.
    Surface(
        modifier = Modifier
            .padding(start = 8.dp, end = 8.dp, bottom = bottomPadding)
            .fillMaxWidth()
            .testTag("CLOUD_MODAL_CARD_TEST_TAG"),
        shape = RoundedCornerShape(20.dp),
        color = backgroundColor
    ) {
        modalCardWrapperBody(content)
    }
}

@Composable
private fun modalCardWrapperBody(content: @Composable BoxScope.() -> Unit) {
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}

@Composable
fun paradigmModalCard(
    title: String? = null,
    description: String? = null,
    icon: ImageVector? = null,
    onClose: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit
) {
    // The close icon sits top-end with 16dp padding, so at the default 24dp it covers 16 to 40dp
    // from the card edge. The column's 16dp plus this 32dp ends the text 48dp from the edge, so it
    // never runs under the icon.
    val titleDrawableEndPadding = if (icon != null) 32.dp else 0.dp
    val colors = LocalCloudColors.current
    modalCardWrapper(
        backgroundColor = colors.background.modal,
        bottomPadding = 8.dp,
        onDismiss = onClose
    ) {
        // Runs in modalCardWrapperBody's BoxScope, which lets the close icon be drawn over the
        // column rather than in it.
        paradigmModalCardContent(icon, title, titleDrawableEndPadding, description, content, onClose)
    }
}

/** [paradigmModalCard] under the name and parameter names its dialogs call it by; [subtitle] is the description. */
@Composable
fun ParadigmModalCard(
    title: String? = null,
    subtitle: String? = null,
    icon: ImageVector? = null,
    onClose: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit
) {
    paradigmModalCard(
        title = title,
        description = subtitle,
        icon = icon,
        onClose = onClose,
        content = content
    )
}

@Composable
private fun BoxScope.paradigmModalCardContent(
    icon: ImageVector?,
    title: String?,
    titleDrawableEndPadding: Dp,
    description: String?,
    content: @Composable ColumnScope.() -> Unit,
    onClose: () -> Unit
) {
    Column(modifier = Modifier
        .padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // isNullOrEmpty treats null and "" alike, so an empty title draws nothing.
        if (!title.isNullOrEmpty()) {
            Text(
                modifier = Modifier.padding(end = titleDrawableEndPadding),
                text = title,
                color = LocalCloudColors.current.text.primary,
                style = LocalCloudTextStyles.current.title
            )
        }
        if (!description.isNullOrEmpty()) {
            // The 8dp gap appears only when both title and description are shown.
            if (!title.isNullOrEmpty()) {
                Spacer(Modifier.height(8.dp))
            }
            Text(
                modifier = Modifier.padding(end = titleDrawableEndPadding),
                text = description,
                color = LocalCloudColors.current.text.primary,
                style = LocalCloudTextStyles.current.body
            )
        }
        // With neither text shown, content starts directly at the column's 16dp padding, without
        // the 16dp gap.
        if (!title.isNullOrEmpty() || !description.isNullOrEmpty()) {
            Spacer(Modifier.height(16.dp))
        }
        content()
    }
    // Without an icon no close button is drawn, and the card can then only be closed through the
    // dialog's dismiss request, which also calls onClose.
    if (icon != null) {
        closeButtonIcon(icon, onClose)
    }
}
