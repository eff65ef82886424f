package com.vk.core.tool.view.contentbrightness

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.RenderNode
import android.hardware.HardwareBuffer
import android.media.ImageReader
import android.os.Build
import android.view.View
import com.vk.core.tool.view.vkblur.VkBlurContentView
import java.util.concurrent.Executor

/**
 * Measures the mean luminance of the content drawn under a target view. Pixels are captured on
 * the main thread (from the recorded node in Hardware mode, by drawing the content view in
 * Software mode) and averaged on [calculationExecutor]. A failed hardware capture switches to
 * Software for good and asks the caller to retry.
 */
internal class ContentBrightnessCalculator(
    private val contentView: VkBlurContentView,
    private val calculationExecutor: Executor,
) {
    private var mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        ContentBrightnessSamplingMode.Hardware
    } else {
        ContentBrightnessSamplingMode.Software
    }
    private var generation = 0

    fun currentSamplingMode(): ContentBrightnessSamplingMode = mode

    /** Results of calculations started before the reset are dropped. */
    fun reset() {
        generation++
    }

    fun calculate(targetView: View, callback: (SamplingResult) -> Unit) {
        val started = generation
        val bitmap = try {
            capture(targetView)
        } catch (e: RuntimeException) {
            null
        }
        if (bitmap == null) {
            val result = if (mode == ContentBrightnessSamplingMode.Hardware) {
                mode = ContentBrightnessSamplingMode.Software
                SamplingResult.RetryWithSoftware
            } else {
                SamplingResult.Unavailable
            }
            contentView.post { if (started == generation) callback(result) }
            return
        }
        calculationExecutor.execute {
            val luminance = meanLuminance(bitmap)
            bitmap.recycle()
            contentView.post { if (started == generation) callback(SamplingResult.Success(luminance)) }
        }
    }

    private fun capture(targetView: View): Bitmap? {
        val contentLocation = IntArray(2).also(contentView::getLocationInWindow)
        val targetLocation = IntArray(2).also(targetView::getLocationInWindow)
        val left = targetLocation[0] - contentLocation[0]
        val top = targetLocation[1] - contentLocation[1]
        val width = minOf(targetView.width, contentView.width - left)
        val height = minOf(targetView.height, contentView.height - top)
        if (width <= 0 || height <= 0 || left < 0 || top < 0) return null
        val scale = minOf(1f, SAMPLE_SIZE.toFloat() / maxOf(width, height))
        val sampleWidth = maxOf(1, (width * scale).toInt())
        val sampleHeight = maxOf(1, (height * scale).toInt())
        return if (mode == ContentBrightnessSamplingMode.Hardware && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            captureHardware(left, top, scale, sampleWidth, sampleHeight)
        } else {
            Bitmap.createBitmap(sampleWidth, sampleHeight, Bitmap.Config.ARGB_8888).also { bitmap ->
                val canvas = Canvas(bitmap)
                canvas.scale(scale, scale)
                canvas.translate(-left.toFloat(), -top.toFloat())
                contentView.draw(canvas)
            }
        }
    }

    private fun captureHardware(left: Int, top: Int, scale: Float, width: Int, height: Int): Bitmap? {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return null
        val source = contentView.renderNode
        if (!source.hasDisplayList()) return null
        val node = RenderNode("ContentBrightnessSample")
        node.setPosition(0, 0, width, height)
        val recording = node.beginRecording()
        recording.scale(scale, scale)
        recording.translate(-left.toFloat(), -top.toFloat())
        recording.drawRenderNode(source)
        node.endRecording()
        val reader = ImageReader.newInstance(
            width, height, PixelFormat.RGBA_8888, 1,
            HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE or HardwareBuffer.USAGE_GPU_COLOR_OUTPUT
        )
        val renderer = RendererFactory.create()
        try {
            renderer.setSurface(reader.surface)
            renderer.setContentRoot(node)
            renderer.createRenderRequest().setWaitForPresent(true).syncAndDraw()
            val image = reader.acquireNextImage() ?: return null
            image.use {
                val buffer = it.hardwareBuffer ?: return null
                buffer.use { hardwareBuffer ->
                    val wrapped = Bitmap.wrapHardwareBuffer(hardwareBuffer, null) ?: return null
                    return wrapped.copy(Bitmap.Config.ARGB_8888, false).also { wrapped.recycle() }
                }
            }
        } finally {
            renderer.destroy()
            reader.close()
            node.discardDisplayList()
        }
    }

    private fun meanLuminance(bitmap: Bitmap): Float {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        var sum = 0f
        for (pixel in pixels) {
            sum += Color.luminance(pixel)
        }
        return sum / pixels.size
    }

    private companion object {
        const val SAMPLE_SIZE = 32
    }
}
