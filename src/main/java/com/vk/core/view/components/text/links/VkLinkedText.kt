package com.vk.core.view.components.text.links

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import com.vk.core.view.components.text.VkText

/** Text whose links (clickable spans) open on tap. */
open class VkLinkedText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : VkText(context, attrs, defStyleAttr) {

    init {
        movementMethod = LinkMovementMethod.getInstance()
        linksClickable = true
    }
}
