/*
 * Builds the migration-status infoblock for an authorization error by filling the slots of
 * StatusInfoblockLayout: title and info icon come from
 * AuthorizationErrorStatusInfoblockComposableSingletons, the subtitle is empty, the action slot
 * holds a close icon and the content slot holds a button. Two callbacks drive it. onAuthAgainClick
 * is wired both to the button and to the whole block. onCloseClick reaches only the close icon.
 */
package ru.pelraro.cloud.telegram.migration.status.ui.infoblock.states

import strings.MigrationStringIds
import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import migration.status.ui.StatusInfoblockLayout
import app.branetix.icons.Cancel20
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButton
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

@Composable
internal fun AuthorizationErrorStatusInfoblock(
    onAuthAgainClick: () -> Unit,
    onCloseClick: () -> Unit
) {
    // The clickable modifier covers the whole layout, so a tap anywhere on the block calls
    // onAuthAgainClick, the same as the button. The close icon has its own clickable, which
    // handles taps on the icon itself.
    StatusInfoblockLayout(
        borderColor = LocalCloudColors.current.infoblock.background,
        title = AuthorizationErrorStatusInfoblockComposableSingletons.textLambda,
        infoIcon = AuthorizationErrorStatusInfoblockComposableSingletons.iconLambda,
        subTitle = {},
        actionIcon = { composeCloseButton(onCloseClick) },
        modifier = Modifier.clickable { onAuthAgainClick() },
        content = { composeAuthAgainButton(onAuthAgainClick) }
    )
}

/**
 * The Box fills the width of the action slot and centers the icon inside it. Only the icon itself
 * responds to taps, not the empty space around it.
 */
@Composable
private fun composeCloseButton(onClick: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // The icon has a null contentDescription, so it has no accessibility label. The test tag
        // is the handle UI tests use to find and tap it.
        Icon(
            imageVector = VkUiIcons.Outlined.Cancel20,
            contentDescription = null,
            modifier = Modifier
                .testTag("status_infoblock_close_button")
                .clickable { onClick() },
            tint = LocalCloudColors.current.infoblock().iconSecondary()
        )
    }
}

/**
 * Renders the re-authorization button with the label from MigrationStringIds.GO_BACK_TO_A_BACKUP.
 * Its onClick is the same callback the whole block uses.
 */
@Composable
private fun composeAuthAgainButton(onClick: () -> Unit) {
    val text = stringResource(MigrationStringIds.GO_BACK_TO_A_BACKUP)
    // In CloudButtonAppearance.custom, the first three color arguments are all the accent
    // background color and the fourth is the primary text color.
    CloudButton(
        text = text,
        shape = RoundedCornerShape(8.dp),
        textStyle = LocalCloudTextStyles.current.button,
        padding = PaddingValues(horizontal = 12.dp, vertical = 4.dp),
        colors = CloudButtonAppearance.custom(
            LocalCloudColors.current.background.accent,
            LocalCloudColors.current.background.accent,
            LocalCloudColors.current.background.accent,
            LocalCloudColors.current.text.primary,
        ),
        onClick = onClick
    )
}
