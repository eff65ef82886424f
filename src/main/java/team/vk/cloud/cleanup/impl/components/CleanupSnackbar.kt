/*
 * Renders a single snackbar. CleanupSnackbar resolves theme colors, typography and shape, maps the
 * kind to an optional icon, and wraps CleanupSnackbarContent in a full-width elevated Surface. The
 * content lays out icon, message and action in a row, with the message taking the remaining width.
 * The action appears only when SnackbarData carries a label and calls performAction on click. Test
 * tags on the message and action let UI tests find them.
 */
package team.vk.cloud.cleanup.impl.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.SnackbarData
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import icons.CheckCircleOutline
import icons.ErrorCircleOutline
import icons.Icons
import app.cleanup.typography.CleanupTheme
import app.cleanup.typography.CleanupTypography
import app.cleanup.typography.ThemeColors

/**
 * Snackbar with a status icon chosen by [kind] and an optional action.
 */
@Composable
fun CleanupSnackbar(
    data: SnackbarData,
    modifier: Modifier = Modifier,
    kind: CleanupSnackbarKind = CleanupSnackbarKind.Default,
) {
    val colors = CleanupTheme.localCleanupColors.current
    val typography = CleanupTheme.localCleanupTypography.current
    // Default gets no icon, so the content later skips both the icon and its trailing spacer.
    val icon: ImageVector? = when (kind) {
        CleanupSnackbarKind.Default -> null
        CleanupSnackbarKind.Success -> Icons.CheckCircleOutline
        CleanupSnackbarKind.Error -> Icons.ErrorCircleOutline
    }

    val shape = CleanupTheme.localCleanupShapes.current.snackbar
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = shape,
        color = colors.snackbarBackground,
        elevation = 4.dp,
    ) {
        CleanupSnackbarContent(
            icon = icon,
            kind = kind,
            colors = colors,
            snackbarData = data,
            typography = typography,
        )
    }
}

/**
 * Receives already-resolved theme values from the caller instead of reading composition locals
 * itself.
 */
@Composable
private fun CleanupSnackbarContent(
    icon: ImageVector?,
    kind: CleanupSnackbarKind,
    colors: ThemeColors,
    snackbarData: SnackbarData,
    typography: CleanupTypography,
) {
    // heightIn comes before padding, so the 56 dp minimum includes the 16 dp padding on each side,
    // leaving at least 24 dp for content, which matches the icon size.
    Row(
        modifier = Modifier
            .heightIn(min = 56.dp)
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (icon != null) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = when (kind) {
                    // Only Success and Error reach this point, because Default has no icon, so in
                    // practice the else branch means Success.
                    CleanupSnackbarKind.Error -> colors.iconError
                    else -> colors.iconSuccess
                },
                modifier = Modifier.size(24.dp),
            )
            Spacer(Modifier.width(12.dp))
        }
        // weight(1f) gives the message all width left after the icon and action, which pushes the
        // action to the end edge.
        Text(
            text = snackbarData.message,
            color = colors.textPrimary,
            style = typography.snackbarText,
            modifier = Modifier
                .weight(1f)
                .testTag("cleanup_snackbar_message"),
        )
        // Copying the label into a local lets the null check smart-cast it for the Text below.
        val actionLabel = snackbarData.actionLabel
        if (actionLabel != null) {
            Spacer(Modifier.width(12.dp))
            // clip precedes clickable so the ripple stays inside the 8 dp rounded corners, and the
            // padding after clickable lies inside the touch area.
            Box(
                modifier = Modifier
                    .heightIn(min = 30.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(role = Role.Button) { snackbarData.performAction() }
                    .padding(horizontal = 12.dp, vertical = 4.dp)
                    .testTag("cleanup_snackbar_action"),
                contentAlignment = Alignment.Center,
            ) {
                // maxLines = 1 keeps a long label from wrapping inside the compact action button.
                Text(
                    text = actionLabel,
                    color = colors.textAccent,
                    style = typography.bannerDescription,
                    maxLines = 1,
                )
            }
        }
    }
}
