/*
 * Builds a focus-aware background. A GradientDrawable resource is loaded and mutated, then given
 * fill and stroke colour lists that switch between a focused colour and a default colour.
 * createDrawable fills in colours resolved from the theme and hands everything to
 * createStateDrawable, which does the work.
 */
package com.vk.core.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.vk.core.extensions.ContextExtensions3
import app.resids.BackgroundRes
import app.resids.ResourceIds

object StateDrawableFactory {

    /**
     * The half-dp stroke is converted to pixels once, when the object is first used.
     */
    private val strokeWidth = ScreenUtils.dpToPixelSize(0.5f)

    // android:state_focused="true"
    private val focusStates = arrayOf(
        intArrayOf(android.R.attr.state_focused),
        intArrayOf(0)
    )

    /**
     * Both background defaults resolve the same theme colour, so with no arguments only the border
     * changes on focus.
     */
    fun createDrawable(
        context: Context,
        focusedBackgroundColor: Int = ContextExtensions3.resolveColor(context, ResourceIds.backgroundColor),
        defBackgroundColor: Int = ContextExtensions3.resolveColor(context, ResourceIds.backgroundColor),
        focusedBorderColor: Int = ContextExtensions3.resolveColor(context, ResourceIds.focusedBorderColor),
        defBorderColor: Int = ContextExtensions3.resolveColor(context, ResourceIds.borderColor)
    ): Drawable? {
        return createStateDrawable(
            context = context,
            drawableRes = BackgroundRes.focusableBackground,
            focusedBackgroundColor = focusedBackgroundColor,
            defBackgroundColor = defBackgroundColor,
            focusedBorderColor = focusedBorderColor,
            defBorderColor = defBorderColor
        )
    }

    private fun createStateDrawable(
        context: Context,
        @DrawableRes drawableRes: Int,
        @ColorInt focusedBackgroundColor: Int,
        @ColorInt defBackgroundColor: Int,
        @ColorInt focusedBorderColor: Int,
        @ColorInt defBorderColor: Int
    ): Drawable? {
        // ColorStateList takes the first entry whose state set matches. The focused entry comes
        // first, and the set holding 0 matches any state, so swapping the order would make the
        // default colour win every time.
        val backgroundColorList = ColorStateList(focusStates, intArrayOf(focusedBackgroundColor, defBackgroundColor))
        val borderColorList = ColorStateList(focusStates, intArrayOf(focusedBorderColor, defBorderColor))
        // mutate gives this drawable its own state, so setting colours does not change other
        // drawables loaded from the same resource.
        val drawable = ContextExtensions3.getDrawableCompat(context, drawableRes)?.mutate()
        (drawable as? GradientDrawable)?.apply {
            setColor(backgroundColorList)
            setStroke(strokeWidth, borderColorList)
        }
        return drawable
    }
}
