/*
 * Builds the file grid's toolbar. ActionTopBar picks its layout from currentDate: a non-empty date
 * shows only that date on a transparent bar and accent-coloured right-side buttons, while an empty
 * date shows the avatar plus either the title or caller-supplied content on the surface colour.
 * Every click is reported through onAction as a TopBar.Action instead of being handled here.
 * LoadingTopBar draws an empty bar with the same tag, and the two private helpers choose accent or
 * neutral appearance from one flag.
 */
package ru.pelraro.cloud.mediafile.ui

import app.account.model.AccountInfo
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import app.toolbar.ToolbarAvatar
import app.toolbar.CloudToolbar
import app.toolbar.ToolbarIconButton
import components.toolbarButton
import icons.IconIds
import icons.IconRes
import ru.pelraro.cloud.uikit.cloudui.compose.components.buttons.CloudButtonAppearance
import ru.pelraro.cloud.uikit.compose.theme.shapes.LocalCloudShapes
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

/**
 * The default onAction ignores every action, so a caller that omits it gets buttons that do
 * nothing; toolbarModifierContent is drawn only in the empty-date layout while the auto-upload-off
 * indicator is shown.
 */
@Composable
fun ActionTopBar(titleRes: Int,
                 currentDate: String,
                 accountInfo: AccountInfo,
                 isSelectionMode: Boolean,
                 isSearchEnabled: Boolean,
                 onAction: (action: TopBar.Action) -> Unit = fun(_: TopBar.Action) { },

                 toolbarModifierContent: @Composable (modifier: Modifier) -> Unit = {}) {
    // Recomputed only when currentDate changes; for example "" gives false (avatar layout) and any
    // non-empty text gives true (date layout).
    val isDateExist = remember(currentDate) { currentDate.isNotEmpty() }
    val modifier = Modifier.testTag("file_grid_top_bar")
    val backgroundColor =
        if (isDateExist) Color.Transparent else LocalCloudColors.current.background.surface
    CloudToolbar(
        modifier = modifier,
        color = backgroundColor,
        content1 = {
            if (!isDateExist) {
                // showToolbarPlansButton has no counterpart in ToolbarAvatar (no plans button there), so it is not passed.
                ToolbarAvatar(accountInfo.avatarUrl, isBordered = accountInfo.isAccountPaid,
                    showBadge = accountInfo.showPromoInformer, isBadgeActive = accountInfo.isAccountMarkedForDeletion,
                    showAutoUploadIndicator = accountInfo.showAutoUploadTurnedOffIndicator, onClick = { onAction(TopBar.Action.AVATAR_CLICKED) })
                // With the auto-upload-off indicator shown, the caller's content takes the title's
                // place and gets an 8 dp start padding instead of the title's 16 dp.
                if (accountInfo.showAutoUploadTurnedOffIndicator) {
                    toolbarModifierContent(Modifier.padding(start = 8.dp))
                } else {
                    Text(
                        text = stringResource(titleRes),
                        modifier = Modifier
                            .padding(start = 16.dp)
                            .align(Alignment.CenterVertically),
                        style = LocalCloudTextStyles.current.title
                    )
                }
            } else {
                // In date mode the avatar and title are dropped and the date text is the only
                // left-side content.
                Text(
                    text = currentDate,
                    color = LocalCloudColors.current.text.primary,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    style = LocalCloudTextStyles.current.body
                )
            }
        },
        content2 = {
            if (isSelectionMode) {
                // Right-side controls appear only in selection mode; the search flag then picks
                // the button: Cancel sends SELECTION_MODE_OFF, Select sends SELECTION_MODE_ON.
                if (isSearchEnabled) {
                    CancelButton(
                        isActive = isDateExist,
                        onClick = { onAction(TopBar.Action.SELECTION_MODE_OFF) })
                } else {
                    SelectButton(
                        isActive = isDateExist,
                        onClick = { onAction(TopBar.Action.SELECTION_MODE_ON) })
                }
                // Fixed 12 dp gap between the mode button and the 36 dp search button.
                Spacer(modifier = Modifier.width(12.dp))
                // Styled by the same date flag as the mode button: accent background with contrast
                // tint when a date is shown, secondary background with primary tint otherwise.
                ToolbarIconButton(
                    modifier = Modifier
                        .size(36.dp)
                        .clip(LocalCloudShapes.current.iconButton)
                        .background(
                            if (isDateExist) LocalCloudColors.current.accent.colorAccent
                            else LocalCloudColors.current.background.secondary
                        )
                        .padding(8.dp)
                        .testTag("file_grid_topbar_search"),
                    iconRes = IconIds.searchIcon,
                    tint = if (isDateExist) LocalCloudColors.current.icon.contrast
                    else LocalCloudColors.current.icon.primary,
                    onClick = { onAction(TopBar.Action.SEARCH_CLICKED) }
                )
            }
        }
    )
}

/**
 * Uses the same test tag as ActionTopBar so tests find the bar in both states; both slots are
 * empty and no color is passed.
 */
@Composable
fun LoadingTopBar() {
    CloudToolbar(
        modifier = Modifier.testTag("file_grid_top_bar"),
        content1 = {},
        content2 = {}
    )
}

/**
 * The branches differ only in appearance, accent when isActive and neutral otherwise; tag and
 * close icon stay the same, so tests see one element.
 */
@Composable
private fun CancelButton(isActive: Boolean, onClick: () -> Unit) {
    if (isActive) {
        toolbarButton(
            modifier = Modifier.testTag("file_grid_topbar_cancel"),
            icon = IconRes.close,
            appearance = CloudButtonAppearance.accent(),
            onClick = onClick
        )
    } else {
        toolbarButton(
            modifier = Modifier.testTag("file_grid_topbar_cancel"),
            icon = IconRes.close,
            appearance = CloudButtonAppearance.neutral(),
            onClick = onClick
        )
    }
}

/**
 * Mirrors CancelButton with the select icon and its own test tag.
 */
@Composable
private fun SelectButton(isActive: Boolean, onClick: () -> Unit) {
    if (isActive) {
        toolbarButton(
            modifier = Modifier.testTag("file_grid_topbar_select"),
            icon = IconRes.select,
            appearance = CloudButtonAppearance.accent(),
            onClick = onClick
        )
    } else {
        toolbarButton(
            modifier = Modifier.testTag("file_grid_topbar_select"),
            icon = IconRes.select,
            appearance = CloudButtonAppearance.neutral(),
            onClick = onClick
        )
    }
}
