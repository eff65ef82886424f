/*
 * A LinearLayout whose touch handling can be switched off at runtime through touchEnabled, which
 * blocks its children as well as the layout itself.
 */
package com.vk.core.tool.view.disableable

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout

open class DisableableLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {
    @Suppress("MemberVisibilityCanBePrivate")
    var touchEnabled = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning true sends every event to this layout's onTouchEvent instead of to the
        // children, and onTouchEvent below declines it.
        return if (touchEnabled) super.onInterceptTouchEvent(ev) else true
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        return if (touchEnabled) super.onTouchEvent(e) else false
    }
}
