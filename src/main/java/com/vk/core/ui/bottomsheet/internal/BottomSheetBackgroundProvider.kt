/*
 * Resolves the theme's field container color and returns the drawable that DrawableFactory tints
 * with it.
 */
package com.vk.core.ui.bottomsheet.internal

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.vk.core.extensions.themeColor
import ui.drawables.DrawableFactory
import app.resids.ResourceIds

internal object BottomSheetBackgroundProvider {
    fun createBackground(context: Context): Drawable {
        val color = context.themeColor(ResourceIds.vkui_field_container)
        val background = DrawableFactory.createTintedIcon(context, color)
        if (background != null) {
            return background
        }
        // When the factory yields null, a plain ColorDrawable of the same color keeps the result
        // non-null.
        return ColorDrawable(color)
    }
}
