/*
 * Shows a modal dialog with a title, a subtitle, the caller-supplied blockedEmail and a full-width
 * continue button. The screen keeps no state of its own: the email, the enabled flag and both
 * callbacks come from the caller. System back, dialog dismissal and the top-end icon button all
 * call onClose, while only the primary button calls onRestoreClick. A private preview renders it
 * with sample values.
 */
package ru.pelraro.authorizationsdk.feature.beforerecovery.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.hideFromAccessibility
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import buttons.PrimaryButton
import semantics.testTagIf as testTag
import resources.AppIds
import resources.StringIds
import app.ui.theme.ThemeLocals

/**
 * The enabled flag is only passed to the test-tag modifiers of the two buttons and is never used
 * to disable them, so both callbacks fire whatever its value.
 */
@Composable
internal fun BeforeRecoveryVKIDScreen(
    blockedEmail: String,
    onClose: () -> Unit,
    onRestoreClick: () -> Unit,
    enabled: Boolean
) {
    // Routes system back at the host level to onClose, the same callback the dialog uses for its
    // own dismiss request.
    BackHandler { onClose() }

    // Compose Dialog draws in its own window, and with default properties its onDismissRequest
    // fires on back press or an outside tap, so those paths also end in onClose.
    Dialog(onDismissRequest = onClose) {
        // The clip comes before the background so the fill follows the 20dp rounded corners; with
        // the order swapped the background would be painted square.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(20.dp))
                .background(color = ThemeLocals.colors.current.background)
        ) {
            // Aligned to TopEnd inside the Box, so it overlays the Column's top end corner instead
            // of taking space in the layout.
            IconButton(
                onClick = onClose,
                modifier = Modifier
                    .wrapContentSize()
                    .padding(2.dp)
                    .align(Alignment.TopEnd)
                    .testTag(enabled, "BEFORE_RECOVERY_BACK_BTN")
            ) {
                Icon(
                    imageVector = ImageVector.vectorResource(AppIds.shield_logo),
                    contentDescription = stringResource(StringIds.logo_description),
                    tint = ThemeLocals.colors.current.brandAccent
                )
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp)
                    .align(Alignment.Center)
            ) {
                // The 16dp end padding keeps the title text clear of the close button that
                // overlays the top end corner.
                Text(
                    text = stringResource(StringIds.before_recovery_title),
                    modifier = Modifier
                        .padding(end = 16.dp)
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    style = ThemeLocals.titleTypography.current.title1Reg24,
                    fontSize = ThemeLocals.fontSizes.current.title,
                    color = ThemeLocals.colors.current.mainText
                )
                Text(
                    text = stringResource(StringIds.before_recovery_subtitle),
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(top = 8.dp),
                    style = ThemeLocals.typography.current.body14Reg,
                    fontSize = ThemeLocals.fontSizes.current.body,
                    color = ThemeLocals.colors.current.mainText
                )

                Row(
                    modifier = Modifier.padding(top = 18.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A decorative image hidden from accessibility, so screen readers skip it even
                    // though it has a contentDescription.
                    Image(
                        imageVector = ImageVector.vectorResource(AppIds.shield_outline),
                        contentDescription = "Logo",
                        modifier = Modifier
                            .size(44.dp)
                            .clip(CircleShape)
                            .semantics {
                                hideFromAccessibility()
                            }
                    )
                    // Takes the Row's width left after the 44dp image and cuts a long email to one
                    // line with an ellipsis.
                    Text(
                        text = blockedEmail,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 12.dp),
                        style = ThemeLocals.typography.current.body14Bold,
                        fontSize = ThemeLocals.fontSizes.current.body,
                        color = ThemeLocals.colors.current.mainText,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }

                // Fixed at 44dp high and full width, and it is the only element wired to
                // onRestoreClick.
                PrimaryButton(
                    modifier = Modifier
                        .padding(top = 22.dp)
                        .fillMaxWidth()
                        .height(44.dp)
                        .testTag(enabled, "BEFORE_RECOVERY_CONTINUE_BTN"),
                    text = stringResource(StringIds.before_recovery_continue_button),
                    onClick = onRestoreClick
                )
            }
        }
    }
}

/**
 * Renders the dialog with a sample email, enabled set to false and no-op callbacks.
 */
@Preview
@Composable
private fun PreviewBeforeRecoveryScreen() {
    BeforeRecoveryVKIDScreen(
        blockedEmail = "example_box@host.example",
        onClose = { },
        onRestoreClick = { },
        enabled = false
    )
}
