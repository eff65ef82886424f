/*
 * Frame layout that, when a config flag is on and the canvas is hardware accelerated, records its
 * children into its own RenderNode and draws that node. In every other case it draws its children
 * straight onto the given canvas.
 */
package com.vk.core.tool.view.blur.impl

import android.content.Context
import android.graphics.Canvas
import android.graphics.RenderNode
import android.util.AttributeSet
import android.widget.FrameLayout
import app.settings3.AppConfig

class BlurBackground : FrameLayout {

    companion object {
        const val maxBlurRadius = 8
        /**
         * Read once when the companion is initialised, so a later change to the flag does not
         * affect any instance.
         */
        private val useRenderNode = AppConfig.isEnabled
    }

    var renderNode: RenderNode? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        if (useRenderNode) {
            renderNode = RenderNode("BlurViewHost node")
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (useRenderNode && canvas.isHardwareAccelerated) {
            // The node is resized and re-recorded on every draw pass, so its contents follow the
            // current bounds and children.
            renderNode?.setPosition(0, 0, width, height)

            val recordingCanvas = renderNode?.beginRecording()

            if (recordingCanvas != null) {
                super.dispatchDraw(recordingCanvas)
            }

            renderNode?.endRecording()

            renderNode?.let { canvas.drawRenderNode(it) }
        } else {
            super.dispatchDraw(canvas)
        }
    }
}
