/*
 * Renders the error modal shown when a dialog action fails, and turns a thrown error into the text
 * it shows. ActionFailedDialog first picks its buttons from retryable. It then chooses between a
 * plain confirm card and a bottom card with an extra report button, depending on whether onReport
 * is given. userMessage supplies the body text from the error.
 */
package team.vk.cloud.dialogx.ui.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudConfirmModalCard
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudConfirmModalCardBody
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalBottomCard
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCardButtons
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalLargeButton
import team.vk.cloud.dialogx.api.model.DialogActionException
import unlimitedUploadAfterPayDialog.StringResources
import strings.StringIds

private val dialogPadding = 16.dp
private val spacerHeight = 8.dp

@Composable
internal fun ActionFailedDialog(
    title: String,
    text: String,
    retryable: Boolean,
    retryText: String,
    closeText: String,
    onRetry: () -> Unit,
    onDismiss: () -> Unit,
    onReport: (() -> Unit)? = null,
) {
    // When retryable, the accent button retries and close moves to the secondary slot. Otherwise
    // the accent button closes and there is no secondary button, so a close action is always shown
    // exactly once.
    val primary =
        if (retryable) {
            CloudModalCardButtons.accent(text = retryText, onClick = onRetry)
        } else {
            CloudModalCardButtons.accent(text = closeText, onClick = onDismiss)
        }
    val secondary =
        if (retryable) {
            CloudModalCardButtons.secondary(text = closeText, onClick = onDismiss)
        } else {
            null
        }

    // A null onReport keeps the compact confirm card. Passing a callback switches to a bottom
    // card, so the report button can sit below the usual buttons.
    if (onReport == null) {
        CloudConfirmModalCard(
            title = title,
            text = text,
            primaryButton = primary,
            neutralButton = secondary,
            onDismiss = onDismiss,
        )
    } else {
        CloudModalBottomCard(
            title = title,
            onDismiss = onDismiss,
        ) {
            CloudConfirmModalCardBody(
                text = text,
                primaryButton = primary,
                neutralButton = secondary,
            )
            Column(
                modifier = Modifier.padding(horizontal = dialogPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The spacer separates the report button from the buttons above it. The test tag
                // lets UI tests find this button.
                Spacer(modifier = Modifier.height(spacerHeight))
                CloudModalLargeButton(
                    button = CloudModalCardButtons.neutralSecondary(
                        text = StringResources.string(StringIds.reportButtonText),
                        onClick = onReport,
                    ),
                    testTag = "DIALOGX_REPORT_BUTTON_TEST_TAG",
                )
            }
        }
    }
}

// Falls back to a generic error text when the error carries no message for the user.
@Composable
internal fun userMessage(error: Throwable): String =
    (error as? DialogActionException)?.userMessage
        ?: StringResources.string(StringIds.unknownErrorText)
