/*
 * Reads top bar sizes and colors from the theme once, at construction, through resolveDimenAttr on
 * the given context; the values then stay fixed for this instance.
 */
package com.vk.core.view.components.topbar

import android.content.Context
import com.vk.core.extensions.resolveDimenAttr
import app.resids.DimenRes
import app.resids.SakThemeRes
import ui.drawables.dpToPxInt

class TopBarDimens(context: Context) {
    val primaryColor: Int = context.resolveDimenAttr(DimenRes.primary)
    val secondaryColor: Int = context.resolveDimenAttr(DimenRes.secondary)
    val accentColor: Int = context.resolveDimenAttr(DimenRes.primary)
    val iconSize: Int = context.resolveDimenAttr(DimenRes.iconSize)
    val padding: Int = context.resolveDimenAttr(DimenRes.padding)
    /**
     * 44 dp converted to whole pixels for the context's display.
     */
    val barHeight: Int = 44.dpToPxInt(context)
    val spacing: Int = SakThemeRes.spacing

    fun getSubtitleHeight(isSubtitlePresent: Boolean): Int {
        return SakThemeRes.subtitleHeight
    }
}
