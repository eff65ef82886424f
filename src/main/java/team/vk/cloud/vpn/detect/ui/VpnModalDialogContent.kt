/*
 * Renders the VPN notice as one modal card with a centered title and description in the theme's
 * primary text color. The caller's click and dismiss callbacks are passed straight through. The
 * composable keeps no state, so each recomposition rebuilds the card from its parameters.
 */
package team.vk.cloud.vpn.detect.ui

import icons.IconResources
import androidx.compose.runtime.Composable
import app.cloud.colors.getLocalCloudColors
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCardButtons
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCardTextDefaults
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudModalCard

/**
 * Содержимое модального диалога о VPN: заголовок, описание,
 * необязательные кнопка и иконка
 */
@Composable
fun VpnModalDialogContent(
    title: String,
    description: String,
    showButton: Boolean,
    buttonText: String,
    showIcon: Boolean,
    onButtonClick: () -> Unit,
    onDismiss: () -> Unit
) {
    // When showButton is false, buttonText and onButtonClick go unused and confirmButton is null.
    // showIcon likewise chooses between the fixed VPN icon and null.
    CloudModalCard(
        text = CloudModalCardTextDefaults.center(
            title = title,
            text = description,
            textColor = getLocalCloudColors().current.textColors.primary
        ),
        confirmButton = if (showButton) CloudModalCardButtons.accent(
            text = buttonText,
            onClick = onButtonClick
        ) else null,
        icon = if (showIcon) IconResources.vpn_modal_icon else null,
        dismissRequest = onDismiss,
        topAdditionalContent = VpnModalCardContent.cardContent
    )
}
