/*
 * Frame layout that reads its blur settings from XML attributes and clips itself to its outline.
 * Drawing goes first to a CanvasDrawable driver, whose boolean result decides whether the frame's
 * normal drawing runs. The driver is enabled with the configured flag on attach to a
 * hardware-accelerated window and disabled on detach. In a software window the driver is left as
 * it is and only an error is logged.
 */
package com.vk.core.tool.view.blur.impl

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import drawing.CanvasDrawable
import app.drawing2.CanvasLayer
import resources.BlurViewAttrs
import app.settings3.AppConfig

class BlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var driver: CanvasDrawable = CanvasLayer()
    private var overlayColor: Int? = null
    private var blurRadius: Float = AppConfig.defaultSize
    private var useChildOutline = false
    private var blurEnabled = true

    init {
        val a = context.obtainStyledAttributes(attrs, BlurViewAttrs.BlurView, defStyleAttr, 0)

        overlayColor = a.getColor(BlurViewAttrs.BlurView_overlayColor, 0)

        if (a.hasValue(BlurViewAttrs.BlurView_blurRadius)) {
            blurRadius = a.getFloat(BlurViewAttrs.BlurView_blurRadius, blurRadius)
        }

        useChildOutline = a.getBoolean(BlurViewAttrs.BlurView_useChildOutline, false)

        blurEnabled = a.getBoolean(BlurViewAttrs.BlurView_blurEnabled, true)

        a.recycle()

        // Clipping uses the outline, which may be taken from the first child on attach.
        clipToOutline = true
    }

    override fun draw(canvas: Canvas) {
        // When the driver returns false, the frame's own drawing, including its children, is
        // skipped for this pass.
        if (driver.draw(canvas)) {
            super.draw(canvas)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (!isHardwareAccelerated) {
            Log.e(
                "BlurView",
                "BlurView can't be used in not hardware-accelerated window!"
            )
        } else {
            // Only the first child's provider is copied, and only at attach time, so later child
            // changes are not picked up until the next attach.
            if (useChildOutline && childCount != 0) {
                outlineProvider = getChildAt(0).outlineProvider
            }

            driver.withEnabled(blurEnabled)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        driver.withEnabled(false)
    }
}
