/*
 * Tooltip pixel metrics: a maximum width of 308 dp and an offset of 8 dp, both density-converted.
 */
package com.vk.core.view.components.tooltip

import android.content.Context
import ui.drawables.dpToPxInt as dp

object TooltipSizes : TooltipSpec {
    fun getMaxWidth(context: Context) = 308.dp(context)
    fun getOffset(context: Context) = 8.dp(context)
}
