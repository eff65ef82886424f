/*
 * Maps a button size to horizontal padding in scaled pixels and gives one fixed 80dp minimum
 * width, both converted to pixels with the given context.
 */
package com.vk.core.view.components.button

import android.content.Context
import ui.drawables.dpToPxInt
import ui.drawables.spToPxInt

/**
 * Shared size-based dimensions for VkButton internals.
 */
internal object ButtonSizeDimens {
    fun getHorizontalPadding(
        context: Context,
        buttonSize: VkButton.Size
    ): Int {
        return when (buttonSize) {
            // Medium and Large share 12sp; only Small differs.
            VkButton.Size.Small -> spToPxInt(8, context)
            VkButton.Size.Medium -> spToPxInt(12, context)
            VkButton.Size.Large -> spToPxInt(12, context)
        }
    }

    fun getMinWidth(context: Context): Int {
        return dpToPxInt(80, context)
    }
}
