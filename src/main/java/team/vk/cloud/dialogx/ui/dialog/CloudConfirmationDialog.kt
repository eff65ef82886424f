/*
 * Shows a centred confirmation modal with an icon, an accent primary button and a secondary-styled
 * neutral button. The neutral button is built from the private SecondaryButton class, which gives
 * the card its text, secondary colours and click action through composable getters.
 */
package team.vk.cloud.dialogx.ui.dialog

import icons.IconResources
import androidx.compose.runtime.Composable
import app.cloud.colors.getLocalCloudColors
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonColors
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCard
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCardButtons
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCardParams
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCardTextDefaults

@Composable
fun CloudConfirmationDialog(
    title: String,
    text: String,
    primaryButtonText: String,
    secondaryButtonText: String,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    CloudModalCard(
        text = CloudModalCardTextDefaults.center(
            title = title,
            text = text,
            textColor = getLocalCloudColors().current.textColors.primary,
            maxLines = Int.MAX_VALUE,
        ),
        confirmButton = CloudModalCardButtons.accent(
            text = primaryButtonText,
            onClick = onPrimaryClick,
        ),
        neutralButton = SecondaryButton(
            text = secondaryButtonText,
            action = onSecondaryClick,
        ),
        icon = IconResources.dialogIcon,
        dismissRequest = onDismiss,
    )
}

// Secondary-styled modal button with fixed text and click action.
private class SecondaryButton(
    private val text: String,
    private val action: () -> Unit,
) : CloudModalCardParams {

    override val title: String
        @Composable get() = text

    override val button: CloudButtonColors
        @Composable get() = CloudButtonAppearance.secondary()

    /**
     * onClose returns the passed-in action, so whatever the card calls through it runs
     * onSecondaryClick, not onDismiss.
     */
    override val onClose: () -> Unit
        @Composable get() = action
}
