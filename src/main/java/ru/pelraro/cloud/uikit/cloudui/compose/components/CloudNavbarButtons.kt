/*
 * Composables for a 36dp navbar button clipped to the theme's button shape, with the icon centered
 * on a colored fill. The resource variant loads a vector and passes it to the icon variant. The
 * icon variant picks fill and tint from the theme by the selected flag and passes them to the
 * shared box. The badge variant always keeps the unselected colors and marks selection with a
 * small dot at the top-end corner.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import fenvono.LocalCloudShapes

@Composable
fun CloudNavbarButtonFromResource(
    modifier: Modifier = Modifier,
    iconId: Int,
    selected: Boolean = false,
    onClick: () -> Unit = { }
) {
    // Only turns the resource id into an ImageVector, so both entry points share the same color
    // rules.
    CloudNavbarButtonWithIcon(
        modifier = modifier,
        icon = ImageVector.vectorResource(id = iconId),
        selected = selected,
        onClick = onClick
    )
}

@Composable
fun CloudNavbarButtonWithIcon(
    modifier: Modifier = Modifier,
    icon: ImageVector,
    selected: Boolean = false,
    onClick: () -> Unit = { }
) {
    val backgroundColor = if (selected) {
        // The selected button takes the accent fill, which its white icon sits on.
        LocalCloudColors.current.background.accent
    } else {
        LocalCloudColors.current.background.navbarButton
    }
    // The tint switches on the same flag as the fill, so the two colors always change together.
    val iconColor = if (selected) {
        Color.White
    } else {
        LocalCloudColors.current.icon.navbarIcon
    }

    CloudNavbarButtonBox(
        modifier = modifier,
        icon = icon,
        backgroundColor = backgroundColor,
        iconColor = iconColor,
        onClick = onClick
    )
}

@Composable
fun CloudNavbarButtonBox(
    modifier: Modifier = Modifier,
    icon: ImageVector,
    backgroundColor: Color,
    iconColor: Color,
    onClick: () -> Unit = { }
) {
    // The caller's modifier comes before the fixed 36dp size. The clip comes before the background
    // and clickable, so both the fill and the click area follow the button shape.
    Box(
        modifier = modifier
            .size(36.dp)
            .clip(LocalCloudShapes.current.button)
            .background(backgroundColor)
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = iconColor
        )
    }
}

@Composable
fun CloudNavbarButtonWithBadge(
    modifier: Modifier = Modifier,
    icon: ImageVector,
    selected: Boolean = false,
    onClick: () -> Unit = { }
) {
    // An unselected badge button is just the plain box with the caller's modifier. The early
    // return skips the badge overlay.
    if (!selected) {
        CloudNavbarButtonBox(
            modifier = modifier,
            icon = icon,
            backgroundColor = LocalCloudColors.current.background.navbarButton,
            iconColor = LocalCloudColors.current.icon.navbarIcon,
            onClick = onClick
        )
        return
    }
    // The outer Box carries the caller's modifier. TopEnd alignment pins the badge to the button's
    // upper-right corner.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopEnd
    ) {
        CloudNavbarButtonBox(
            icon = icon,
            backgroundColor = LocalCloudColors.current.background.navbarButton,
            iconColor = LocalCloudColors.current.icon.navbarIcon,
            onClick = onClick
        )
        val strokeColor = LocalCloudColors.current.accent.primary
        val outerColor = LocalCloudColors.current.background.primary
        // Badge dot: an outlined ring with a filled circle inside
        val modifier = Modifier
            .size(9.dp)
            .offset(1.dp, 2.dp)
            .drawBehind {
                // In a 9dp box the radius is 4.5dp.
                val stroke = 1.dp.toPx()
                val radius = size.minDimension / 2f

                // The stroke is centered on the 4.5dp path, so the ring spans 4dp to 5dp. Its
                // outer half falls outside the box.
                drawCircle(
                    color = outerColor,
                    radius = radius,
                    style = Stroke(width = stroke)
                )

                // The fill radius is 4.5dp minus 0.5dp, which is 4dp. It meets the ring's inner
                // edge with no gap.
                drawCircle(
                    color = strokeColor,
                    radius = radius - stroke / 2f
                )
            }
        // Takes the local badge modifier, which shadows the function parameter.
        Box(modifier = modifier)
    }
}
