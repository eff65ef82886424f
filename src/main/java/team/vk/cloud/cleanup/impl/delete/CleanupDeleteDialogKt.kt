/*
 * Shows a full-window confirmation dialog for the cleanup delete flow. It has a title that changes
 * with the file count, a fixed description, and two text buttons: Keep and Move. A dismiss request
 * calls the same callback as Keep, so the caller only ever sees two outcomes. Colors, typography
 * and shapes come from the cleanup composition locals, which must be provided somewhere above this
 * composable.
 */
package team.vk.cloud.cleanup.impl.delete

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import resources.PluralsIds
import app.resources.StringIds
import androidx.compose.ui.res.pluralStringResource
import strings.stringResource
import team.vk.cloud.cleanup.impl.components.tertiaryTextButton
import app.cleanup.typography.LocalCleanupColors as localCleanupColors
import app.cleanup.typography.LocalCleanupShapes as localCleanupShapes
import app.cleanup.typography.LocalCleanupTypography as localCleanupTypography

@Composable
public fun CleanupDeleteDialog(
    count: Int,
    onKeepClick: () -> Unit,
    onMoveClick: () -> Unit
) {
    val colors = localCleanupColors.current
    val typography = localCleanupTypography.current
    val shapes = localCleanupShapes.current

    // Sending onDismissRequest to onKeepClick means a dismiss keeps the files instead of moving
    // them. usePlatformDefaultWidth = false lets the Box below fill the whole window rather than
    // the platform's narrower dialog width.
    Dialog(
        onDismissRequest = onKeepClick,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // The outer Box fills the window with backgroundColor behind the card and centers the
        // card. The 32.dp horizontal padding keeps a side margin on narrow screens.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = colors.backgroundColor)
                .padding(horizontal = 32.dp),
            contentAlignment = Alignment.Center
        ) {
            // The modifier order matters. widthIn caps the card before fillMaxWidth, so on a
            // 400.dp-wide window (336.dp after two 32.dp margins) the card is 336.dp wide, and on
            // wider windows it stops at 340.dp. clip comes before background so the surface color
            // follows dialogShape.
            Column(
                modifier = Modifier
                    .widthIn(max = 340.dp)
                    .fillMaxWidth()
                    .clip(
                        shapes.dialogShape
                    )
                    .background(color = colors.surfaceColor)
                    .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 16.dp)
                    .testTag("cleanup_delete_dialog"),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Column(
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                    ,
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // count is passed twice: once to choose the locale's plural form and once as
                    // the format argument placed into that form.
                    Text(
                        text = pluralStringResource(
                            PluralsIds.filesCount,
                            count,
                            count
                        ),
                        color = colors.titleColor,
                        style = typography.dialogTitle,
                    )

                    Text(
                        text = stringResource(StringIds.deleteDescription),
                        color = colors.descriptionColor,
                        style = typography.dialogDescription,
                    )
                }

                // The buttons are packed toward the end of the row with 8.dp gaps. Keep is emitted
                // first, so Move ends up rightmost.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // Each button and the card carry a fixed testTag string so UI tests can find
                    // them.
                    tertiaryTextButton(
                        text = stringResource(StringIds.keepButton),
                        onClick = onKeepClick,
                        modifier = Modifier.testTag("cleanup_delete_dialog_keep"),
                    )

                    tertiaryTextButton(
                        text = stringResource(StringIds.moveButton),
                        onClick = onMoveClick,
                        modifier = Modifier.testTag("cleanup_delete_dialog_move"),
                    )
                }
            }
        }
    }
}
