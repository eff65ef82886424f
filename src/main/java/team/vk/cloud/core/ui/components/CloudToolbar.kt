/*
 * Draws a toolbar row 52dp high with an optional leading navigation slot, a one-line title and an
 * optional trailing actions slot. The row is laid out in that order, left to right. It also
 * provides a clickable icon that draws a tinted 36dp background shape under a resource icon, which
 * suits the toolbar's slots. Default colors and typography come from the current theme composition
 * locals.
 */
package team.vk.cloud.core.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors as LocalAppColors
import resources.Drawables
import app.ui.theme.LocalAppTypography

/**
 * The color defaults are read from the theme at each call, so they follow whatever theme encloses
 * the caller.
 */
@Composable
fun CloudToolbar(
    title: String,
    navigationIcon: @Composable (() -> Unit)? = null,
    actions: @Composable (() -> Unit)? = null,
    titleAlign: TextAlign = TextAlign.Start,
    titleColor: Color = LocalAppColors.current.accents.text,
    backgroundColor: Color = LocalAppColors.current.background.primary,
) {
    Row(
        modifier = Modifier
            .height(52.dp)
            .background(backgroundColor)
            .padding(horizontal = 16f.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (navigationIcon != null) {
            navigationIcon()
        }
        // This spacer is added even when there is no navigation icon, so the title then starts
        // 16dp padding plus 16dp spacer, 32dp in from the left edge.
        Spacer(modifier = Modifier.width(16f.dp))
        // weight(1f) gives the title all width left over after the slots and spacers, and a long
        // title is cut to one line with an ellipsis.
        Text(
            text = title,
            modifier = Modifier
                .weight(1f)
                .testTag("toolbar_title"),
            color = titleColor,
            textAlign = titleAlign,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = LocalAppTypography.current.body
        )
        // This spacer is kept even without actions, so the title always stops 32dp short of the
        // right edge in that case.
        Spacer(modifier = Modifier.width(16f.dp))
        if (actions != null) {
            actions()
        }
    }
}

@Composable
fun ToolbarIcon(
    iconRes: Int,
    tinted: Boolean = true,
    background: Color = LocalAppColors.current.background.secondary,
    tint: Color = LocalAppColors.current.icons.level4,
    onClick: () -> Unit = {}
) {
    // Passing a null indication makes the click show no ripple. The remembered interaction source
    // survives recomposition.
    Box(
        modifier = Modifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // The background shape is drawn first so that the resource icon, centered by the Box, sits
        // on top of it.
        Icon(
            imageVector = ImageVector.vectorResource(Drawables.toolbarIconBackground),
            contentDescription = "",
            modifier = Modifier.size(36f.dp),
            tint = background
        )

        // When tinted is false, Color.Unspecified leaves the drawable's own colors untouched.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = "",
            tint = if (tinted) tint else Color.Unspecified
        )
    }
}
