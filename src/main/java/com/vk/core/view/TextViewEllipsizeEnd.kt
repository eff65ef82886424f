package com.vk.core.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** A text view that cuts its text at the end with an ellipsis. */
open class TextViewEllipsizeEnd @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        ellipsize = TextUtils.TruncateAt.END
    }

    /**
     * Shows [text] ellipsized at the end; [gravity], when given, replaces the gravity, and
     * [midLineGravity] centres a single line vertically.
     */
    fun setEllipsizedText(text: CharSequence?, gravity: Int? = null, midLineGravity: Boolean = false) {
        ellipsize = TextUtils.TruncateAt.END
        gravity?.let { this.gravity = it }
        if (midLineGravity) this.gravity = (this.gravity and Gravity.VERTICAL_GRAVITY_MASK.inv()) or Gravity.CENTER_VERTICAL
        this.text = text
    }
}
