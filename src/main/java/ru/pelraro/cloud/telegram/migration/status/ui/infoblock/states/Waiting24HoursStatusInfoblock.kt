/*
 * Renders a waiting-state infoblock with a fixed title from string resources and an empty
 * subtitle. The whole block and the transparent action button both call onActionClick, so they are
 * two routes to the same action. The quota block has a close icon and a content slot, but this one
 * passes neither, and the action button sits in the actionIcon slot.
 */
package ru.pelraro.cloud.telegram.migration.status.ui.infoblock.states

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import resources.MigrationStringIds
import migration.status.ui.StatusInfoblockLayout
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButton
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance

/**
 * Takes no migration state, so the block looks the same whatever the migration's counts or sizes
 * are. The caller decides when to show it.
 */
@Composable
internal fun Waiting24HoursStatusInfoblock(
    onActionClick: () -> Unit,
) {
    // The whole block is clickable and forwards to onActionClick.
    StatusInfoblockLayout(
        modifier = Modifier.clickable { onActionClick() },
        borderColor = LocalCloudColors.current.infoblock.background,
        infoIcon = Waiting24HoursStatusInfoblockSingletons.resourceIconLambda,
        title = {
            Text(
                text = stringResource(
                    MigrationStringIds.waitingTitle
                ),
                color = LocalCloudColors.current.text.primary,
                fontWeight = FontWeight.Normal,
                style = LocalCloudTextStyles.current.body,
            )
        },
        subTitle = { },
        actionIcon = {
            CloudButton(
                onClick = onActionClick,
                text = stringResource(
                    MigrationStringIds.waitingAction
                ),
                shape = RoundedCornerShape(8.dp),
                textStyle = LocalCloudTextStyles.current.smallButton(),
                padding = PaddingValues(horizontal = 10.dp, vertical = 2.dp),
                colors = CloudButtonAppearance.transparent()
            )
        }
    )
}
