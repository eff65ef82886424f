/*
 * Draws one fixed-height cloud list row: an optional animated checkbox slot, a caller-supplied
 * icon, a title with an optional subtitle, and trailing status and more actions. The public
 * composable reads colors and text styles from composition locals and passes the trailing glyphs
 * to two private helpers; the button helper wraps the plain icon in a clipped click target. The
 * row keeps no state of its own, so callers change its look only by recomposing it with new flags.
 */
package app.cloud.filelist

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import resources.EmptyStateIcons
import resources.EmptyStateStrings
import theme.textstyles.LocalCloudTextStyles

/** Строка элемента для списков облака. */
@Composable
fun CloudListItemRow(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    showStatusIcon: Boolean = false,
    showLeadingIcon: Boolean = false,
    isSelected: Boolean = false,
    isEnabled: Boolean = true,
    onClick: () -> Unit = {},
    onLongClick: () -> Unit = {},
    onMoreClick: () -> Unit = {},
    icon: @Composable () -> Unit,
) {
    val textStyles = LocalCloudTextStyles.current
    // The row is dimmed to half alpha only when it is disabled while the checkbox slot is shown; a
    // disabled row outside selection mode stays fully opaque and only loses its trailing actions.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(62.dp)
            .let {
                // The background comes before the click modifier and the padding, so the highlight
                // fills the whole 62 dp row, side padding included, and the press indication draws
                // on top of it.
                if (isSelected) {
                    it.background(LocalCloudColors.current.background.selectedItem)
                } else {
                    it
                }
            }
            .combinedClickable(
                onClick = onClick,
                onLongClick = onLongClick,
            )
            .semantics(mergeDescendants = false) {
                // Only the selected flag is set on the row node; with mergeDescendants false, the
                // child texts and buttons keep their own semantics nodes.
                selected = isSelected
            }
            .alpha(if (!isEnabled && showLeadingIcon) 0.5f else 1f)
            .padding(start = 16.dp, end = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The slot grows and shrinks vertically while fading, so entering or leaving selection
        // mode slides the checkbox in instead of popping it.
        AnimatedVisibility(
            visible = showLeadingIcon,
            enter = expandVertically() + fadeIn(initialAlpha = 0f),
            exit = shrinkVertically() + fadeOut(targetAlpha = 0f),
        ) {
            if (isEnabled) {
                // Selection sets the glyph and its tint together: checked with the selected color,
                // or unchecked with the unselected one.
                val (cloudIcon, tint) = if (isSelected) {
                    EmptyStateIcons.checked to LocalCloudColors.current.icon.selected
                } else {
                    EmptyStateIcons.unchecked to LocalCloudColors.current.icon.unselected()
                }

                Icon(
                    imageVector = ImageVector.vectorResource(cloudIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 12.dp)
                        .size(24.dp),
                    tint = tint,
                )
            } else {
                // A disabled row gets an empty spacer of the same 24 dp plus 12 dp end padding, so
                // its icon and title stay aligned with enabled rows that show a checkbox.
                Spacer(
                    modifier = Modifier
                        .padding(end = 12.dp)
                        .size(24.dp),
                )
            }
        }
        Box(
            modifier = Modifier
                .padding(end = 12.dp),
        ) {
            icon()
        }
        // Weight 1 gives the text column all the width left after the leading parts, which pushes
        // the trailing actions to the end edge.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Middle ellipsis keeps both ends of a long title visible on one line, so a long file
            // name still shows its start and its extension.
            Text(
                text = title,
                modifier = Modifier.testTag("cloud_files_item_title"),
                color = LocalCloudColors.current.text.primary,
                overflow = TextOverflow.MiddleEllipsis,
                maxLines = 1,
                style = textStyles.title,
            )
            // With a null subtitle only the title is laid out, and the 2 dp spacing adds no gap.
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    modifier = Modifier.testTag("cloud_files_item_subtitle"),
                    color = LocalCloudColors.current.text.secondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = textStyles.subtitle,
                )
            }
        }
        // The status and more actions exist only for enabled rows, so a disabled row offers no
        // more button.
        if (isEnabled) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (showStatusIcon) {
                    ListItemIcon(
                        icon = EmptyStateIcons.status,
                        color = LocalCloudColors.current.icon.accent,
                        description = stringResource(EmptyStateStrings.statusDescription),
                    )
                }
                ListItemIconButton(
                    icon = EmptyStateIcons.more,
                    color = LocalCloudColors.current.icon.muted(),
                    description = stringResource(EmptyStateStrings.moreDescription),
                    onClick = onMoreClick,
                    modifier = Modifier.testTag("cloud_files_item_more_button"),
                )
            }
        }
    }
}

@Composable
private fun ListItemIcon(
    icon: Int,
    color: Color,
    description: String?,
    modifier: Modifier = Modifier,
) {
    // The 36 dp box centers the 24 dp glyph with 6 dp on each side, giving a larger layout and hit
    // area; a null description marks the icon as decorative.
    Box(
        modifier = modifier.size(36.dp),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(icon),
            contentDescription = description,
            modifier = Modifier.size(24.dp),
            tint = color,
        )
    }
}

@Composable
private fun ListItemIconButton(
    icon: Int,
    color: Color,
    description: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, then the 8 dp rounded clip, then the click, so the press
    // ripple is cut to the rounded shape of the 36 dp box.
    ListItemIcon(
        icon = icon,
        color = color,
        description = description,
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick),
    )
}
