package com.vk.core.view.components.context.menu.utils

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import com.vk.core.tool.view.vkblur.BlurSource
import com.vk.core.tool.view.vkblur.BlurSourceUpdate
import com.vk.core.tool.view.vkblur.VkMaterial
import com.vk.core.tool.view.vkblur.WindowBlurSource
import com.vk.core.util.PowerSaver
import com.vk.design.tiers.DesignBlurSurface

/**
 * [Drawable] facade over canonical [VkMaterial] for hosts that own canvas save/clip.
 */
internal class BlurMaterialDrawable(
    private val view: View,
    private val config: VkMaterial.Config,
    private val blurSource: BlurSource? = null,
    /** When true and no [blurSource] is given, the material samples the window. */
    private val useWindowSource: Boolean = true,
    /** Use superellipse (squircle) corner curves instead of circular arcs. */
    private val smoothCorners: Boolean = false,
    /**
     * Output-surface scale forwarded to the default window capture.
     * Ignored when [blurSource] supplies the backdrop.
     */
    private val outputScale: Float = 0.5f,
) : Drawable(), Drawable.Callback {

    private val cornerRadius = config.cornerRadius
    /**
     * The material's invalidation and scheduling are routed through this drawable via the
     * callback.
     */
    private val material = VkMaterial(view, config).apply {
        callback = this@BlurMaterialDrawable
        blurSurface = DesignBlurSurface.BACKDROP
        // An explicit blurSource wins; the window capture is used only when useWindowSource is
        // true, and with neither the material gets no source.
        val backdrop = blurSource ?: createBlurSource().takeIf { useWindowSource }
        if (backdrop != null) setBlurSourceFor(backdrop)
    }

    /**
     * The on-device backdrop capture. On low-power it samples once
     * ([BlurSourceUpdate.ONCE]); otherwise it re-captures live.
     */
    private fun createBlurSource(): BlurSource? {
        val update = when {
            // In power-save mode the window is captured once instead of live, avoiding continuous
            // re-capture.
            PowerSaver.isPowerSaveMode(view.context) -> {
                BlurSourceUpdate.ONCE
            }
            else -> {
                BlurSourceUpdate.LIVE
            }
        }
        return WindowBlurSource.create(view, update, outputScale)
    }

    /** For lifecycle hosts (e.g. overlay bridges): stop jitter and remove blur listeners. */
    fun release() {
        // Needed by lifecycle hosts: a drawable has no detach hook of its own to release the
        // material.
        material.release()
    }

    /** Forwards the host's alpha to the backdrop. */
    override fun setAlpha(alpha: Int) {
        material.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        material.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        // Material renders at (0,0); draw() translates the canvas to bounds.
        material.bounds = Rect(0, 0, bounds.width(), bounds.height())
        // Rebuild the rounded clip relative to origin.
        val width = bounds.width().toFloat()
        val height = bounds.height().toFloat()
        // rewind clears the previous outline so each bounds change builds a single fresh path.
        clipPath.rewind()
        if (smoothCorners) {
            buildSquirclePath(clipPath, width, height, cornerRadius)
        } else {
            clipPath.addRoundRect(0f, 0f, width, height, cornerRadius, cornerRadius, Path.Direction.CW)
        }
    }

    private val clipBounds = RectF()
    private val clipPath = Path()

    override fun draw(canvas: Canvas) {
        val w = bounds.width()
        val h = bounds.height()
        // Empty bounds draw nothing, avoiding a clip on a degenerate path.
        if (w <= 0 || h <= 0) return
        val save = canvas.save()
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
        // Clip every frame so the backdrop stays within the rounded outline.
        clipBounds.set(0f, 0f, w.toFloat(), h.toFloat())
        canvas.clipPath(clipPath)
        material.draw(canvas)
        // Restoring to the saved count undoes both the translation and the clip for later drawing.
        canvas.restoreToCount(save)
    }

    override fun invalidateDrawable(who: Drawable) = invalidateSelf()

    override fun scheduleDrawable(who: Drawable, what: Runnable, whenMillis: Long) =
        scheduleSelf(what, whenMillis)

    override fun unscheduleDrawable(who: Drawable, what: Runnable) = unscheduleSelf(what)
}
