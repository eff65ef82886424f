/*
 * Captures the topmost suitable window behind a context, blurs the captured frame and passes the
 * result to a callback on the main thread, or null when nothing can be captured. blurAsync moves
 * to the main thread, picks a window with findBlurWindow and calls blurWindow, which subscribes to
 * a one-shot WindowFrameCapture tracked by a BlurRequest. The first frame, a 1 s timeout or a
 * detach of the decor view each try to finish the request, and only the first one succeeds, so
 * onResult runs once. Frames are blurred on a lazily started background HandlerThread, with
 * RenderNode on API 31+ and RenderScript below.
 */
package com.vk.core.ui.bottomsheet

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.graphics.RenderEffect
import android.graphics.RenderNode
import android.graphics.Shader
import android.hardware.HardwareBuffer
import android.media.ImageReader
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.view.View
import android.view.Window
import android.view.inspector.WindowInspector
import androidx.annotation.RequiresApi
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.vk.core.tool.view.contentbrightness.RendererFactory
import com.vk.core.tool.view.vkblur.BlurSourceUpdate
import com.vk.core.tool.view.vkblur.RawWindowFrame
import com.vk.core.tool.view.vkblur.WindowBlurTarget
import com.vk.core.tool.view.vkblur.WindowFrameCapture

internal object ActivityBlurHelper {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The blur thread starts on the first getBlurHandler call and is then reused for every later
     * blur.
     */
    private val blurHandlerLazy = lazy { createBlurHandler() }

    fun blurAsync(
        context: Context,
        radius: Float,
        excludeWindow: Window? = null,
        excludeRootView: View? = null,
        onResult: (Bitmap?) -> Unit,
    ) {
        // A call from another thread is re-posted to the main handler, so the window lookup and
        // the view access run on the main thread.
        if (Looper.myLooper() !== Looper.getMainLooper()) {
            mainHandler.post { blurAsync(context, radius, excludeWindow, excludeRootView, onResult) }
            return
        }

        val window = findBlurWindow(context, excludeWindow, excludeRootView)

        // findBlurWindow falls back to the activity window, so null here means API below 29 or no
        // activity in the context chain, and the callback gets null synchronously.
        if (window === null) {
            onResult(null)
            return
        }

        if (Looper.myLooper() === Looper.getMainLooper()) {
            blurWindow(context, window, radius, onResult)
        } else {
            mainHandler.post {
                blurOnMainThread(context, window, radius, onResult)
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun createBlurHandler(): Handler {
        val ht = HandlerThread("ActivityBlurCapture")
        ht.start()
        return Handler(ht.looper)
    }

    /**
     * Walks window root views topmost first and keeps those that are shown with non-zero size and
     * are not excludeRootView. It then takes the first whose lifecycle owner yields a window other
     * than excludeWindow. When WindowBlurTarget reports the activity as translucent, the
     * activity's own window is skipped in this walk. The activity window is the fallback, for
     * example when only excluded windows are visible.
     */
    fun findBlurWindow(context: Context, excludeWindow: Window?, excludeRootView: View?): Window? {
        // WindowInspector.getGlobalWindowViews exists only from API 29, so older devices get null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return null
        val activity = findActivity(context) ?: return null
        val activityWindow = activity.window
        val blurTarget = WindowBlurTarget.isActivityTranslucent(activity)
        // Topmost windows first
        val visibleWindow: Window? = WindowInspector.getGlobalWindowViews()
            .asReversed()
            .asSequence()
            .filter {
                it.isShown && it.width > 0 && it.height > 0 && it != excludeRootView
            }
            .mapNotNull(::findWindowOf)
            .firstNotNullOfOrNull {
                it.takeIf {
                    it != null
                        && it != excludeWindow
                        && (!blurTarget || it != activityWindow)
                }
            }
        return visibleWindow ?: activityWindow
    }

    private fun blurOnMainThread(
        context: Context,
        window: Window,
        radius: Float,
        onResult: (Bitmap?) -> Unit,
    ) {
        blurWindow(context, window, radius, onResult)
    }

    /**
     * Gives null at once for a decor view with no size or one that is not attached. The detach
     * listener and the timeout are registered before subscribing, so both cancel hooks exist when
     * the first frame arrives.
     */
    private fun blurWindow(
        context: Context,
        window: Window,
        radius: Float,
        onResult: (Bitmap?) -> Unit,
    ) {
        val decorView = window.decorView
        if (decorView.width <= 0 || decorView.height <= 0 || !decorView.isAttachedToWindow) {
            onResult(null)
            return
        }

        // Configured for a single update at output scale 0.25; the bitmap of the frame it delivers
        // is what gets blurred.
        val frameCapture = WindowFrameCapture(
            target = WindowBlurTarget.createForWindow(window),
            update = BlurSourceUpdate.ONCE,
            outputScale = 0.25f,
        )


        val request = BlurRequest(decorView, frameCapture, onResult)

        // If no frame is taken within BLUR_TIMEOUT_MS, cancel releases the capture and delivers
        // null.
        request.timeoutTask = Runnable { finishRequest(request) }

        request.attachListener = AttachCancelListener(request)

        decorView.addOnAttachStateChangeListener(request.attachListener)
        request.timeoutTask?.let { mainHandler.postDelayed(it, BLUR_TIMEOUT_MS) }

        frameCapture.subscribe { frame ->
            onBlurFrame(request, decorView, frameCapture, context, radius, onResult, frame)
        }
    }

    private fun onBlurFrame(
        request: BlurRequest,
        decorView: View,
        frameCapture: WindowFrameCapture,
        context: Context,
        radius: Float,
        onResult: (Bitmap?) -> Unit,
        frame: RawWindowFrame,
    ) {
        // Clears the cancel hooks; a frame that arrives after a timeout or detach is dropped, so
        // onResult is called only once.
        if (request.isFinished) return
        request.isFinished = true
        request.attachListener?.let { decorView.removeOnAttachStateChangeListener(it) }
        request.timeoutTask?.let { mainHandler.removeCallbacks(it) }
        // The blur itself runs off the main thread, and blurFrameAndDeliver posts the bitmap back
        // through mainHandler.
        getBlurHandler().post {
            blurFrameAndDeliver(context, frame, radius, onResult)
        }
        // Only the first frame is used, so the capture is released right after it is taken.
        frameCapture.release()
    }

    private fun blurFrameAndDeliver(
        context: Context,
        frame: RawWindowFrame,
        radius: Float,
        onResult: (Bitmap?) -> Unit,
    ) {
        val blurred = blurBitmap(context, frame.bitmap, radius)
        mainHandler.post { deliverBitmap(onResult, blurred) }
    }

    private fun deliverBitmap(onResult: (Bitmap?) -> Unit, bitmap: Bitmap?) {
        onResult(bitmap)
    }

    private fun getBlurHandler(): Handler = blurHandlerLazy.value

    /**
     * A capture that yields no frame within 1 000 ms ends with a null result.
     */
    private const val BLUR_TIMEOUT_MS = 1_000L

    /**
     * Cancels the request if the decor view detaches before a frame arrives; attaching again does
     * nothing.
     */
    private class AttachCancelListener(
        private val request: BlurRequest,
    ) : View.OnAttachStateChangeListener {

        override fun onViewAttachedToWindow(view: View) = Unit

        override fun onViewDetachedFromWindow(view: View) {
            request.cancel()
        }
    }

    private fun finishRequest(request: BlurRequest) {
        request.cancel()
    }

    /**
     * Shared state of one blur. isFinished is set by whichever comes first: the first frame, the
     * timeout or the detach. Every later path stops at that flag. cancel removes both hooks,
     * releases the capture and reports null, and repeated calls have no effect.
     */
    private class BlurRequest(
        private val decorView: View,
        private val capture: WindowFrameCapture,
        private val onResult: (Bitmap?) -> Unit,
    ) {
        var isFinished = false
        var timeoutTask: Runnable? = null
        var attachListener: View.OnAttachStateChangeListener? = null
        fun cancel() {
            if (!isFinished) {
                isFinished = true
                attachListener?.let { decorView.removeOnAttachStateChangeListener(it) }
                timeoutTask?.let { mainHandler.removeCallbacks(it) }
                capture.release()
                onResult(null)
            }
        }
    }

    /**
     * On API 31+ the blur is drawn on the GPU with a RenderEffect. Older versions blur the bitmap
     * in place with RenderScript.
     */
    private fun blurBitmap(context: Context, source: Bitmap, radius: Float): Bitmap {
        return if (Build.VERSION.SDK_INT >= 31) {
            blurWithRenderNode(source, radius)
        } else {
            blurWithRenderScript(context, source, radius)
        }
    }

    @RequiresApi(Build.VERSION_CODES.S)
    @Suppress("DEPRECATION", "UseCompatLoadingForDrawables")
    private fun blurWithRenderNode(
        source: Bitmap,
        radius: Float,
    ): Bitmap {
        // A reader holding one image, whose buffer the renderer can draw into and which can then
        // be wrapped as a bitmap.
        val imageReader = ImageReader.newInstance(
            source.width,
            source.height,
            PixelFormat.RGBA_8888,
            1,
            HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE or HardwareBuffer.USAGE_GPU_COLOR_OUTPUT,
        )

        val rootNode = RenderNode("ActivityBlurCapture")
        val helper = RendererFactory.create()

        try {
            helper.setSurface(imageReader.surface)
            helper.setContentRoot(rootNode)

            // The node covers exactly the source bounds. CLAMP repeats edge pixels at the borders
            // instead of fading them out.
            rootNode.setPosition(0, 0, source.width, source.height)
            rootNode.setRenderEffect(
                RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP)
            )

            val canvas = rootNode.beginRecording()
            try {
                canvas.drawBitmap(source, 0f, 0f, null)
            } finally {
                rootNode.endRecording()
            }

            // Waiting for present ensures that acquireNextImage finds the drawn image.
            helper.createRenderRequest()
                .setWaitForPresent(true)
                .syncAndDraw()

            // A missing image, a missing buffer or a failed wrap each return the unblurred source.
            // The source is recycled only when a distinct new bitmap replaces it, so the caller
            // never receives a recycled bitmap.
            val image = imageReader.acquireNextImage()
            var blurredBitmap: Bitmap?
            if (image != null) {
                val hardwareBuffer = image.hardwareBuffer
                if (hardwareBuffer === null) {
                    image.close()
                    blurredBitmap = source
                } else {
                    // wrapHardwareBuffer yields a hardware bitmap, so its pixels cannot be read or
                    // changed on the CPU.
                    blurredBitmap = Bitmap.wrapHardwareBuffer(hardwareBuffer, source.colorSpace)
                    hardwareBuffer.close()
                    image.close()

                    if (blurredBitmap !== null && blurredBitmap !== source) {
                        source.recycle()
                    } else if (blurredBitmap === null) {
                        blurredBitmap = source
                    }
                }
            } else {
                blurredBitmap = source
            }

            return blurredBitmap!!

        } finally {
            // Runs on success and on failure alike, so the renderer, the display list and the
            // reader are freed in every case.
            helper.destroy()
            rootNode.discardDisplayList()
            imageReader.close()
        }
    }

    @Suppress("DEPRECATION")
    private fun blurWithRenderScript(context: Context, scaled: Bitmap, radius: Float): Bitmap {
        val rs = RenderScript.create(context)
        val input = Allocation.createFromBitmap(rs, scaled)
        val output = Allocation.createTyped(rs, input.type)
        val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))

        try {
            // ScriptIntrinsicBlur accepts radii only up to 25, so a radius of 40 is capped to 25.
            script.setRadius(radius.coerceIn(0f, 25f))
            script.setInput(input)
            script.forEach(output)
            output.copyTo(scaled)
        } finally {
            script.destroy()
            input.destroy()
            output.destroy()
            rs.destroy()
        }

        return scaled
    }
}

/**
 * Unwraps baseContext step by step until it finds an Activity; reaching a context that is not a
 * ContextWrapper ends the search with null.
 */
private fun findActivity(context: Context): Activity? {
    var ctx = context
    while (ctx is ContextWrapper) {
        if (ctx is Activity) return ctx
        ctx = ctx.baseContext
    }
    return null
}

/**
 * A DialogFragment without a dialog, or any other owner type, gives null, and findBlurWindow then
 * skips that view.
 */
private fun findWindowOf(view: View): Window? {
    return when (val owner = view.findViewTreeLifecycleOwner()) {
        is Activity -> owner.window
        is Dialog -> owner.window
        is DialogFragment -> owner.dialog?.window
        else -> null
    }
}
