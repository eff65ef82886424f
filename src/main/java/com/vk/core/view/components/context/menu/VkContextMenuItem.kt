/*
 * Context menu row that inflates its layout into itself when constructed.
 */
package com.vk.core.view.components.context.menu

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import Db.CheckboxItemLayout
import com.vk.core.extensions.layoutInflater

class VkContextMenuItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // attachToRoot true adds the inflated children directly to this FrameLayout.
        layoutInflater(context).inflate(CheckboxItemLayout.contextMenuItem, this, true)
    }
}
