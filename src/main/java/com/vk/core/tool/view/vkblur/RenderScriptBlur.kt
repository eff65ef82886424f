/*
 * Blurs the host view's bitmap in place with the RenderScript intrinsic blur, then draws that
 * bitmap at the canvas origin. Call update before drawBlur, because both read and write the same
 * blurView.bitmap.
 */
package com.vk.core.tool.view.vkblur

import android.graphics.Canvas
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

/**
 * Blurs using RenderScript, blurs bitmap prior to drawing.
 */
class RenderScriptBlur(private val blurView: VkBlurView1) : BlurDrawCallback() {

    private val renderScript: RenderScript = RenderScript.create(blurView.context)
    private val blurScript: ScriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))

    /**
     * Updates the blur with set blur radius.
     */
    override fun update() {
        if (blurView.drawable != null) {
            blurView.setImageBitmap(null)
        }

        // These allocations are created on each update and destroyed at its end.
        val blurInput: Allocation = Allocation.createFromBitmap(renderScript, blurView.bitmap)
        val blurOutput: Allocation = Allocation.createTyped(renderScript, blurInput.type)

        // ScriptIntrinsicBlur only accepts a radius above 0 and up to 25.
        blurScript.setRadius(blurView.blurRadius)
        blurScript.setInput(blurInput)
        blurScript.forEach(blurOutput)
        // This overwrites the source bitmap, so a second update without a redraw blurs an already
        // blurred image.
        blurOutput.copyTo(blurView.bitmap)

        blurInput.destroy()
        blurOutput.destroy()
    }

    /**
     * Draws blurred bitmap to [Canvas].
     */
    override fun drawBlur(canvas: Canvas) {
        canvas.drawBitmap(blurView.bitmap, 0f, 0f, null)
    }
}
