package com.vk.core.util

import androidx.core.graphics.ColorUtils
import kotlin.math.roundToInt

/** This color with its alpha set to [alpha] (0..1). */
fun Int.withAlpha(alpha: Float): Int = ColorUtils.setAlphaComponent(this, (alpha.coerceIn(0f, 1f) * 255).roundToInt())
