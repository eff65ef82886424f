package com.vk.core.view.components.group.footer

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Footer of a group of items; what it shows is described by a [GroupFooterContent]. */
open class VkGroupFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Content shown in the footer, such as a loading spinner. */
    interface GroupFooterContent

    object Content {
        object Loader {
            enum class Size { Small, Medium, Large }
        }
    }
}
