package com.vk.core.extensions

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

/**
 * Tints this drawable in place with [color] blended by [mode]; it is mutated first, so other
 * users of the same resource keep their colours. Returns the tinted drawable.
 */
fun Drawable.applyTint(@ColorInt color: Int, mode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN): Drawable =
    mutate().also { it.colorFilter = PorterDuffColorFilter(color, mode) }
