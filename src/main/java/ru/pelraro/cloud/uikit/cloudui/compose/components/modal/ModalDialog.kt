/*
 * Shows modal cards as a bottom-anchored dialog, built from a text spec, a text spec with extra
 * content above and below, or fully custom content. Every public overload passes its body to
 * ModalCardWrapper, which opens a full-width Dialog, sets the window's dim and bottom gravity, and
 * draws a rounded Surface around a Box. Inside that Box, a padded Column holds the content
 * followed by ModalButtons. When an icon resource is given, a close icon is drawn last so that it
 * sits over the Column's top-end corner. Tapping the dialog's outside area or the close icon calls
 * dismissRequest, and each button calls its own onClose.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.modal

import android.view.Gravity
import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudLargeTextButton

/**
 * Puts the text section and additionalContent into the content of the custom-content overload, and
 * passes icon on as iconRes. The result matches that overload with a 12dp bottom inset, and the
 * close icon uses the default Unspecified tint, so the vector keeps its own colors.
 */
@Composable
@NonRestartableComposable
fun CloudModalCard(
    text: CloudModalCardTextSpec,
    confirmButton: CloudModalCardParams? = null,
    neutralButton: CloudModalCardParams? = null,
    @DrawableRes icon: Int? = null,
    backgroundColor: Color = LocalCloudColors.current.background.surface,
    dismissRequest: () -> Unit = {},
    additionalContent: @Composable ColumnScope.() -> Unit = {}
) {
    CloudModalCard(
        confirmButton = confirmButton,
        neutralButton = neutralButton,
        iconRes = icon,
        backgroundColor = backgroundColor,
        dismissRequest = dismissRequest,
        content = {
            ModalTextSection(text, hasIcon = icon != null)
            additionalContent()
        }
    )
}

/**
 * The card of the text-spec overload above, with the close icon tinted [onCloseColor].
 */
@Composable
fun CloudModalCard(
    text: CloudModalCardTextSpec,
    confirmButton: CloudModalCardParams? = null,
    neutralButton: CloudModalCardParams? = null,
    @DrawableRes icon: Int? = null,
    backgroundColor: Color = LocalCloudColors.current.background.surface,
    dismissRequest: () -> Unit = {},
    onCloseColor: Color,
    additionalContent: @Composable ColumnScope.() -> Unit = {}
) {
    // The wrapper's lambda runs in BoxScope, so the Column and the later close icon are stacked in
    // the same Box.
    ModalCardWrapper(backgroundColor, bottomPadding = 12.dp, dismissRequest) {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            ModalTextSection(text, hasIcon = icon != null)
            additionalContent()
            // Each ModalButton adds its own 12dp spacer, so the gap before the first button is
            // 24dp. If both buttons are null, this 12dp spacer is still there under the content.
            Spacer(Modifier.height(12.dp))
            ModalButtons(
                confirmButton = confirmButton,
                neutralButton = neutralButton
            )
        }
        // The icon is drawn after the Column, so it paints on top of it. Passing this hands the
        // Box's scope on for TopEnd alignment.
        if (icon != null) {
            CloseButtonIcon(
                scope = this,
                icon = icon,
                dismissRequest = dismissRequest,
                tint = onCloseColor
            )
        }
    }
}

@Composable
fun CloudModalCard(
    text: CloudModalCardTextSpec,
    confirmButton: CloudModalCardParams? = null,
    neutralButton: CloudModalCardParams? = null,
    @DrawableRes icon: Int? = null,
    backgroundColor: Color = LocalCloudColors.current.background.surface,
    dismissRequest: () -> Unit = {},
    topAdditionalContent: @Composable ColumnScope.() -> Unit = {},
    bottomAdditionalContent: @Composable ColumnScope.() -> Unit = {}
) {
    // This variant uses an 8dp bottom inset instead of 12dp, and it centers its children
    // horizontally.
    ModalCardWrapper(backgroundColor, bottomPadding = 8.dp, dismissRequest) {
        Column(
            modifier = Modifier.padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Content placed here comes before the title, inside the same 16dp padding.
            topAdditionalContent()
            // ModalTextSection is called with hasIcon here, so the title gets extra end padding
            // and long titles stay clear of the close icon.
            ModalTextSection(text, hasIcon = icon != null)
            Spacer(Modifier.height(12.dp))
            ModalButtons(
                confirmButton = confirmButton,
                neutralButton = neutralButton
            )
            // Content placed here follows the last button directly, with no spacer of its own.
            bottomAdditionalContent()
        }
        if (icon != null) {
            CloseButtonIcon(
                scope = this,
                icon = icon,
                dismissRequest = dismissRequest
            )
        }
    }
}

/**
 * The caller supplies the whole body above the buttons. iconRes only decides whether the close
 * icon is shown and which drawable it uses.
 */
@Composable
fun CloudModalCard(
    confirmButton: CloudModalCardParams? = null,
    neutralButton: CloudModalCardParams? = null,
    @DrawableRes iconRes: Int? = null,
    backgroundColor: Color = LocalCloudColors.current.background.surface,
    dismissRequest: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit
) {
    ModalCardWrapper(backgroundColor, bottomPadding = 12.dp, dismissRequest) {
        Column(
            modifier = Modifier.padding(16.dp)
        ) {
            content()
            Spacer(Modifier.height(12.dp))
            ModalButtons(
                confirmButton = confirmButton,
                neutralButton = neutralButton
            )
        }
        if (iconRes != null) {
            CloseButtonIcon(
                scope = this,
                icon = iconRes,
                dismissRequest = dismissRequest
            )
        }
    }
}

@Composable
private fun ModalCardWrapper(
    backgroundColor: Color,
    bottomPadding: Dp,
    dismissRequest: () -> Unit,
    dialogBody: @Composable BoxScope.() -> Unit
) {
    // With usePlatformDefaultWidth off, the Surface's fillMaxWidth spans the window, less the 8dp
    // side insets.
    Dialog(
        onDismissRequest = dismissRequest,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // Dim the screen behind the card with the theme's alpha and pin the dialog to the bottom.
        val provider = LocalView.current.parent as DialogWindowProvider
        // The dim amount is the alpha of the theme's overlay dim color, so an alpha of 0.5 dims
        // the screen to half. This call and the gravity call run again each time this content
        // recomposes.
        provider.window.setDimAmount(
            LocalCloudColors.current.overlay.dim.alpha
        )
        provider.window.setGravity(Gravity.BOTTOM)

        // The padding sits outside the Surface, so it insets the card from the screen edges and
        // does not pad the card's content.
        Surface(
            modifier = Modifier
                .padding(start = 8.dp, end = 8.dp, bottom = bottomPadding)
                .fillMaxWidth()
                .testTag("CLOUD_MODAL_CARD_TEST_TAG"),
            shape = RoundedCornerShape(20.dp),
            color = backgroundColor
        ) {
            // The Box lets CloseButtonIcon use align(Alignment.TopEnd) over the dialog body.
            Box {
                dialogBody()
            }
        }
    }
}

/**
 * The title is always drawn. The description appears only for non-empty text. Padding, alignment,
 * colors and maxLines are read from the spec's members through run.
 */
@Composable
private fun ModalTextSection(
    cardTextModel: CloudModalCardTextSpec,
    hasIcon: Boolean = false
) {
    cardTextModel.run {
        // The end padding is applied last, inside fillMaxWidth, so a present icon shrinks the
        // title's text area by 32dp on the end side.
        Text(
            modifier = Modifier
                .padding(contentPadding)
                .fillMaxWidth()
                .testTag("CLOUD_MODAL_CARD_TITLE_TEST_TAG")
                .padding(end = if (hasIcon) 32.dp else 0.dp),
            text = title,
            textAlign = align,
            style = titleStyle
        )
        // With empty text, both the 8dp spacer and the description Text are skipped.
        if (text.isNotEmpty()) {
            Spacer(Modifier.height(8.dp))
            // Text that runs past maxLines is cut off with an ellipsis.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(contentPadding)
                    .testTag("CLOUD_MODAL_CARD_DESCRIPTION_TEST_TAG"),
                text = text,
                style = LocalCloudTextStyles.current.body,
                color = textColor,
                textAlign = align,
                overflow = TextOverflow.Ellipsis,
                maxLines = maxLines
            )
        }
    }
}

/**
 * The confirm button is placed above the neutral one. A null button adds nothing, not even its
 * spacer.
 */
@Composable private fun ModalButtons(confirmButton: CloudModalCardParams?, neutralButton: CloudModalCardParams?) {
    confirmButton?.ModalButton("CLOUD_MODAL_CARD_ACTION_BUTTON_TEST_TAG")
    neutralButton?.ModalButton("CLOUD_MODAL_CARD_NEUTRAL_BUTTON_TEST_TAG")
}

/**
 * The click goes straight to onClose, and nothing here hides the dialog. Whether it closes depends
 * on what onClose does to the caller's state.
 */
@Composable private fun CloudModalCardParams.ModalButton(testTag: String) {
    Spacer(Modifier.height(12.dp))
    CloudLargeTextButton(
        modifier = Modifier
            .fillMaxWidth()
            .testTag(testTag),
        text = title,
        colors = button,
        onClick = onClose
    )
}

/**
 * BoxScope is passed in explicitly because align is only available inside that scope.
 */
@Composable
private fun CloseButtonIcon(
    scope: BoxScope,
    @DrawableRes icon: Int,
    dismissRequest: () -> Unit,
    tint: Color = Color.Unspecified
) {
    with(scope) {
        // Keeping the interaction source in remember keeps the same instance across
        // recompositions, so ripple state isn't lost.
        val interactionSource = remember { MutableInteractionSource() }
        // The padding comes before clickable, so only the icon's own bounds react to taps. The
        // unbounded ripple can still draw past them.
        Icon(
            imageVector = ImageVector.vectorResource(id = icon),
            contentDescription = null,
            modifier = Modifier
                .padding(12.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(bounded = false),
                    onClick = dismissRequest
                )
                .align(Alignment.TopEnd)
                .testTag("CLOUD_MODAL_CARD_CLOSE_BUTTON_TEST_TAG"),
            tint = tint
        )
    }
}
