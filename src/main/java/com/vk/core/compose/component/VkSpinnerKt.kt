/*
 * Draws a loading spinner with an optional cancel button on top of it. VkSpinner wraps
 * LoadingState, which picks the indicator. When the theme's isLego flag is set,
 * LegoLoadingIndicator draws a rotating, fading arc by hand; otherwise the Material
 * CircularProgressIndicator is used. A CancelButton is overlaid only when an onClick callback is
 * given. The one SpinnerSize value is passed down and drives every size through SpinnerDefaults:
 * indicator size, arc bounds, stroke width and the cancel icon.
 */
package com.vk.core.compose.component

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import defaults.SpinnerDefaults
import app.icons.VkSdkIcons

import com.vk.core.compose.component.defaults.SpinnerSize
import com.vk.core.compose.theme.VkTheme

import strings.StringResources

@Composable
fun VkSpinner(
    modifier: Modifier = Modifier,
    color: Color = VkTheme.colors.icon.iconSecondary,
    size: SpinnerSize = SpinnerSize.Size24,
    onClick: (() -> Unit)? = null,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        LoadingState(
            size = size,
            color = color,
            onClick = onClick
        )
    }
}

/**
 * Both children sit in one centered Box, so the cancel button stacks over the middle of the
 * indicator. mergeDescendants folds them into a single accessibility node.
 */
@Composable
private fun LoadingState(
    size: SpinnerSize,
    color: Color,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
) = Box(
    modifier = modifier.semantics(mergeDescendants = true) {},
    contentAlignment = Alignment.Center
) {
    if (VkTheme.isLego) LegoLoadingIndicator(size = size, color = color)
    else CircularProgressIndicator(
        modifier = Modifier.size(SpinnerDefaults.indicatorSize(size)),
        color = color,
        strokeWidth = SpinnerDefaults.strokeWidth(size),
        strokeCap = StrokeCap.Round
    )
    // A null onClick means there is nothing to cancel, so no button is drawn.
    if (onClick != null) CancelButton(size = size, color = color, onClick = onClick)
}

@Composable
private fun LegoLoadingIndicator(
    size: SpinnerSize,
    color: Color,
    modifier: Modifier = Modifier
) {
    // Turns one full circle (0 to 360 degrees) every 1000 ms at a constant speed, then jumps back
    // to 0. This gives a seamless, endless spin.
    val rotationTransition = rememberInfiniteTransition("LegoSpinnerRotation").animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1000,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "LegoSpinnerRotationValue"
    )
    // These values are read during composition, outside the draw lambdas, and are captured by
    // drawWithCache below.
    val indicatorBounds = SpinnerDefaults.indicatorBounds(size)
    val strokeWidth = SpinnerDefaults.strokeWidth(size)
    Spacer(
        modifier = modifier
            .size(SpinnerDefaults.indicatorSize(size))
            .drawWithCache {
                // The arc is a circle, so one pixel length serves as both width and height.
                val diameterSize = indicatorBounds.size.toPx()
                val currentOffset = Offset(
                    x = indicatorBounds.left.toPx(),
                    y = indicatorBounds.top.toPx(),
                )
                // Gives the pivot for rotation and the center for the gradient. For example, a
                // top-left of (2, 2) px with a diameter of 20 px gives a center of (14, 14).
                val currentCenterOffset = currentOffset + Offset(
                    x = diameterSize / 2f,
                    y = diameterSize / 2f
                )
                // The color is opaque at 0, fades to fully transparent by 0.2 of the turn, then
                // returns to opaque at 1. This draws the arc as a fading tail.
                val brush = Brush.sweepGradient(
                    0f to color,
                    0.2f to color.copy(alpha = 0f),
                    1f to color,
                    center = currentCenterOffset
                )
                val stroke = Stroke(
                    width = strokeWidth.toPx(),
                    cap = StrokeCap.Round
                )
                // The rotation value is read only in the draw phase, so each frame redraws without
                // rebuilding the cached brush and stroke.
                onDrawBehind {
                    val currentRotation = rotationTransition.value
                    val drawContext = this.drawContext
                    val size = drawContext.size
                    // Saving before the rotation and restoring in finally keeps the rotation from
                    // reaching later drawing, even if drawArc throws.
                    drawContext.canvas.save()
                    try {
                        // Rotates the arc around its own center.
                        drawContext.transform.rotate(
                            degrees = currentRotation,
                            pivot = currentCenterOffset
                        )
                        // Starts at 80 degrees and sweeps 280, which leaves an 80-degree gap in
                        // the ring.
                        drawArc(
                            brush = brush,
                            startAngle = 80f,
                            sweepAngle = 280f,
                            useCenter = false,
                            topLeft = currentOffset,
                            size = Size(diameterSize, diameterSize),
                            style = stroke
                        )
                    } finally {
                        drawContext.canvas.restore()
                        // Puts back the draw size captured before the transform.
                        drawContext.size = size
                    }
                }
            }
    )
}

@Composable
private fun CancelButton(
    size: SpinnerSize,
    color: Color,
    onClick: () -> Unit
) {
    val isLego = VkTheme.isLego
    // In Lego mode, the cross icon matches the spinner size one to one. Otherwise one 24 dp cancel
    // icon is used for every size.
    val painter = if (isLego) {
        when (size) {
            SpinnerSize.Size16 -> VkSdkIcons.LegoSpinnerCrossOutline16
            SpinnerSize.Size20 -> VkSdkIcons.LegoSpinnerCrossOutline20
            SpinnerSize.Size24 -> VkSdkIcons.LegoSpinnerCrossOutline24
            SpinnerSize.Size28 -> VkSdkIcons.LegoSpinnerCrossOutline28
            SpinnerSize.Size32 -> VkSdkIcons.LegoSpinnerCrossOutline32
            SpinnerSize.Size36 -> VkSdkIcons.LegoSpinnerCrossOutline36
            SpinnerSize.Size48 -> VkSdkIcons.LegoSpinnerCrossOutline48
            SpinnerSize.Size56 -> VkSdkIcons.LegoSpinnerCrossOutline56
        }
    } else VkSdkIcons.Cancel24
    val iconSize = if (isLego) SpinnerDefaults.indicatorSize(size) else 24.dp
    ComponentButton(
        onClick = onClick,
        icon = painter,
        contentDescription = stringResource(StringResources.cancelButtonDescription),
        tint = color,
        size = iconSize,
    )
}
