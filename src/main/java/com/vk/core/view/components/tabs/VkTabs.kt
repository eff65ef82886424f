package com.vk.core.view.components.tabs

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import content.shadow.ContentShadows

/**
 * Row of tabs shown in the top bar's bottom part; keeps the content shadows its owner gives it
 * (null draws none).
 */
open class VkTabs @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    var contentShadows: ContentShadows? = null
}
