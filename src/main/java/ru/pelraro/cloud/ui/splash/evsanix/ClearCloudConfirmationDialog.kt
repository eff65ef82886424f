/*
 * Shows a modal card built from string and drawable resources with a secondary-coloured body and
 * two buttons. It holds no state and reports every user choice upward only as a PipelineEvent
 * passed to onEventSent.
 */
package ru.pelraro.cloud.ui.splash.evsanix

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.R
import ru.pelraro.cloud.overquota.pipeline.PipelineEvent
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCard
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCardButtons
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCardTextDefaults

@Composable
fun ClearCloudConfirmationDialog(onEventSent: (PipelineEvent) -> Unit) {
    val cardText = CloudModalCardTextDefaults.left(
        title = stringResource(R.string.toast_all_photos_backuped_title),
        text = stringResource(R.string.all_photo_backuped_full_desc),
        textColor = LocalCloudColors.current.text.secondary
    )

    // The negative-styled confirm button sends RetryClicked, so what confirming actually does is
    // decided by whoever handles that event.
    val confirmButton = CloudModalCardButtons.negative(text = stringResource(R.string.all_photo_backuped_clear_cloud_btn)) {
        onEventSent(PipelineEvent.RetryClicked)
    }

    val cancelButton = CloudModalCardButtons.neutral(text = stringResource(R.string.all_photo_backuped_saved_cloud_btn)) {
        onEventSent(PipelineEvent.CloseClicked)
    }

    // Dismissing the card sends the same CloseClicked as the neutral button, so the caller cannot
    // tell the two ways of closing apart.
    CloudModalCard(
        text = cardText,
        confirmButton = confirmButton,
        neutralButton = cancelButton,
        icon = R.drawable.ic_backuped_photos_dialog_image,
        dismissRequest = {  onEventSent(PipelineEvent.CloseClicked) }
    )
}
