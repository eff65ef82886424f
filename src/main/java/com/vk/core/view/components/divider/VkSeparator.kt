package com.vk.core.view.components.divider

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.resids.ResourceIds
import com.vk.core.extensions.resolveColorAttr
import lego.screen.LegoScreenGate

/** A hairline separator in the theme's separator colour (the view twin of the compose VkSeparator). */
open class VkSeparator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    init {
        minimumHeight = 1
        applyColor()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Lego screens have their own separator colour, so it is re-read once the screen is known.
        applyColor()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(suggestedMinimumHeight, heightMeasureSpec),
        )
    }

    private fun applyColor() {
        val attr = if (LegoScreenGate.isLegoVisible(context)) ResourceIds.separatorLego else ResourceIds.separatorDefault
        setBackgroundColor(context.resolveColorAttr(attr))
    }
}
