/*
 * Draws a tooltip background: the shape path is clipped, then filled with blurred content behind
 * it when blur is ready, or a fallback color when it is not, and then covered by a tint and a
 * stroke. The blur source is either the shared VkBlurContentView or, on API 31+ with hardware
 * acceleration, a lazily made recording of the activity's decor view. onBoundsChange builds the
 * path and sizes the blur surface, so it must run before a useful draw. The class also acts as the
 * inner BlurDrawable's callback, so that drawable's invalidations and scheduling pass through as
 * its own. After release, drawing falls back to the plain color fill.
 */
package app.ui.overlay

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.View
import app.resids.ResourceIds
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapeAppearancePathProvider
import com.vk.core.extensions.findActivity
import com.vk.core.extensions.themeColor
import com.vk.core.tool.view.vkblur.BlurDrawable
import com.vk.core.tool.view.vkblur.BlurMath
import com.vk.core.tool.view.vkblur.LocalContentBlurSource
import com.vk.core.tool.view.vkblur.VkBlurContentView
import com.vk.core.view.components.tooltip.TooltipSizes
import com.vk.design.tiers.DesignBlurSurface

internal class BlurBackgroundDrawable(
    private val view: View,
    private val shape: ShapeAppearanceModel,
    private val sharedSource: VkBlurContentView?
) : Drawable(), Drawable.Callback {
    /**
     * Once release sets this, isBlurReady reports false for good.
     */
    private var released = false
    private val density = view.resources.displayMetrics.density
    /**
     * The margin padded onto every side of the layer, the blur surface and the recording.
     */
    private val edgeOffset = TooltipSizes.getOffset(view.context)
    private val path = Path()
    /**
     * Applied once through saveLayerAlpha, so the blur, the fills and the stroke fade together.
     */
    private var alpha = 255
    private val shapeBounds = RectF()
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        .apply { color = themeColor(view.context, ResourceIds.tooltipBackground) }
    private val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        .apply { color = themeColor(view.context, ResourceIds.tooltipFallbackBackground) }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = themeColor(view.context, ResourceIds.tooltipStroke)
        style = Paint.Style.STROKE
        // The path clip cuts off the outer half of this stroke; at density 3 it is 4.8 px wide, of
        // which 2.4 px shows.
        strokeWidth = 1.6f * density
    }
    /**
     * Looked up only when no shared source is given; it is null when the view has no activity.
     */
    private val decorView = if (sharedSource == null) {
        view.findActivity()?.window?.decorView
    } else {
        null
    }
    /**
     * Recording needs API 31+ and a hardware-accelerated decor view, and it is never used
     * alongside a shared source.
     */
    private val recordingSurface = if (
        sharedSource == null &&
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
        decorView != null &&
        decorView.isHardwareAccelerated
    ) {
        LocalContentBlurSource(decorView)
    } else {
        null
    }
    /**
     * Exists only when one of the two sources exists; without it, draw always uses overlayPaint.
     */
    private val blurSurface = if (sharedSource != null || recordingSurface != null) {
        BlurDrawable(view).apply {
            callback = this@BlurBackgroundDrawable
            surface = DesignBlurSurface.CONTROL
            downsampleFactor = 1f
            cornerRadius = 0f
            // Uses a 32 dp radius in pixels, for example 96 px at density 3.
            blurRadius = BlurMath.computeBlurSigma(blurRadiusPx = 32f * density, snapshotScale = 1f)
            if (sharedSource != null) {
                // The shared source gets the edgeOffset shift here, while the recorded source has
                // the same shift baked into its recording.
                offsetX = edgeOffset
                offsetY = edgeOffset
                attachSourceView(sharedSource)
            } else {
                recordingSurface?.let { attachSource(it) }
            }
        }
    } else {
        null
    }

    /**
     * Checks the cheap conditions first; a shared source is judged only by its own capture state,
     * while the recording path records lazily on its first ready call.
     */
    private fun isBlurReady(): Boolean {
        if (released || blurSurface?.isActive() != true) return false
        sharedSource?.let { source ->
            return source.captureEnabled &&
                source.isHardwareAccelerated &&
                source.renderNode.hasDisplayList()
        }
        val surface = recordingSurface ?: return false
        val sourceView = decorView ?: return false
        // A decor view that has not been laid out has no size to record.
        if (sourceView.width <= 0 || sourceView.height <= 0) return false
        // Record the window content once, padded by the edge offset on every side
        if (!surface.renderNode.hasDisplayList()) {
            // Pads by the offset on both sides; with an offset of 8 px on a 1080×2400 window, the
            // recording is 1096×2416 and the content is shifted by 8,8. toInt drops any fraction.
            val inset = edgeOffset * 2f
            surface.draw(
                width = sourceView.width + inset.toInt(),
                height = sourceView.height + inset.toInt(),
                cacheKey = sourceView
            ) { recording ->
                recording.translate(edgeOffset, edgeOffset)
                sourceView.draw(recording)
            }
        }
        // Checked again because the recording call may still leave no display list.
        return surface.renderNode.hasDisplayList()
    }

    fun release() {
        released = true
        blurSurface?.release()
        // recordingSurface is only created on API 31+, so below that it is already null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            recordingSurface?.invalidate()
        }
    }

    override fun draw(canvas: Canvas) {
        // The layer reaches edgeOffset past the right and bottom bounds, and its left and top are
        // fixed at -edgeOffset.
        val saveCount = canvas.saveLayerAlpha(
            -edgeOffset,
            -edgeOffset,
            bounds.right + edgeOffset,
            bounds.bottom + edgeOffset,
            alpha
        )
        canvas.clipPath(path)
        // The blur needs API 31+, a surface, a hardware canvas and a ready source; anything else
        // falls back to the flat overlay color.
        if (
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            blurSurface != null &&
            canvas.isHardwareAccelerated &&
            isBlurReady()
        ) {
            // Moves the canvas so the padded blur surface's origin sits edgeOffset above and to
            // the left of the bounds; restoring afterwards keeps the path draws untranslated.
            val blurSaveCount = canvas.save()
            canvas.translate(
                bounds.left - edgeOffset,
                bounds.top - edgeOffset
            )
            blurSurface.draw(canvas)
            canvas.restoreToCount(blurSaveCount)
        } else {
            canvas.drawPath(path, overlayPaint)
        }
        // The tint and the stroke are drawn in both branches, on top of the blur or the fallback
        // fill.
        canvas.drawPath(path, backgroundPaint)
        canvas.drawPath(path, strokePaint)
        canvas.restoreToCount(saveCount)
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun invalidateDrawable(who: Drawable) = invalidateSelf()

    /**
     * For bounds of 200×80 with an offset of 8, the path fits 200×80 at scale 1 and the blur
     * surface becomes 216×96 at the origin.
     */
    override fun onBoundsChange(bounds: Rect) {
        shapeBounds.set(bounds)
        ShapeAppearancePathProvider.getInstance()
            .calculatePath(this.shape, 1f, shapeBounds, this.path)
        blurSurface?.bounds = Rect(
            0,
            0,
            bounds.width() + (edgeOffset * 2f).toInt(),
            bounds.height() + (edgeOffset * 2f).toInt()
        )
    }

    /**
     * Forwards the inner BlurDrawable's scheduled frames through this drawable's own callback.
     */
    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) =
        scheduleSelf(what, `when`)

    override fun setAlpha(alpha: Int) {
        this.alpha = alpha
        invalidateSelf()
    }

    /**
     * Tints the blur and all three paints the same way.
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {
        blurSurface?.colorFilter = colorFilter
        backgroundPaint.colorFilter = colorFilter
        overlayPaint.colorFilter = colorFilter
        strokePaint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) = unscheduleSelf(what)
}
