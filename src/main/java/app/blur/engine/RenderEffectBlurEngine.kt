/*
 * Blurs bitmaps on the GPU. The bitmap is recorded into a render node that carries a blur
 * RenderEffect, rendered through a hardware renderer into an ImageReader surface, and the
 * resulting hardware buffer is copied back into an ordinary bitmap. The renderer and node are
 * created lazily, kept between calls and freed by release. Radius is neither scaled nor clamped.
 */
package app.blur.engine

import android.graphics.Bitmap
import android.graphics.HardwareRenderer
import android.graphics.PixelFormat
import android.graphics.RenderEffect
import android.graphics.RenderNode
import android.graphics.Shader
import android.hardware.HardwareBuffer
import android.media.ImageReader

import androidx.compose.foundation.j1_2

import com.vk.core.tool.view.contentbrightness.RendererFactory


class RenderEffectBlurEngine : BlurEngine {

    /**
     * Created lazily by getRenderer and reused; release destroys it and clears the field so the
     * next blur builds a new one.
     */
    private var renderer: HardwareRenderer? = null
    private var renderNode: RenderNode? = null

    /**
     * No downscaling or clamping is applied here, so scale stays 1 and the radius passes through
     * unchanged.
     */
    override fun scaleFor(radius: Float) = 1f

    override fun coerceRadius(radius: Float) = radius

    override fun blurShadow(bitmap: Bitmap, coercedRadius: Float): Bitmap =
        if (BlurValidator.canBlur(bitmap, coercedRadius)) {
            blurWithRenderNode(bitmap, coercedRadius, isShadow = true)
        } else {
            bitmap
        }

    override fun blur(bitmap: Bitmap, radius: Float): Bitmap =
        if (BlurValidator.canBlur(bitmap, radius)) {
            blurWithRenderNode(bitmap, radius, isShadow = false)
        } else {
            bitmap
        }

    /**
     * Discards the node's display list before destroying the renderer that draws it; both fields
     * are nulled so later calls create them again.
     */
    override fun release() {
        renderNode?.discardDisplayList()
        renderNode = null
        renderer?.destroy()
        renderer = null
    }

    private fun blurWithRenderNode(bitmap: Bitmap, radius: Float, isShadow: Boolean): Bitmap {
        val r = getRenderer()
        val node = getRenderNode()
        // One ImageReader is created per call and closed before returning; the renderer and node
        // are reused across calls.
        val imageReader = ImageReader.newInstance(
            bitmap.width,
            bitmap.height,
            PixelFormat.RGBA_8888,
            1,
            HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE or HardwareBuffer.USAGE_GPU_COLOR_OUTPUT
        )

        r.setSurface(imageReader.surface)
        r.setContentRoot(node)
        node.setPosition(0, 0, imageReader.width, imageReader.height)

        // The radius is divided by 1.5 to get the blur sigma, e.g. radius 15 gives 10 on both
        // axes. DECAL leaves shadow edges transparent beyond the bitmap, while MIRROR reflects
        // content at the edges.
        val effect = RenderEffect.createBlurEffect(
            radius / 1.5f,
            radius / 1.5f,
            if (isShadow) Shader.TileMode.DECAL else Shader.TileMode.MIRROR
        )
        node.setRenderEffect(effect)

        val canvas = node.beginRecording()
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        node.endRecording()

        // Waiting for present makes the frame available before acquireNextImage reads from the
        // reader.
        r.createRenderRequest().setWaitForPresent(true).syncAndDraw()

        // If no image or buffer arrives, the unblurred input is returned after the reader is
        // closed.
        val image = imageReader.acquireNextImage() ?: return bitmap.also { imageReader.close() }
        val hwBuffer = image.hardwareBuffer ?: return bitmap.also { imageReader.close() }
        try {
            val hwBitmap = Bitmap.wrapHardwareBuffer(hwBuffer, null) ?: return bitmap
            // Copy out of the hardware bitmap so the buffer can be released.
            val result = if (isShadow && hwBitmap.config != Bitmap.Config.ALPHA_8) {
                hwBitmap.copy(Bitmap.Config.ALPHA_8, false)
            } else if (hwBitmap.config != bitmap.config) {
                hwBitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
            } else {
                hwBitmap.copy(hwBitmap.config ?: Bitmap.Config.ARGB_8888, false)
            }
            hwBitmap.recycle()
            return result
        } finally {
            hwBuffer.close()
            image.close()
            imageReader.close()
        }
    }

    private fun getRenderer(): HardwareRenderer {
        return renderer ?: RendererFactory.create().also { renderer = it }
    }

    private fun getRenderNode(): RenderNode {
        return renderNode ?: j1_2.a("BlurEffect").also { renderNode = it }
    }
}
