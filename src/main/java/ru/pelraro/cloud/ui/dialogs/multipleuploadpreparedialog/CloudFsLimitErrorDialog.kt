/*
 * Draws a modal card with an icon, a one-line caption row, a body text and an extra caption, all
 * driven by one remembered flag. The flag chooses the buttons. When it is true, an accent button
 * runs onConfirm and a neutral button runs onDismiss. When it is false, a single accent button
 * with the platform OK label runs onDismiss. Both callbacks default to no-ops.
 */
package ru.pelraro.cloud.ui.dialogs.multipleuploadpreparedialog

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCard
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCardButtons
import ru.pelraro.cloud.resources.composereplacer.DrawableResources
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.shapes.LocalCloudShapes
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

@Composable
fun CloudFsLimitErrorDialog(
    visible: Boolean,
    onDismiss: () -> Unit = {},
    onConfirm: () -> Unit = {}
) {
    // Seeded from visible on the first composition only: remember keeps this value across
    // recompositions, so a later change to the visible argument is not read here.
    var errorDialogIsVisible by remember {
        mutableStateOf(visible)
    }

    // The accent button is passed first and the optional neutral button second; both label and
    // callback of the accent button switch on the same flag.
    CloudModalCard(
        CloudModalCardButtons.accent(
            text = stringResource(if (errorDialogIsVisible) 2132083558 else (android.R.string.ok)),
            onClick = if (errorDialogIsVisible) onConfirm else onDismiss
        ),
        if (errorDialogIsVisible) {
            // Null leaves the second button slot empty, which is how the false case ends up with
            // one button.
            CloudModalCardButtons.neutral(stringResource(2132083559), onDismiss)
        } else {
            null
        }
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Clip comes before background so the tint fills only the theme's icon-background
            // shape; the tint is the primary color at 5% alpha.
            Box(
                modifier = Modifier
                    .padding(top = 8.dp, end = 12.dp, bottom = 8.dp)
                    .clip(LocalCloudShapes.current.iconBackground)
                    .background(color = LocalCloudColors.current.semantic.primary.copy(alpha = .05f))
            ) {
                // Decorative image, so contentDescription is null and accessibility services skip
                // it.
                Image(
                    painter = DrawableResources.get(2131231750),
                    contentDescription = null,
                    modifier = Modifier.padding(14.dp)
                )
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // Limited to one line with ellipsis so a long caption cannot make the row taller
                // than the icon tile.
                Text(
                    text = "",
                    style = LocalCloudTextStyles.current.caption,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 4.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }

        Text(
            text = stringResource(2132083560),
            style = LocalCloudTextStyles.current.body,
            textAlign = TextAlign.Start,
        )

        // Only while the flag is true does this caption take space in the card; when the flag
        // flips it animates in or out instead of appearing abruptly.
        AnimatedVisibility(
            visible = errorDialogIsVisible,
        ) {
            Text(
                text = stringResource(2132083561),
                modifier = Modifier.padding(top = 8.dp),
                style = LocalCloudTextStyles.current.caption,
                textAlign = TextAlign.Start,
            )
        }
    }
}
