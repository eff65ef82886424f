/*
 * Builds the infoblock for a rejected migration by filling the slots of StatusInfoblockLayout. The
 * title, subtitle and info icon come from MigrationRejectedStatusComposables. The close icon and
 * the start-again button are private composables that receive the caller's callbacks.
 * onStartAgainClick is wired twice: to the whole block and to the button inside it.
 */
package ru.pelraro.cloud.telegram.migration.status.ui.infoblock.states

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import migration.status.ui.StatusInfoblockLayout
import resources.localizedString
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButton
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import strings.MigrationStringIds
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import app.branetix.icons.Cancel20

/**
 * Shown after a migration is rejected; the text, empty subtitle and icon slots come from shared
 * lambdas, and only the close button, click modifier and button capture the callbacks.
 */
@Composable
fun MigrationRejectedStatusInfoblock(onStartAgainClick: () -> Unit, onCloseClick: () -> Unit) {
    // A tap on the close icon reaches its own clickable first and calls onCloseClick. A tap
    // anywhere else on the block, or on the button, calls onStartAgainClick.
    StatusInfoblockLayout(
        borderColor = LocalCloudColors.current.neutral.background,
        title = MigrationRejectedStatusComposables.textLambda(),
        subTitle = MigrationRejectedStatusComposables.emptyLambda(),
        infoIcon = MigrationRejectedStatusComposables.iconLambda(),
        actionIcon = { renderCloseButton(onCloseClick) },
        modifier = Modifier.clickable(onClick = onStartAgainClick),
        content = { renderStartAgainButton(onStartAgainClick) },
    )
}

@Composable
private fun renderCloseButton(onCloseClick: () -> Unit) {
    // The icon is centered within the full action slot, whatever size the layout gives that slot.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // UI tests find this icon by the fixed tag "status_infoblock_close_button". Changing the
        // string breaks those lookups.
        Icon(
            imageVector = VkUiIcons.Outlined.Cancel20,
            contentDescription = null,
            modifier = Modifier
                .testTag("status_infoblock_close_button")
                .clickable(onClick = onCloseClick),
            tint = LocalCloudColors.current.neutral.icon,
        )
    }
}

@Composable
private fun renderStartAgainButton(onStartAgainClick: () -> Unit) {
    // The accent background color is passed as each of the first three arguments of
    // CloudButtonAppearance.custom, and the primary text color as the fourth. The button uses 12
    // dp horizontal and 4 dp vertical padding and 8 dp corners.
    CloudButton(
        text = localizedString(MigrationStringIds.startAgain),
        colors = CloudButtonAppearance.custom(
            LocalCloudColors.current.background.accent,
            LocalCloudColors.current.background.accent,
            LocalCloudColors.current.background.accent,
            LocalCloudColors.current.text.primary,
        ),
        textStyle = LocalCloudTextStyles.current.buttonLabel,
        padding = PaddingValues(horizontal = 12.dp, vertical = 4.dp),
        shape = RoundedCornerShape(size = 8.dp),
        onClick = onStartAgainClick,
    )

}
