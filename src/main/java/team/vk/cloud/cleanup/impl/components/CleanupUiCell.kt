/*
 * Renders a full-width row with an optional leading icon, a weighted text label and an optional
 * trailing icon. The shape, typography and default text color are read from CleanupTheme
 * composition locals. When the row is disabled, it drops click handling and dims the label.
 */
package team.vk.cloud.cleanup.impl.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.cleanup.typography.CleanupTheme

@Composable
fun CleanupUiCell(
    text: String,
    modifier: Modifier = Modifier,
    textColor: Color = CleanupTheme.localCleanupColors.current.textPrimary,
    enabled: Boolean = true,
    minWidth: Dp = 48.dp,
    spacing: Dp = 16.dp,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    onClick: () -> Unit = {}
) {
    // Remembered so that the same interaction source survives recomposition and the ripple keeps
    // its pressed state.
    val interactionSource = remember { MutableInteractionSource() }
    // Modifier order matters here: the clip comes before the click so the bounded ripple stays
    // inside the cell shape. The padding comes after the click so the tappable area spans the full
    // width. The caller's modifier is chained last, inside the padding.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .defaultMinSize(minWidth = minWidth)
            .clip(CleanupTheme.localCleanupShapes.current.cell)
            .then(
                if (enabled) Modifier.debounceClickable(
                    interactionSource = interactionSource,
                    indication = ripple(bounded = true),
                    onClick = onClick
                ) else Modifier
            )
            .semantics(mergeDescendants = false) {
                // Keeps the children unmerged but exposes the label as the row's description under
                // a fixed test tag.
                testTag = "vk_ui_cell"
                contentDescription = text
            }
            .padding(horizontal = 16.dp)
            .then(modifier),
    ) {
        leadingIcon?.let {
            it()
            // This gap exists only when a leading icon is present, so a row without one starts its
            // label right at the 16dp padding.
            Spacer(modifier = Modifier.width(spacing))
        }

        // Disabled cells keep their layout but dim the label.
        Text(
            text = text,
            color = textColor,
            modifier = Modifier
                .weight(1f)
                .alpha(if (enabled) 1f else 0.4f),
            style = CleanupTheme.localCleanupTypography.current.body
        )

        trailingIcon?.let {
            // The trailing gap is fixed at 16dp; the spacing parameter only affects the leading
            // side.
            Spacer(modifier = Modifier.width(16.dp))
            it()
        }
    }
}
