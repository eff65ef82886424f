/*
 * A tab layout that colors its selected-tab indicator from a theme attribute. Every indicator
 * drawable it receives is wrapped in a TabInsetDrawable bound to this layout.
 */
package com.vk.core.view.components.tabs

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import lego.LegoAttrs

@kotlin.e_2
internal open class VkDefaultTabLayout @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : VkTabLayout(ctx, attrs, defStyleAttr) {

    init {
        setSelectedTabIndicatorColorAttr(LegoAttrs.lego_functional_normal)
    }

    /**
     * Being final, subclasses cannot replace this method and skip the wrapping.
     */
    final override fun setSelectedTabIndicator(tabSelectedIndicator: Drawable?) {
        super.setSelectedTabIndicator(TabInsetDrawable(this, tabSelectedIndicator))
    }
}
