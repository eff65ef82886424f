/*
 * Draws a tintable rounded-rect switch thumb that flattens vertically and, on hardware canvases,
 * blurs as setProgress moves from 0 to 1. draw chooses between two paths. When progress is above
 * zero and the canvas is hardware accelerated, the rect is recorded into a padded RenderNode and
 * replayed with a y-scale and a cached blur effect. Otherwise any blur is cleared and the rect is
 * drawn straight onto the canvas with a scale. Tint, alpha and color-filter changes update the
 * shared paint and set needsRecord, so the RenderNode path re-records before its next replay.
 */
package app.switcher

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.RenderNode
import android.graphics.drawable.Drawable
import android.os.Build
import app.resids.ColorRes
import blur.effect.BlurEffectCache
import ui.common.canUseHardwareAcceleration
import ui.common.isAndroidSOrLater
import ui.drawables.dpToPx
import ui.drawables.dpToPxInt

class SwitchThumbDrawable(private val context: Context) : Drawable() {

    private val inset = dpToPx(4f, context)
    private val cornerRadius = dpToPx(8f, context)
    private val blurRadius = dpToPx(10f, context)
    /**
     * Padding added on each side of the RenderNode to give the blur room to spread past the thumb;
     * truncated to whole pixels.
     */
    private val sidePadding = blurRadius.toInt()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = context.getColor(ColorRes.switchFill)
    }

    private val insetBounds = RectF()
    private val thumbRect = RectF()

    /**
     * Created only on Android S or later, where RenderNode.setRenderEffect blur is available.
     */
    private val renderNode = if (isAndroidSOrLater()) {
        RenderNode("LegoSwitchThumb")
    } else null

    private var drawWidth = 0
    private var drawHeight = 0
    private var needsRecord = true
    /**
     * Blur key currently set on renderNode; 0 matches the state with no render effect, as after
     * clearBlur.
     */
    private var appliedBlur = 0


    private var tintList: ColorStateList? = null
    /**
     * The last resolved color and mode let updateTintFromState skip rebuilding the filter when the
     * state yields the same tint.
     */
    private var lastColor: Int? = null
    private var tintMode: PorterDuff.Mode? = PorterDuff.Mode.SRC_IN
    private var lastMode: PorterDuff.Mode? = null
    private var tintFilter: ColorFilter? = null
    /**
     * Filter passed to setColorFilter; when non-null it takes precedence over the tint filter.
     */
    private var colorFilterOverride: ColorFilter? = null
    private var xProgress = 0f

    /**
     * Called on the direct-draw path so a blur left over from an earlier hardware draw is removed;
     * below S no effect could have been set.
     */
    private fun clearBlur() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return
        }
        if (appliedBlur != 0) {
            renderNode?.setRenderEffect(null)
            appliedBlur = 0
        }
    }

    /**
     * The centre pivot makes the y-scale shrink the thumb toward its middle. The rect is
     * re-recorded only when needsRecord is set, so progress changes alone just replay the
     * recording. At progress 0.5 the requested blur radius is half of blurRadius.
     */
    private fun drawWithRenderNode(canvas: Canvas, yScale: Float) {
        val node = renderNode ?: return
        node.setPivotX(drawWidth / 2f)
        node.setPivotY(drawHeight / 2f)
        node.setScaleY(yScale)
        if (needsRecord) {
            // Recording uses node-local coordinates, which is why thumbRect is offset by
            // sidePadding instead of using bounds.
            val canvas = node.beginRecording(drawWidth, drawHeight)
            try {
                canvas.drawRoundRect(thumbRect, cornerRadius, cornerRadius, paint)
            } finally {
                node.endRecording()
            }
            needsRecord = false
        }
        // Blur grows with progress; the effect is only replaced when its key changes
        val key = BlurEffectCache.radiusToKey(xProgress * blurRadius)
        if (key != appliedBlur) {
            node.setRenderEffect(BlurEffectCache.getBlurEffect(key))
            appliedBlur = key
        }
        canvas.drawRenderNode(node)
    }

    /**
     * Blur-free fallback that scales around the bounds centre and draws insetBounds in the
     * drawable's own coordinates.
     */
    private fun drawWithCanvasScale(canvas: Canvas, yScale: Float) {
        val cx = bounds.exactCenterX()
        val cy = bounds.exactCenterY()
        // restoreToCount in finally returns the caller's canvas matrix to its saved state even if
        // drawing throws.
        val saveCount = canvas.save()
        canvas.scale(1f, yScale, cx, cy)
        try {
            canvas.drawRoundRect(insetBounds, cornerRadius, cornerRadius, paint)
        } finally {
            canvas.restoreToCount(saveCount)
        }
    }



    /**
     * Sets needsRecord because the RenderNode recording captured the paint's previous filter.
     */
    private fun applyColorFilter() {
        paint.colorFilter = colorFilterOverride ?: tintFilter
        needsRecord = true
    }

    /**
     * Returns true only when the tint changed and no override filter hides it, so callers
     * invalidate only for a visible change. With no tint list, both the new color and the new mode
     * are null, so a non-null tintMode is not applied.
     */
    private fun updateTintFromState(state: IntArray): Boolean {
        val newColor = tintList?.getColorForState(state, tintList!!.defaultColor)
        val newMode = if (newColor != null) tintMode else null
        if (newColor == lastColor && newMode == lastMode) return false
        lastColor = newColor
        lastMode = newMode
        tintFilter = if (newColor != null && newMode != null)
            PorterDuffColorFilter(newColor, newMode)
        else null
        applyColorFilter()
        return colorFilterOverride == null
    }

    fun setProgress(progress: Float) {
        // A value of 1.5 becomes 1, giving yScale 0.8 in draw.
        val p = progress.coerceIn(0f, 1f)
        if (xProgress == p) return
        xProgress = p
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        if (bounds.isEmpty) return
        // Height shrinks linearly to 80% at full progress; progress 0.5 gives 0.9.
        val yScale = 1f - 0.2f * xProgress
        // At zero progress no blur is needed, so the direct draw is used even on hardware
        // canvases.
        if (xProgress > 0f && canUseHardwareAcceleration(canvas)) {
            drawWithRenderNode(canvas, yScale)
            return
        }
        clearBlur()
        drawWithCanvasScale(canvas, yScale)

    }

    /**
     * With sidePadding 10 and inset 4, bounds of 28x32 give a 48x52 node and a thumbRect of
     * (14,14)-(34,38). That is the same 20x24 rect as insetBounds, shifted into node space.
     */
    override fun onBoundsChange(b: Rect) {
        super.onBoundsChange(b)
        insetBounds.set(b)
        insetBounds.inset(inset, inset)
        drawWidth = b.width() + sidePadding * 2
        drawHeight = b.height() + sidePadding * 2
        thumbRect.set(
            sidePadding + inset,
            sidePadding + inset,
            drawWidth - sidePadding - inset,
            drawHeight - sidePadding - inset,
        )
        // The padded node area is positioned around the bounds; needsRecord forces the new size to
        // be recorded.
        renderNode?.setPosition(
            b.left - sidePadding,
            b.top - sidePadding,
            b.right + sidePadding,
            b.bottom + sidePadding,
        )
        needsRecord = true
    }

    override fun setAlpha(alpha: Int) {
        if (paint.alpha == alpha) return
        paint.alpha = alpha
        // Alpha is baked into the recorded paint, so the node must be recorded again.
        needsRecord = true
        invalidateSelf()
    }

    override fun setColorFilter(filter: ColorFilter?) {
        if (colorFilterOverride === filter) return
        colorFilterOverride = filter
        applyColorFilter()
        needsRecord = true
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun getIntrinsicHeight() = dpToPxInt(32, context)

    override fun getIntrinsicWidth() = dpToPxInt(28, context)

    override fun setTintList(tint: ColorStateList?) {
        tintList = tint
        // The new tint is resolved against the current drawable state right away, instead of
        // waiting for a state change.
        if (updateTintFromState(state)) invalidateSelf()
    }

    override fun setTintMode(tintMode: PorterDuff.Mode?) {
        this.tintMode = tintMode
        if (updateTintFromState(state)) invalidateSelf()
    }

    override fun setTint(tintColor: Int) {
        setTintList(ColorStateList.valueOf(tintColor))
    }

    /**
     * Counts as stateful when the tint list has per-state colors, so state changes reach
     * onStateChange.
     */
    override fun isStateful() = (tintList != null && tintList!!.isStateful) || super.isStateful()

    override fun onStateChange(state: IntArray): Boolean {
        val tintChanged = updateTintFromState(state)
        // Reports a change whenever the new state picks a different visible tint, so the framework
        // redraws.
        return super.onStateChange(state) || tintChanged
    }
}
