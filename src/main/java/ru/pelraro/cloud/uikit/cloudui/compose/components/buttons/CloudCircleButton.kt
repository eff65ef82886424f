/*
 * Draws a filled circle of the given size and color with a tinted icon centered inside it; it
 * handles no clicks of its own.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp

/**
 * The size value is used for both width and height, so the box is square before clipping makes it
 * round.
 */
@Composable
fun CloudCircleButton(
	modifier: Modifier = Modifier,
	color: Color,
	size: Dp,
	icon: ImageVector,
	tint: Color,
) {
	// The clip comes before the background, so the fill is cut to the circle; in the other order
	// the square corners would be painted.
	Box(
		modifier = modifier
			.size(size)
			.clip(CircleShape)
			.background(color),
		contentAlignment = Alignment.Center
	) {
		// The icon is not scaled to the circle's size, and with a null contentDescription
		// accessibility services get no label for it.
		Icon(
			imageVector = icon,
			contentDescription = null,
			tint = tint
		)
	}
}
