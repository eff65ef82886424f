/*
 * Settings for the indeterminate spinner: stroke thickness in pixels, optional insets, a default
 * 1332 ms cycle and a rotation end fraction that defaults to 1.
 */
package com.vk.core.view.components.spinner

import android.graphics.RectF
import androidx.annotation.Px

data class SpinnerIndeterminateSpec(
    @Px val thickness: Float,
    val outerInsets: RectF? = null,
    val animationDurationMillis: Long = 1332L,
    val rotationEndFraction: Float = 1f,
)
