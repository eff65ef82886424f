package com.vk.auth.ui

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

/** The text view of the sign-in screens. */
open class VkAuthTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** Colours the text from a colour state list resource, so it follows the enabled and pressed states. */
    fun setTextColorStateList(@ColorRes colorRes: Int) {
        ContextCompat.getColorStateList(context, colorRes)?.let(::setTextColor)
    }
}
