/*
 * Supplies pixel sizes for tab items: icon size by content kind, icon padding, vertical item
 * padding from dimension resources and a minimum touch size. Dp values are converted with the
 * given context's density.
 */
package com.vk.core.view.components.tabbar

import android.content.Context
import android.os.Build
import app.resids.DimenRes
import com.vk.core.extensions.dimenPx
import ui.common.PaddingValues
import ui.drawables.dpToPxInt

object TabItemDimens {

    /**
     * Matches one manufacturer and model family by case-insensitive string checks, and those
     * devices get their own icon padding resource.
     */
    private fun isHuaweiPura(): Boolean {
        return Build.MANUFACTURER.equals("huawei", ignoreCase = true) && Build.MODEL.contains("Pura", ignoreCase = true)
    }

    /**
     * Avatars are 24dp and icons 28dp, which is 72px and 84px at density 3.0.
     */
    fun iconSize(context: Context, content: VkTabBar.Item.TabContent): Int = when (content) {
        is VkTabBar.Item.TabContent.Avatar -> 24.dpToPxInt(context)
        is VkTabBar.Item.TabContent.Icon -> 28.dpToPxInt(context)
    }

    fun iconPadding(context: Context): Int {
        if (isHuaweiPura()) {
            return context.dimenPx(DimenRes.tabIconPaddingPura)
        }
        return context.dimenPx(DimenRes.tabIconPadding)
    }

    fun systemInsets(context: Context): PaddingValues = PaddingValues(
        top = context.dimenPx(DimenRes.tabItemPaddingTop),
        bottom = context.dimenPx(DimenRes.tabItemPaddingBottom),
    )

    fun minTouchSize(context: Context): Int {
        return 48.dpToPxInt(context)
    }
}
