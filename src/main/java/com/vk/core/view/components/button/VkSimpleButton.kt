package com.vk.core.view.components.button

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * Plain text button of the design kit. Its borderless style already carries a ripple background,
 * so callers add none; the text keeps its case.
 */
open class VkSimpleButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.borderlessButtonStyle,
) : AppCompatButton(context, attrs, defStyleAttr) {
    init {
        isAllCaps = false
    }
}
