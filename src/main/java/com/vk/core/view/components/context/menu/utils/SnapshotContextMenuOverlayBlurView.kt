/*
 * Shows a blurred still of the window behind a context menu as an image view. create only records
 * the root, and onAttachedToWindow turns it into a single WindowFrameCapture subscription. Each
 * delivered frame goes to applyFrame. onDetachedFromWindow cancels the subscription and releases
 * both the capture and the foreground material. A view detached before its first attach therefore
 * never starts capturing. Progress maps directly to view alpha.
 */
package com.vk.core.view.components.context.menu.utils

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.vk.core.extensions.getActivity
import com.vk.core.tool.view.vkblur.BlurMath
import com.vk.core.tool.view.vkblur.BlurSourceUpdate
import com.vk.core.tool.view.vkblur.RawWindowFrame
import com.vk.core.tool.view.vkblur.StaticBlurRenderer
import com.vk.core.tool.view.vkblur.VkMaterial
import com.vk.core.tool.view.vkblur.WindowBlurTarget
import com.vk.core.tool.view.vkblur.WindowFrameCapture

/**
 * [ImageView]-backed blur built from a one-time window-frame snapshot via [WindowFrameCapture].
 * Used by [BlurOverlay.attachBlur] on older APIs.
 */
internal class SnapshotContextMenuOverlayBlurView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr), BlurOverlay {

    /** Root whose window is captured once this view is attached. */
    private var pendingRoot: ViewGroup? = null
    /**
     * Set together with blurHandle in startBlur and cleared on detach; null means no capture is
     * running.
     */
    private var blurSession: WindowFrameCapture? = null
    private var blurHandle: WindowFrameCapture.Subscription2? = null

    init {
        // FIT_XY stretches whatever bitmap arrives to fill the view, ignoring its aspect ratio.
        scaleType = ImageView.ScaleType.FIT_XY
        setBackgroundColor(context.overlayBackgroundColor())
        // The foreground is a [VkMaterial]; it is released in onDetachedFromWindow.
        foreground = createMaterial(this)
    }

    companion object {
        /**
         * Creates a snapshot blur for [rootView] if it has non-empty bounds.
         *
         * The capture starts once the returned view is attached to a window.
         */
        fun create(rootView: ViewGroup): SnapshotContextMenuOverlayBlurView? {
            // A root with no laid-out size yields null, and attachBlur then returns no overlay.
            if (rootView.width <= 0 || rootView.height <= 0) return null
            val view = SnapshotContextMenuOverlayBlurView(rootView.context)
            view.pendingRoot = rootView
            return view
        }
    }

    override fun dismiss() {
        hideAndRemove()
    }

    override fun setProgress(progress: Float) {
        // Values outside 0..1 are clamped first; for example, 1.3 becomes alpha 1.
        alpha = progress.coerceIn(0f, 1f)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // pendingRoot is cleared before starting, so a later re-attach does not subscribe again.
        pendingRoot?.let {
            pendingRoot = null
            startBlur(it)
        }
    }

    override fun onDetachedFromWindow() {
        pendingRoot = null
        blurHandle?.cancel()
        blurHandle = null
        blurSession?.release()
        blurSession = null
        (foreground as VkMaterial).release()
        super.onDetachedFromWindow()
    }

    private fun startBlur(rootView: ViewGroup) {
        // Falls back to the activity window when the root has no blur target window. With neither,
        // no capture starts and only the background and foreground show.
        val window = WindowBlurTarget.findWindow(rootView)
            ?: rootView.context.getActivity()?.window
            ?: return
        val target = WindowBlurTarget.createForWindow(window)
        // ONCE with scale 1f requests a single frame at full size.
        val capture = WindowFrameCapture(target, BlurSourceUpdate.ONCE, 1f)
        blurSession = capture
        blurHandle = capture.subscribe(this) { frame -> onBlurFrame(frame) }
    }

    private fun onBlurFrame(frame: RawWindowFrame) {
        applyFrame(frame.bitmap)
    }

    private fun applyFrame(frame: Bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            setImageBitmap(frame)
            return
        }
        // Below API 31 the frame is blurred in software. For example, at density 2 the radius is
        // 64px, and a quarter of its sigma is passed as the scale.
        val radiusPx = context.resources.displayMetrics.density * BlurOverlay.DEFAULT_BLUR_RADIUS_DP
        val scale = BlurMath.computeBlurSigma(radiusPx, 1f) / 4f
        // The callback re-enters applyFrame with the same frame; only a non-null result replaces
        // the image.
        val cached = StaticBlurRenderer.getBlurredBitmap(context, frame, scale) {
            applyFrame(frame)
        }
        if (cached != null) setImageBitmap(cached)
    }
}
