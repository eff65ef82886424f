/*
 * A horizontal LinearLayout that lays form fields side by side. After inflation, each VkFormField
 * child except the first gets a start margin. Left and right padding depend on LegoScreenGate and
 * are applied after inflation and again on every attach.
 */
package com.vk.core.view.components.formitem

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import lego.screen.LegoScreenGate
import app.ui.theme4.DimenTokens

class VkHorizontalFormFieldGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
    }

    /**
     * Read fresh on each access. It is zero when the gate reports the screen as not visible.
     */
    private val horizontalPadding: Int
        get() = if (LegoScreenGate.isLegoVisible(context)) {
            DimenTokens.formFieldGroupPadding.value.toInt()
        } else {
            0
        }

    private val itemSpacing: Int
        get() = DimenTokens.formFieldGroupSpacing.value.toInt()

    private fun applyHorizontalPadding() {
        setPadding(horizontalPadding, 0, horizontalPadding, 0)
    }

    // Every form field except the first one gets a start margin.
    private fun applyItemSpacing() {
        // The index counts only VkFormField children, so other views neither get a margin nor
        // shift the count.
        children.filterIsInstance<VkFormField>().forEachIndexed { index, field ->
            if (index > 0) {
                val lp = field.layoutParams as? ViewGroup.MarginLayoutParams
                    ?: MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                lp.marginStart = itemSpacing
                field.layoutParams = lp
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reapplied here because the gate's answer may differ when the view is attached.
        applyHorizontalPadding()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        applyItemSpacing()
        applyHorizontalPadding()
    }
}
