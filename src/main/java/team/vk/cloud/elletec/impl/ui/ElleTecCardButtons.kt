/*
 * Draws a delete button and a save button, round and centered side by side, along the bottom edge
 * of the caller's Box. Each round button sits inside a larger invisible tap area. That area takes
 * the click and forwards it to the matching callback.
 */
package team.vk.cloud.elletec.impl.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import uitheme.LocalUiKitTheme
import ru.pelraro.cloud.uikit.compose.theme.colors.LocalCloudColors
import app.branetix.icons.Delete28
import app.branetix.icons.Done28
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudCircleButton
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * Must be called inside a BoxScope because the row aligns itself to the parent's bottom. Both
 * callbacks default to no-ops, so a button whose action is omitted does nothing when tapped.
 */
@Composable
internal fun BoxScope.ElleTecCardButtons(
    deleteAction: () -> Unit = {},
    saveAction: () -> Unit = {},
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.BottomCenter),
        horizontalArrangement = Arrangement.Center,
    ) {
        // One interaction source is shared by both buttons
        val interactionSource = remember { MutableInteractionSource() }
        // This 132dp box is the real touch target, much larger than the 52dp circle. Because
        // indication is null, a press shows no ripple. The test tag lets UI tests find the delete
        // area.
        Box(
            modifier = Modifier
                .size(132.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { deleteAction() },
                )
                .testTag("MAIN_DELETE_TEST_TAG"),
        ) {
            // No click handler is passed here, so taps reach deleteAction through the enclosing
            // box. Padding comes before centering, so the 60dp padded block is what gets centered.
            // As a result the circle sits 4dp lower and 4dp left of the box center.
            CloudCircleButton(
                modifier = Modifier
                    .padding(
                        top = 8.dp,
                        end = 8.dp,
                    )
                    .align(Alignment.Center),
                color = LocalCloudColors.current.background.elevated,
                icon = VkUiIcons.Outlined.Delete28,
                tint = LocalUiKitTheme.current.colors.accentPrimary,
                size = 52.dp,
            )
        }
        Box(
            modifier = Modifier
                .size(132.dp)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { saveAction() },
                )
                .testTag("MAIN_SAVE_TEST_TAG"),
        ) {
            // Placed like the delete circle; only the icon and the tint color differ.
            CloudCircleButton(
                modifier = Modifier
                    .padding(
                        top = 8.dp,
                        end = 8.dp,
                    )
                    .align(Alignment.Center),
                color = LocalCloudColors.current.background.elevated,
                icon = VkUiIcons.Outlined.Done28,
                tint = LocalUiKitTheme.current.colors.buttonChatPrimary,
                size = 52.dp,
            )
        }
    }
}
