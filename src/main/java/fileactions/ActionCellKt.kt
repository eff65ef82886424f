/*
 * Draws a rounded, padded column of tappable action rows, one row per FileActionType and in list
 * order. ActionCellGroup builds one ActionCell per action and wraps the click so the caller's
 * handler receives that action. Each cell loads its icon and title from the type's iconRes and
 * titleRes. It tags the row for UI tests through uiTestTag.
 */
package fileactions

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.cloud.colors.LocalCloudColors
import ru.pelraro.cloud.uikit.compose.theme.textstyles.LocalCloudTextStyles

import team.vk.cloud.filetab.ui.components.common.fileaction.FileActionType

@Composable
fun ActionCell(
    type: FileActionType,
    onClick: () -> Unit
) {
    // DELETE is the only type drawn in the negative content color, and the icon and title share
    // this one color so they always match.
    val baseColor = if (type == FileActionType.DELETE) {
        LocalCloudColors.current.content.negative
    } else {
        LocalCloudColors.current.content.primary
    }

    // Modifier order matters here: clickable comes before the inner padding, so taps on the padded
    // edges still count, and the 44dp minimum height governs because a 24dp icon plus 12dp of
    // vertical padding is only 36dp.
    val baseModifier = Modifier
        .fillMaxWidth()
        .defaultMinSize(minHeight = 44.dp)
        .clickable(
            onClick = onClick
        )
        .testTag(uiTestTag(type))
        .padding(horizontal = 16.dp, vertical = 6.dp)

    Row(
        modifier = baseModifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description of its own; the title beside it names the action.
        Icon(
            imageVector = ImageVector.vectorResource(type.iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = baseColor
        )
        // With softWrap off and maxLines 1, a long title is cut with an ellipsis instead of
        // wrapping, so every row keeps a single line of text.
        Text(
            text = stringResource(type.titleRes),
            color = baseColor,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = LocalCloudTextStyles.current.body.copy(
                fontWeight = FontWeight.Normal
            )
        )
    }
}

@Composable
fun ActionCellGroup(
    actions: List<FileActionType>,
    onActionClick: (FileActionType) -> Unit
) {
    // The first padding leaves an 8dp margin outside the card. Clip and background then apply to
    // the inset area, and the last padding adds 4dp inside above the first row and below the last.
    // An empty list still shows an 8dp-tall rounded card.
    val baseModifier = Modifier
        .fillMaxWidth()
        .padding(start = 8.dp, end = 8.dp, bottom = 8.dp)
        .clip(RoundedCornerShape(16.dp))
        .background(LocalCloudColors.current.background.secondary)
        .padding(vertical = 4.dp)

    Column(
        modifier = baseModifier,
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each lambda captures its own action, so a tap reports the type of the row that was
        // tapped.
        actions.forEach { action ->
            ActionCell(
                type = action,
                onClick = { onActionClick(action) }
            )
        }
    }
}

/**
 * As an expression this when must cover every FileActionType, so any new type needs its own tag
 * here or the code won't compile.
 */
private fun uiTestTag(type: FileActionType): String = when (type) {
    FileActionType.SELECT -> "cloud_files_action_select"
    FileActionType.SHARE -> "cloud_files_action_share"
    FileActionType.DOWNLOAD -> "cloud_files_action_download"
    FileActionType.MOVE_TO_FOLDER -> "cloud_files_action_move_to_folder"
    FileActionType.COPY_TO_FOLDER -> "cloud_files_action_copy_to_folder"
    FileActionType.RENAME -> "cloud_files_action_rename"
    FileActionType.PROPERTIES -> "cloud_files_action_properties"
    FileActionType.DELETE -> "cloud_files_action_delete"
}
