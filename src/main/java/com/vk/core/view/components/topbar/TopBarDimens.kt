package com.vk.core.view.components.topbar

import android.content.Context
import com.vk.core.extensions.resolveAttr
import app.resids.DimenRes
import app.resids.SakThemeRes
import ui.drawables.dpToPxInt

/**
 * All values are resolved once, when the object is constructed, from the theme of the given
 * context.
 */
class TopBarDimens(context: Context) {
    val primaryColor: Int = context.resolveAttr(DimenRes.primary)
    val secondaryColor: Int = context.resolveAttr(DimenRes.secondary)
    val accentColor: Int = context.resolveAttr(DimenRes.primary)
    val iconSize: Int = context.resolveAttr(DimenRes.iconSize)
    val padding: Int = context.resolveAttr(DimenRes.padding)
    /**
     * A fixed 44 dp height, converted to whole pixels for this context's density.
     */
    val barHeight: Int = 44.dpToPxInt(context)
    val spacing: Int = SakThemeRes.spacing

    fun getSubtitleHeight(isSubtitlePresent: Boolean): Int {
        return SakThemeRes.subtitleHeight
    }
}
