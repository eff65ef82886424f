package com.vk.core.view.components.spinner

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ProgressBar

/** An indeterminate round progress of one of the design sizes. */
open class VkSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle,
) : ProgressBar(context, attrs, defStyleAttr) {

    enum class SpinnerSize(val sizeDp: Int) {
        Size16(16), Size20(20), Size24(24), Size28(28), Size32(32), Size36(36), Size48(48), Size56(56),
    }

    private var currentSize: SpinnerSize = SpinnerSize.Size24

    fun getSpinnerSize(): SpinnerSize = currentSize

    init {
        isIndeterminate = true
    }

    fun setSpinnerSize(size: SpinnerSize) {
        currentSize = size
        val px = (size.sizeDp * resources.displayMetrics.density).toInt()
        val params = layoutParams ?: ViewGroup.LayoutParams(px, px)
        params.width = px
        params.height = px
        layoutParams = params
    }

    fun show() {
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }
}
