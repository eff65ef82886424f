package com.vk.core.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.vk.core.extensions.getTintedDrawable

object CacheLogic {
    /** The drawable [drawableRes] tinted with [color]. */
    fun getTintedDrawable(context: Context, @DrawableRes drawableRes: Int, @ColorInt color: Int): Drawable =
        context.getTintedDrawable(drawableRes, color)
}
