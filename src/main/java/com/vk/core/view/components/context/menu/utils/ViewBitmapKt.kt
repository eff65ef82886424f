/*
 * Turns a view or a RenderNode into a software ARGB_8888 Bitmap, returning null instead of
 * throwing. captureViewBitmap rejects zero-sized views, then on API 29+ records the view into a
 * RenderNode and renders it through renderNodeToBitmap. If that yields null, it falls back to
 * drawing the view straight into a bitmap. Each capture path wraps its work in runCatching, so any
 * exception becomes a null result.
 */
package com.vk.core.view.components.context.menu.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.graphics.HardwareRenderer
import android.graphics.PixelFormat
import android.graphics.RenderNode
import android.hardware.HardwareBuffer
import android.media.ImageReader
import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi

fun captureViewBitmap(source: View): Bitmap? = if (source.width > 0 && source.height > 0) {
    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) captureWithRenderNode(source) else null)
        ?: captureWithCanvas(source)
} else {
    null
}

private fun captureWithRenderNode(view: View): Bitmap? = runCatching {
    RenderNode("VkOverlayContextMenuSource").let { node ->
        node.setPosition(0, 0, view.width, view.height)
        val recordingCanvas = node.beginRecording()
        try {
            // draw records the view's current content into the node's display list rather than
            // rasterising it.
            view.draw(recordingCanvas)
        } finally {
            node.endRecording()
        }
        try {
            renderNodeToBitmap(node)
        } finally {
            // The display list is discarded in finally once rendering is done, since the node
            // serves only this one capture.
            node.discardDisplayList()
        }
    }
}.getOrNull()

private fun captureWithCanvas(view: View): Bitmap? = runCatching {
    Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).apply {
        view.draw(Canvas(this))
    }
}.getOrNull()

@RequiresApi(Build.VERSION_CODES.Q)
fun renderNodeToBitmap(renderNode: RenderNode): Bitmap? = runCatching {
    // Creates a single-image reader sized to the node, whose GPU usage flags let the renderer draw
    // into its buffers. A zero-sized node makes creation throw, which runCatching turns into null.
    ImageReader.newInstance(
        renderNode.width,
        renderNode.height,
        PixelFormat.RGBA_8888,
        1,
        HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE or HardwareBuffer.USAGE_GPU_COLOR_OUTPUT,
    ).use { imageReader ->
        val buffer = HardwareRenderer().let { renderer ->
            try {
                renderer.setSurface(imageReader.surface)
                // Setting the renderer non-opaque keeps transparent regions of the view
                // transparent in the capture.
                renderer.setOpaque(false)
                renderer.setContentRoot(renderNode)
                // Waiting for present ensures the frame has reached the reader before
                // acquireNextImage below.
                renderer.createRenderRequest().setWaitForPresent(true).syncAndDraw()

                imageReader.acquireNextImage()?.use { image ->
                    image.hardwareBuffer?.use { buffer ->
                        Bitmap.wrapHardwareBuffer(buffer, ColorSpace.get(ColorSpace.Named.SRGB))
                            ?.copy(Bitmap.Config.ARGB_8888, true)
                    }
                }
            } finally {
                renderer.destroy()
            }
        }
        buffer
    }
}.getOrNull()
