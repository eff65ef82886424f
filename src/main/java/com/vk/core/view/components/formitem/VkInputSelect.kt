package com.vk.core.view.components.formitem

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatEditText
import app.resids.ResourceIds
import com.vk.core.extensions.resolveColorAttr
import ui.drawables.dpToPx
import ui.drawables.dpToPxInt

/**
 * A one-line input of the form kit: [editText] on the field background, its frame following
 * focus and error.
 */
open class VkInputSelect @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    val editText: AppCompatEditText = AppCompatEditText(context).apply { background = null }

    private val frame = GradientDrawable().apply { cornerRadius = dpToPx(8f, context) }
    private var isError = false
    private var keepPlaceholderOnFocus = true
    private var placeholder: CharSequence? = null

    init {
        val padding = dpToPxInt(12, context)
        setPadding(padding, 0, padding, 0)
        background = frame
        addView(editText, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        editText.setOnFocusChangeListener { _, hasFocus ->
            onFocusChangeListener?.onFocusChange(this, hasFocus)
            updatePlaceholder(hasFocus)
            updateFrame()
        }
        updateFrame()
    }

    fun setText(text: CharSequence?) = editText.setText(text)

    fun getTextLength(): Int = editText.length()

    fun setInputType(type: Int) {
        editText.inputType = type
    }

    fun setHintTextColor(color: Int) = editText.setHintTextColor(color)

    /** With false the placeholder (hint) hides while the input has focus. */
    fun setKeepPlaceholderOnFocus(keep: Boolean) {
        keepPlaceholderOnFocus = keep
        updatePlaceholder(editText.hasFocus())
    }

    fun setError(isError: Boolean) {
        this.isError = isError
        updateFrame()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        editText.isEnabled = enabled
    }

    private fun updatePlaceholder(hasFocus: Boolean) {
        if (placeholder == null) placeholder = editText.hint
        editText.hint = if (hasFocus && !keepPlaceholderOnFocus) null else placeholder
    }

    private fun updateFrame() {
        val stroke = when {
            isError -> ResourceIds.fieldStrokeError
            editText.hasFocus() -> ResourceIds.fieldStrokeFocused
            else -> ResourceIds.fieldStroke
        }
        frame.setColor(context.resolveColorAttr(ResourceIds.fieldBackground))
        frame.setStroke(dpToPxInt(1, context).coerceAtLeast(1), context.resolveColorAttr(stroke))
    }
}
