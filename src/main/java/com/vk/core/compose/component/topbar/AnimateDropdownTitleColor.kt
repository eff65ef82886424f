/*
 * Snaps the dropdown title's color animatable straight to the color lying the current fraction of
 * the way from startColor to endColor, skipping any animated transition.
 */
package com.vk.core.compose.component.topbar

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp

internal suspend fun animateDropdownTitleColor(
    colorAnimatable: Animatable<Color, AnimationVector4D>,
    startColor: Color,
    endColor: Color,
    fraction: State<Float>
) {
    colorAnimatable.snapTo(
        lerp(startColor, endColor, fraction.value)
    )
}
