/*
 * Shows a modal alert about an infected file, with the caller's message and up to two text
 * buttons. The dialog dims the window behind it and draws a card with a coloured header band
 * holding an icon and a fixed title. Below that come the message and a right-aligned button row.
 * The caller decides which buttons appear through showDismissButton and whether onConfirm is null.
 * Closing the dialog is left to the caller, which must stop composing it from its callbacks.
 */
package ru.pelraro.cloud.archnew.sharing.brisanex

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.R
import ru.pelraro.cloud.resources.composereplacer.drawablePainter
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudMediumTextButton

/**
 * Both button colours default to the theme's accent text colour, read from LocalCloudColors at the
 * call site. The test tags on each part let UI tests find the dialog, icon, title, message and
 * buttons.
 */
@Composable
internal fun InfectedFileDialogContent(
    text: String,
    confirmColor: Color = LocalCloudColors.current.text.accent,
    dismissColor: Color = LocalCloudColors.current.text.accent,
    confirmButton: String,
    dismissButton: String,
    showDismissButton: Boolean,
    onConfirm: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
) {
    // With no onDismiss, back presses and outside taps call an empty lambda, so the dialog stays
    // shown.
    Dialog(
        onDismissRequest = onDismiss ?: {

        },
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        // Inside Dialog content, the composed view's parent is the dialog's window provider. Its
        // window is used to set how dark the background behind the dialog is drawn. This runs
        // again on each recomposition of the content.
        val dialogView = LocalView.current.parent
        (dialogView as DialogWindowProvider).window.setDimAmount(/* dimAmount = */ 0.48f)

        Surface(
            modifier = Modifier
                .padding(
                    horizontal = 32.dp,
                    vertical = 0.dp,
                )
                .fillMaxWidth()
                .testTag("infected_file_dialog"),
            shape = RoundedCornerShape(12.dp),
            color = LocalCloudColors.current.surfaces.colorBackground,
        ) {
            // The 15dp bottom padding leaves a gap under the button row, inside the rounded card.
            Column(
                modifier = Modifier.padding(bottom = 15.dp),
                verticalArrangement = Arrangement.Top,
            ) {
                // The header fills the card width with a fixed background colour and centres the
                // icon above the title.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color(0xfff44e4e))
                        .padding(vertical = 24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Image(
                        modifier = Modifier
                            .size(24.dp)
                            .testTag("icon"),
                        painter = R.drawable.ic_share_splash.drawablePainter(),
                        contentDescription = null,
                        contentScale = ContentScale.Fit,
                    )
                    Spacer(
                        modifier = Modifier.height(16.dp),
                    )
                    Text(
                        modifier = Modifier.testTag("title"),
                        text = stringResource(R.string.dialog_infected_file_title),
                        color = LocalCloudColors.current.text.primary,
                        style = LocalCloudTextStyles.current.title,
                    )
                }
                Spacer(
                    modifier = Modifier.height(16.dp),
                )
                // Only this body text comes from the caller. The title is always the same string
                // resource.
                Text(
                    modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .fillMaxWidth()
                        .testTag("message"),
                    text = text,
                    color = LocalCloudColors.current.text.secondary,
                    style = LocalCloudTextStyles.current.body
                )
                Spacer(
                    modifier = Modifier.height(15.dp),
                )
                // End arrangement packs the buttons to the right. Dismiss is placed first, so
                // confirm ends up rightmost when both are shown.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = 16.dp,
                        ),
                    horizontalArrangement = Arrangement.End,
                ) {
                    // The dismiss button appears only when showDismissButton is true. Its click
                    // still does nothing if onDismiss is null.
                    if (showDismissButton) {
                        CloudMediumTextButton(
                            modifier = Modifier.testTag("dismiss_button"),
                            text = dismissButton,
                            appearance = CloudButtonAppearance.transparent(
                                content = dismissColor,
                            ),
                            padding = PaddingValues(
                                horizontal = 8.dp,
                                vertical = 6.dp,
                            ),
                            onClick = {
                                onDismiss?.invoke()
                            },
                        )
                    }
                    // The spacer and confirm button appear only when onConfirm is non-null. If
                    // showDismissButton is also false, the row is empty and the dialog has no
                    // buttons.
                    onConfirm?.let {
                        Spacer(
                            modifier = Modifier.width(9.dp),
                        )
                        // The confirm click goes straight to onConfirm. The dialog stays shown
                        // unless that callback makes the caller stop composing it.
                        CloudMediumTextButton(
                            modifier = Modifier.testTag("ok_button"),
                            text = confirmButton,
                            appearance = CloudButtonAppearance.transparent(
                                content = confirmColor,
                            ),
                            padding = PaddingValues(
                                horizontal = 8.dp,
                                vertical = 6.dp,
                            ),
                            onClick = onConfirm,
                        )
                    }
                }
            }
        }
    }
}
