/*
 * Shows a progress dialog as a modal bottom card with a cancel button. CloudProgressModalCard
 * wraps CloudProgressModalCardBody in CloudModalBottomCard and passes onCancel to both. The body
 * stacks, top to bottom: an optional caption, then a progress area, then the cancel button. When
 * progress is null, the progress area is an indeterminate loader with an optional message.
 * Otherwise it is a determinate bar with an optional row of two status texts. The spacing
 * constants below set the gaps in both layouts.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.modal

import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudProgress
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudProgressLoader

private val HorizontalPadding = 16.dp
private val TitleSpacing = 8.dp
private val TextSpacing = 8.dp
private val ButtonSpacing = 16.dp

@Composable
fun CloudProgressModalCard(
    title: String,
    cancelText: String,
    onCancel: () -> Unit,
    message: String? = null,
    progress: Float? = null,
    status1: String? = null,
    status2: String? = null,
    caption: String? = null,
) {
    // onCancel is also the dismiss handler, so closing the card and pressing the cancel button
    // call the same callback.
    CloudModalBottomCard(
        title = title,
        onDismiss = onCancel,
    ) {
        CloudProgressModalCardBody(
            cancelText = cancelText,
            onCancel = onCancel,
            message = message,
            progress = progress,
            status1 = status1,
            status2 = status2,
            caption = caption,
        )
    }
}

@Composable
fun CloudProgressModalCardBody(
    cancelText: String,
    onCancel: () -> Unit,
    message: String? = null,
    progress: Float? = null,
    status1: String? = null,
    status2: String? = null,
    caption: String? = null,
) {
    Column(modifier = Modifier.padding(horizontal = HorizontalPadding)) {
        // This gap always sits below the card title, even when no caption follows it.
        Spacer(modifier = Modifier.height(TitleSpacing))

        if (caption != null) {
            Text(
                text = caption,
                modifier = Modifier.fillMaxWidth(),
                color = LocalCloudColors.current.cardModal.secondaryText,
                style = LocalCloudTextStyles.current.headline,
            )
            Spacer(modifier = Modifier.height(TextSpacing))
        }

        // Without a known progress value an indeterminate loader is shown
        if (progress == null) {
            // In this branch status1 and status2 are ignored; only message is shown under the
            // loader.
            CloudProgressLoader(
                modifier = Modifier.fillMaxWidth(),
            )
            if (message != null) {
                Spacer(modifier = Modifier.height(TextSpacing))
                Text(
                    text = message,
                    modifier = Modifier.fillMaxWidth(),
                    color = LocalCloudColors.current.cardModal.primaryText,
                    style = LocalCloudTextStyles.current.footnote,
                )
            }
        } else {
            // In this branch message is ignored; only the two status texts can appear under the
            // bar.
            CloudProgress(
                progress = progress,
                modifier = Modifier.fillMaxWidth(),
            )
            // One non-null status is enough to show the row. The missing one becomes an empty
            // text, so SpaceBetween keeps the other at its own edge. For example, status1 = null
            // and status2 = "3 of 10" puts "3 of 10" at the end.
            if (status1 != null || status2 != null) {
                Spacer(modifier = Modifier.height(TextSpacing))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    StatusText(text = status1.orEmpty())
                    StatusText(text = status2.orEmpty())
                }
            }
        }

        // This gap comes before the button whichever branch ran.
        Spacer(modifier = Modifier.height(ButtonSpacing))

        CloudModalLargeButton(
            button = CloudModalCardButtons.secondary(
                text = cancelText,
                onClick = onCancel,
            ),
            testTag = "CLOUD_MODAL_CARD_NEUTRAL_BUTTON_TEST_TAG",
        )
    }
}

/**
 * Uses the same color and footnote style as the message text in the loader branch.
 */
@Composable
private fun StatusText(
    text: String,
) {
    Text(
        text = text,
        color = LocalCloudColors.current.cardModal.primaryText,
        style = LocalCloudTextStyles.current.footnote,
    )
}
