/*
 * Chooses a subnavigation button's background and border color from its active state and whether
 * the theme is dark, using fixed colors in two dark-theme cases.
 */
package com.vk.core.view.components.subnavigation

import android.content.Context
import app.resids.ResourceIds
import app.viewext.resolveColor
import com.vk.core.view.components.button.isDarkTheme
import com.vk.core.view.model.ColorSource

internal object SubnavigationColorProvider {
    fun getBackground(context: Context, isActive: Boolean): ColorSource =
        if (!isActive || !context.isDarkTheme()) {
            ColorSource.ofAttr(if (isActive) ResourceIds.activeBackgroundColor else ResourceIds.inactiveBackgroundColor)
        } else {
            ColorSource.ofColor(0xFF181818.toInt())
        }

    fun getBorderColorInt(context: Context, isActive: Boolean): Int =
        if (isActive || !context.isDarkTheme()) {
            context.resolveColor(if (isActive) ResourceIds.activeBorderColor else ResourceIds.inactiveBorderColor)
        } else {
            0xFF1C1C1C.toInt()
        }
}
