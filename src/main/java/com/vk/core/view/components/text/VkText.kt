/*
 * Text view base that can draw content shadows around its text. Setting contentShadows lazily
 * creates one TextContentShadowDrawer bound to the view, and clearing it drops the drawer. onDraw
 * then either runs the normal TextView pass or hands drawContent to the drawer to wrap. Subclasses
 * use drawShadowed and drawWithEmptyClip from their own draw code, and setTextAppearance also
 * reapplies includeFontPadding from the style.
 */
package com.vk.core.view.components.text

import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import content.shadow.ContentShadows
import content.shadow.TextContentShadowDrawer

open class VkText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var shadowDrawer: TextContentShadowDrawer? = null

    /**
     * Reading returns null when no drawer exists. A non-null value reuses the existing drawer,
     * while null clears its shadows before discarding it, so a later set starts with a fresh
     * drawer.
     */
    var contentShadows: ContentShadows?
        get() = shadowDrawer?.shadows
        set(value) {
            when {
                value != null -> {
                    val drawer = shadowDrawer ?: TextContentShadowDrawer(this).also { shadowDrawer = it }
                    drawer.shadows = value
                }

                else -> {
                    shadowDrawer?.shadows = null
                    shadowDrawer = null
                }
            }
        }

    /**
     * Without a drawer, drawText runs directly on the canvas; otherwise the drawer receives the
     * layout and decides when drawText runs.
     */
    protected fun drawShadowed(canvas: Canvas, layout: Layout, drawText: (Canvas) -> Unit) {
        shadowDrawer.let { drawer ->
            when (drawer) {
                null -> drawText(canvas)
                else -> drawer.draw(canvas, layout, drawText)
            }
        }
    }

    /**
     * Calls TextView.onDraw directly so the drawer can draw the unshadowed text without
     * re-entering this class's onDraw and recursing.
     */
    private fun drawContent(canvas: Canvas) {
        super.onDraw(canvas)
    }

    // Runs the TextView draw pass with everything clipped away, so nothing becomes visible.
    protected fun drawWithEmptyClip(canvas: Canvas) {
        val count = canvas.save()
        try {
            canvas.clipRect(0, 0, 0, 0)
            super.onDraw(canvas)
        } finally {
            canvas.restoreToCount(count)
        }
    }

    override fun onDraw(canvas: Canvas) {
        val drawer = shadowDrawer
        val shadows = drawer?.shadows
        // A drawer whose shadows are null is treated the same as having no drawer.
        if (drawer == null || shadows == null) {
            super.onDraw(canvas)
        } else {
            drawer.drawWithContent(canvas, ::drawContent)
        }
    }

    /**
     * Routes the one-argument form through the two-argument override, so both paths reset
     * includeFontPadding.
     */
    override fun setTextAppearance(resId: Int) {
        this.setTextAppearance(context, resId)
    }

    @Suppress("DEPRECATION")
    override fun setTextAppearance(context: Context?, resId: Int) {
        super.setTextAppearance(context, resId)
        if (context != null) {
            // Reads only includeFontPadding; a style that does not set it yields true, so applying
            // any appearance sets padding explicitly instead of keeping the previous value.
            val typedArray = context.obtainStyledAttributes(resId, intArrayOf(android.R.attr.includeFontPadding))
            val defIncludeFontPadding = typedArray.getBoolean(0, true)

            includeFontPadding = defIncludeFontPadding
            typedArray.recycle()
        }
    }
}
