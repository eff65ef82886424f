package com.vk.core.view.components.text

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet

/**
 * Text that fades out at its end edge instead of showing an ellipsis when it does not fit in its
 * lines; with the fade turned off it is ellipsized.
 */
open class VkFadeText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : VkText(context, attrs, defStyleAttr) {

    private var fade = true

    /** Cuts the text at the view's edge, with neither a fade nor an ellipsis. */
    var clipToEdge: Boolean = false
        set(value) {
            field = value
            applyFade()
        }

    init {
        applyFade()
    }

    fun setFade(enabled: Boolean) {
        fade = enabled
        applyFade()
    }

    fun setMaxTextLines(lines: Int) {
        maxLines = lines
        applyFade()
    }

    private fun applyFade() {
        val fadeLine = fade && !clipToEdge && maxLines == 1
        isHorizontalFadingEdgeEnabled = fadeLine
        setFadingEdgeLength(if (fadeLine) (24 * resources.displayMetrics.density).toInt() else 0)
        ellipsize = if (fadeLine || clipToEdge) null else TextUtils.TruncateAt.END
    }
}
