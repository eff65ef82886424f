/*
 * Settings for the progress ring. trackAlpha must lie in 0..1 and defaults to 0.
 * rotationDurationMillis stays null unless a style sets it.
 */
package com.vk.core.view.components.spinner

import android.graphics.RectF
import androidx.annotation.FloatRange
import androidx.annotation.Px

data class SpinnerProgressSpec(
    @Px val thickness: Float,
    val outerInsets: RectF? = null,
    @FloatRange(from = 0.0, to = 1.0) val trackAlpha: Float = 0f,
    val rotationDurationMillis: Long? = null
)
