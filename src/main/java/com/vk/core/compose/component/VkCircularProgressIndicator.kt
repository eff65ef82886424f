/*
 * Wraps Material's CircularProgressIndicator with theme defaults: the primary text color, a
 * transparent track and a square stroke cap.
 */
package com.vk.core.compose.component

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp
import com.vk.core.compose.theme.VkTheme

/**
 * Marked non-restartable because the body only forwards every argument, in order, to
 * CircularProgressIndicator, so it needs no restart scope of its own.
 */
@Composable
@NonRestartableComposable
fun VkCircularProgressIndicator(
    modifier: Modifier = Modifier,
    color: Color = VkTheme.colors.text.textPrimary,
    strokeWidth: Dp = ProgressIndicatorDefaults.StrokeWidth,
    trackColor: Color = Color.Transparent,
    strokeCap: StrokeCap = StrokeCap.Square,
) = CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap)
