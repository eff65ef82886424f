/*
 * Renders the infoblock for a migration that has stopped for lack of quota, built from the fields
 * of MigrationState.NotEnoughQuota. The isPddUser flag changes the title and removes the checkout
 * button. Clicking the block or the button calls onCheckoutClick, and the cancel icon in the
 * top-end corner calls onCloseClick. The subtitle puts a migrated-chats plural and a
 * remaining-chats plural on two lines.
 */
package ru.pelraro.cloud.telegram.migration.status.ui.infoblock.states

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import app.branetix.icons.Cancel20
import app.migration2.MigrationState
import resources.MigrationPlurals
import resources.MigrationStringIds
import migration.status.ui.StatusInfoblockLayout
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButton
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.vkui.components.icons.vkui.VkUiIcons
import team.vk.cloud.core.utils.toReadableSize

@Composable
internal fun NotEnoughQuotaStatusInfoblock(
    state: MigrationState.NotEnoughQuota,
    onCloseClick: () -> Unit,
    onCheckoutClick: () -> Unit,
) {
    // Read here, in composable scope, because remember's calculation lambda below does not allow
    // composable calls, so LocalContext.current cannot be read inside it.
    val context = LocalContext.current
    // Taps on any part of the block call onCheckoutClick, so isPddUser users, who get no button,
    // can still reach it this way.
    StatusInfoblockLayout(
        modifier = Modifier.clickable { onCheckoutClick() },
        borderColor = LocalCloudColors.current.infoblock.background,
        infoIcon = NotEnoughQuotaStatusComposables.iconLambda(),
        title = {
            Text(
                text = stringResource(
                    if (state.isPddUser) {
                        // A title chosen by isPddUser, paired with the hidden checkout button
                        // below.
                        MigrationStringIds.notEnoughQuotaPddTitle
                    } else {
                        MigrationStringIds.notEnoughQuotaTitle
                    }
                ),
                color = LocalCloudColors.current.text.primary,
                fontWeight = FontWeight(400),
                style = LocalCloudTextStyles.current.body,
            )
        },
        subTitle = {
            val text = remember(state.bytesMigrated, state.chatsMigrated, state.chatsLeft) {
                // The text is rebuilt only when bytesMigrated, chatsMigrated or chatsLeft changes.
                // Here chatsMigrated picks the plural form, and the format arguments are the
                // readable size of bytesMigrated followed by the same count. For example,
                // chatsMigrated = 1 selects the singular form for the current locale.
                val migratedText = context.resources.getQuantityString(
                    MigrationPlurals.migratedChats,
                    state.chatsMigrated,
                    state.bytesMigrated.toReadableSize(context),
                    state.chatsMigrated
                )

                // chatsLeft is both the plural selector and the only format argument. A value of 0
                // still yields a string, in the locale's form for zero or "other".
                val leftText = context.resources.getQuantityString(
                    MigrationPlurals.leftChats,
                    state.chatsLeft,
                    state.chatsLeft
                )

                "$migratedText\n$leftText"
            }
            Text(
                text = text,
                color = LocalCloudColors.current.text.secondary,
                fontWeight = FontWeight(400),
                style = LocalCloudTextStyles.current.body,
            )
        },
        content = {
            if (!state.isPddUser) {
                // Rendered only when isPddUser is false. All three background slots get the same
                // colour, so the button's background does not change between its states.
                CloudButton(
                    onClick = onCheckoutClick,
                    text = stringResource(MigrationStringIds.checkoutButton),
                    shape = RoundedCornerShape(8.dp),
                    textStyle = LocalCloudTextStyles.current.buttonText,
                    padding = PaddingValues(horizontal = 12.dp, vertical = 4.dp),
                    colors = CloudButtonAppearance.custom(
                        LocalCloudColors.current.button.background,
                        LocalCloudColors.current.button.background,
                        LocalCloudColors.current.button.background,
                        LocalCloudColors.current.text.primary,
                    )
                )
            }
        },
        actionIcon = {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.TopEnd,
            ) {
                // The icon has its own clickable, which handles the tap instead of the block's
                // onCheckoutClick. The test tag lets UI tests find this icon. The
                // contentDescription is null, so accessibility services read no label for it.
                Icon(
                    modifier = Modifier
                        .testTag("status_infoblock_close_button")
                        .clickable { onCloseClick() },
                    imageVector = VkUiIcons.Outlined.Cancel20,
                    tint = LocalCloudColors.current.infoblock.closeIcon(),
                    contentDescription = null,
                )
            }
        }
    )
}
