/*
 * Wraps CloudButton so that while loading is true it shows a spinner in place of its label,
 * without changing the button's width. Clicks reach onClick only when loading is false. The
 * enabled flag is passed on unchanged, so a loading button can still look enabled. CloudButton
 * supplies a color to the content lambda, and both the label and the spinner use it.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.buttons

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.ui.components.Spinner

/**
 * The loading and enabled flags are independent, so both can be true at once.
 */
@Composable
fun CloudLoadingButton(
	modifier: Modifier = Modifier,
	shape: Shape,
	text: String,
	textStyle: TextStyle,
	padding: PaddingValues,
	colors: CloudButtonColors = CloudButtonAppearance.accent(),
	enabled: Boolean = true,
	loading: Boolean = false,
	onClick: () -> Unit = {}
) {
	// The align call centers the content vertically inside CloudButton's row.
	CloudButton(
		modifier = modifier,
		shape = shape,
		text = text,
		textStyle = textStyle,
		padding = padding,
		colors = colors,
		enabled = enabled,
		// Clicks are ignored while loading
		onClick = { if (!loading) onClick() }
	) { color ->
		Box(
			modifier = Modifier.align(Alignment.CenterVertically),
			contentAlignment = Alignment.Center
		) {
			// Text stays in the layout (invisible) while loading so the button keeps its width
			Text(
				text = text,
				modifier = Modifier
					.padding(horizontal = 4.dp)
					.alpha(if (loading) 0f else 1f),
				color = color,
				style = textStyle,
			)
			// The spinner sits in the same centered Box on top of the hidden text, so it adds no
			// width.
			if (loading) {
				// The spinner is square with a side equal to the line height; 20.sp at font scale
				// 1.5 gives 30.dp. The line height must be in sp, or the conversion fails.
				Spinner(
					modifier = Modifier.size(with(LocalDensity.current) { textStyle.lineHeight.toDp() }),
					color = color
				)
			}
		}
	}
}
