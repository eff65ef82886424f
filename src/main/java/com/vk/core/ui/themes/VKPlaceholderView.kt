package com.vk.core.ui.themes

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * Stands in a layout for a view that is made in code: [replaceWith] puts that view in its place,
 * with its id and layout params.
 */
open class VKPlaceholderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    /** True while this placeholder still stands in its parent. */
    fun isPlaceholderShown(): Boolean = parent != null

    /** Returns false when there is nothing to replace any more. */
    fun replaceWith(view: View): Boolean {
        val parent = parent as? ViewGroup ?: return false
        val index = parent.indexOfChild(this)
        (view.parent as? ViewGroup)?.removeView(view)
        parent.removeViewAt(index)
        if (id != NO_ID) view.id = id
        parent.addView(view, index, layoutParams)
        return true
    }
}
