/*
 * Shows the status infoblock for a finished migration inside the shared StatusInfoblockLayout,
 * with a success-colored border, fixed title, subtitle and icon slots, a close cross and an
 * optional "copy more" button. Three separate tap targets route to three callbacks: the whole
 * block, the cross and the button. The caller decides through showCopyMore whether the button is
 * drawn; with it false the content slot stays empty.
 */
package ru.pelraro.cloud.telegram.migration.status.ui.infoblock.states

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
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import app.branetix.icons.Cancel20
import migration.status.ui.StatusInfoblockLayout
import resources.StringResources
import strings.MigrationStringIds
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButton
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons

/**
 * Stateless: all behavior comes from the flag and callbacks passed in, so recomposing with a new
 * showCopyMore value adds or removes the button.
 */
@Composable
internal fun MigrationFinishedStatusInfoblock(
    showCopyMore: Boolean,
    onInfoblockClick: () -> Unit,
    onCloseClick: () -> Unit,
    onCopyMoreClick: () -> Unit,
) {
    // The clickable modifier makes the whole block a tap target for onInfoblockClick, and the
    // positive background color is used as the border to mark success.
    StatusInfoblockLayout(
        modifier = Modifier.clickable { onInfoblockClick() },
        borderColor = LocalCloudColors.current.background.positive,
        title = MigrationFinishedComposableSingletons.titleText,
        subTitle = MigrationFinishedComposableSingletons.subtitleText,
        infoIcon = MigrationFinishedComposableSingletons.iconContent,
        actionIcon = {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                // Its own clickable handles taps on the cross before the outer block does, so
                // closing calls onCloseClick rather than onInfoblockClick; the test tag lets UI
                // tests find this button.
                Icon(
                    imageVector = VkUiIcons.Outlined.Cancel20,
                    contentDescription = null,
                    modifier = Modifier
                        .testTag("status_infoblock_close_button")
                        .clickable { onCloseClick() },
                    tint = LocalCloudColors.current.infoblock().closeIcon(),
                )
            }
        },
        content = {
            when {
                // Any other case falls to else, which composes nothing, leaving the content slot
                // empty.
                showCopyMore -> {
                    // A compact button with 8 dp corners and 12 dp by 4 dp padding; the first
                    // three custom colors all use the secondary background and the last uses the
                    // primary text color.
                    CloudButton(
                        text = StringResources.string(MigrationStringIds.secondary_button),
                        onClick = onCopyMoreClick,
                        shape = RoundedCornerShape(8.dp),
                        textStyle = LocalCloudTextStyles.current.button,
                        padding = PaddingValues(
                            horizontal = 12.dp,
                            vertical = 4.dp
                        ),
                        colors = CloudButtonAppearance.custom(
                            LocalCloudColors.current.background.secondary,
                            LocalCloudColors.current.background.secondary,
                            LocalCloudColors.current.background.secondary,
                            LocalCloudColors.current.text.primary,
                        ),
                    )
                }

                else -> Unit
            }
        }
    )
}
