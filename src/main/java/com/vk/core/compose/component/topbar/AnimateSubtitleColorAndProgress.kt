/*
 * Moves a color animatable and a progress animatable to values interpolated by one shared
 * fraction, so the subtitle's color and progress stay at the same point between their start and
 * end values.
 */
package com.vk.core.compose.component.topbar

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.B1_2
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.util.lerp

internal suspend fun animateSubtitleColorAndProgress(
    colorAnimatable: Animatable<Color, AnimationVector4D>,
    startColor: Color,
    endColor: Color,
    fraction: State<Float>,
    progressAnimatable: Animatable<Float, AnimationVector1D>,
    startProgress: B1_2,
    endProgress: B1_2
) {
    colorAnimatable.snapTo(
        lerp(startColor, endColor, fraction.value)
    )
    // For example, if the two progress arguments yield 0 and 1, a fraction of 0.25 snaps progress
    // to 0.25.
    progressAnimatable.snapTo(
        lerp(startProgress.d(), endProgress.d(), fraction.value)
    )
}
