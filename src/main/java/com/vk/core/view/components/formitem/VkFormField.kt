package com.vk.core.view.components.formitem

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.children
import formviews.FormFieldIds
import ui.drawables.dpToPxInt

/**
 * A form row around one input: it adds an end button over the input that shows its icon while
 * the input is active (focused) or while [setShowActiveInputIconCondition] says so.
 */
open class VkFormField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val activeEndButton = ImageView(context).apply {
        id = FormFieldIds.activeEndButton
        scaleType = ImageView.ScaleType.CENTER
        visibility = View.GONE
    }

    private var showIconCondition: (VkFormField, Boolean) -> Boolean = { _, isActive -> isActive }
    private var input: EditText? = null
    private val focusChangeListener = ViewTreeObserver.OnGlobalFocusChangeListener { _, _ -> updateActiveIcon() }

    init {
        val size = dpToPxInt(44, context)
        addView(activeEndButton, LayoutParams(size, size, Gravity.END or Gravity.CENTER_VERTICAL))
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        activeEndButton.bringToFront()
        input = findEditText(this)?.also { editText ->
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) = updateActiveIcon()
            })
        }
        viewTreeObserver.addOnGlobalFocusChangeListener(focusChangeListener)
        updateActiveIcon()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.removeOnGlobalFocusChangeListener(focusChangeListener)
        viewTreeObserver.addOnGlobalFocusChangeListener(focusChangeListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnGlobalFocusChangeListener(focusChangeListener)
        super.onDetachedFromWindow()
    }

    fun setActiveInputIconDrawable(drawable: Drawable?) {
        activeEndButton.setImageDrawable(drawable)
    }

    fun setOnActiveEndButtonClickListener(listener: () -> Unit) {
        activeEndButton.setOnClickListener { listener() }
    }

    /** [condition] gets the field and whether its input has focus, and says whether the icon shows. */
    fun setShowActiveInputIconCondition(condition: (VkFormField, Boolean) -> Boolean) {
        showIconCondition = condition
        updateActiveIcon()
    }

    private fun updateActiveIcon() {
        val isActive = input?.hasFocus() == true
        val show = showIconCondition(this, isActive) && activeEndButton.drawable != null
        activeEndButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun findEditText(group: ViewGroup): EditText? {
        for (child in group.children) {
            if (child is EditText) return child
            if (child is ViewGroup) findEditText(child)?.let { return it }
        }
        return null
    }
}
