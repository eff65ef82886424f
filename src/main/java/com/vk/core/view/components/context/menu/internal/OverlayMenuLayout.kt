/*
 * Frame layout that measures itself to a primary view and can stack a bitmap snapshot view over
 * it, extended past its bounds by the snapshot's inset. The motion type sets which of the two is
 * shown. Zoom also rounds the corners to 14 dp. Corner clipping uses an outline whose radius is
 * divided by the layout's own scale. That keeps the visible radius the same while the layout is
 * scaled, as long as updateOutline is called again after a scale change. reset removes the
 * snapshot and turns clipping and any render effect off.
 */
package com.vk.core.view.components.context.menu.internal

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Outline
import android.os.Build
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import com.vk.design.motion.api.OverlayMenuAttention
import com.vk.design.motion.api.OverlayMenuMotionType
import com.vk.design.motion.api.OverlayMenuSourceAppearance
import kotlin.math.min

@SuppressLint("ViewConstructor")
internal class OverlayMenuLayout(context: Context) : FrameLayout(context) {

    private var primaryView: View? = null
    private var snapshotView: ContextMenuSnapshotView? = null
    private var cornerRadiusDp = 0f
    private val roundRectProvider = RoundRectOutlineProvider()

    /**
     * Lets the snapshot, laid out at a negative inset, draw past this layout's edges.
     */
    init {
        clipChildren = false
        clipToPadding = false
    }

    /**
     * Base shows the snapshot; Zoom and Transition hide it, and only Zoom sets the corner radius,
     * which Base and Transition leave unchanged.
     */
    fun applyMotionType(type: OverlayMenuMotionType) {
        primaryView?.alpha = 1f
        when (type) {
            OverlayMenuMotionType.Base -> snapshotView?.alpha = 1f
            OverlayMenuMotionType.Zoom -> {
                snapshotView?.alpha = 0f
                setCornerRadiusDp(DEFAULT_CORNER_RADIUS_DP)
            }
            OverlayMenuMotionType.Transition -> snapshotView?.alpha = 0f
        }
    }

    /**
     * Setting the radius to 0 also drops the outline provider and turns off outline clipping.
     */
    fun reset(resetTransform: Boolean) {
        if (resetTransform) {
            translationX = 0f
            translationY = 0f
            scaleX = 1f
            scaleY = 1f
        }
        primaryView?.alpha = 1f
        snapshotView?.let(::removeView)
        snapshotView = null
        setCornerRadiusDp(0f)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) setRenderEffect(null)
    }

    fun getCornerRadiusDp(): Float = cornerRadiusDp

    fun getPrimaryViewAlpha(): Float = primaryView?.alpha ?: 1f

    /**
     * Replaces any existing snapshot view; a null snapshot leaves no snapshot view at all.
     */
    fun setSnapshot(
        type: OverlayMenuMotionType,
        attention: OverlayMenuAttention,
        appearance: OverlayMenuSourceAppearance,
        snapshot: Bitmap?,
        glowSnapshot: Bitmap?,
        isSnapshotTinted: Boolean
    ) {
        snapshotView?.let(::removeView)
        // Tint and glow apply only to a Base silhouette: tint only if the bitmap is not already
        // tinted, glow only with Primary attention.
        val silhouette = type == OverlayMenuMotionType.Base &&
            appearance == OverlayMenuSourceAppearance.Silhouette
        snapshotView = snapshot?.let { bitmap ->
            ContextMenuSnapshotView(context).apply {
                bind(
                    snapshot = bitmap,
                    glowSnapshot = glowSnapshot,
                    needSnapshotTint = silhouette && !isSnapshotTinted,
                    needGlow = silhouette && attention == OverlayMenuAttention.Primary
                )
                // Zoom, Transition and a Base Original appearance start fully visible; a Base
                // Silhouette starts at alpha 0.
                alpha = if (isSnapshotVisible(type, appearance)) 1f else 0f
            }.also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }
        }
        primaryView?.alpha = if (type == OverlayMenuMotionType.Transition) 0f else 1f
        // Sizes and places the new snapshot at once when the layout already has bounds, rather
        // than waiting for the next layout pass.
        if (isLaidOut) {
            measureSnapshot(width, height)
            layoutSnapshot(width, height)
        }
        if (type == OverlayMenuMotionType.Zoom) setCornerRadiusDp(DEFAULT_CORNER_RADIUS_DP)
    }

    fun setCornerRadiusDp(radiusDp: Float) {
        cornerRadiusDp = radiusDp
        updateOutline()
    }

    fun setPrimaryView(view: View) {
        primaryView = view
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setPrimaryAlpha(alpha: Float) { primaryView?.alpha = alpha }

    fun setSnapshotAlpha(alpha: Float) { snapshotView?.alpha = alpha }

    fun getSnapshotAlpha(): Float = snapshotView?.alpha ?: 0f

    /**
     * Makes the snapshot render at width × height pixels after this layout's own scale is applied,
     * pinned at its top-left. For example, a 200 px snapshot at layout scaleX 0.5 with width 150
     * gets scaleX 150 / (200 × 0.5) = 1.5. It returns early on zero sizes or scales, which would
     * divide by zero.
     */
    fun fitSnapshotScale(width: Float, height: Float) {
        val snapshot = snapshotView ?: return
        if (snapshot.width <= 0 || snapshot.height <= 0) return
        if (scaleX <= 0f || scaleY <= 0f) return
        snapshot.pivotX = 0f
        snapshot.pivotY = 0f
        snapshot.scaleX = width / (snapshot.width * scaleX)
        snapshot.scaleY = height / (snapshot.height * scaleY)
    }

    fun updateOutline() {
        val radius = cornerRadiusDp
        if (radius <= 0f) {
            clipToOutline = false
            outlineProvider = null
            return
        }
        // A 14 dp radius at density 3 and scale 0.5 becomes 14 / 0.5 × 3 = 84 px, which appears as
        // 42 px once scaled. The 0.01 floor keeps a scale near zero from blowing the radius up.
        val safeScale = min(scaleX, scaleY).coerceAtLeast(MIN_SCALE)
        roundRectProvider.radius = radius / safeScale * resources.displayMetrics.density
        outlineProvider = roundRectProvider
        clipToOutline = true
        invalidateOutline()
    }

    /**
     * Only the primary and snapshot views are placed; the snapshot overhangs each side by its
     * inset.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        primaryView?.layout(0, 0, measuredWidth, measuredHeight)
        layoutSnapshot(measuredWidth, measuredHeight)
    }

    private fun layoutSnapshot(width: Int, height: Int) {
        snapshotView?.apply {
            val inset = snapshotInset
            layout(-inset, -inset, width + inset, height + inset)
        }
    }

    /**
     * With no primary view, FrameLayout measures as usual. Otherwise this layout takes the
     * primary's measured size, and the snapshot is measured exactly to that size plus twice its
     * inset: an inset of 8 turns 100 × 50 into 116 × 66.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val child = primaryView
        if (child == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        measureChild(child, widthMeasureSpec, heightMeasureSpec)
        val width = child.measuredWidth
        val height = child.measuredHeight
        measureSnapshot(width, height)
        setMeasuredDimension(width, height)
    }

    private fun measureSnapshot(width: Int, height: Int) {
        snapshotView?.apply {
            val inset = snapshotInset * 2
            measure(
                MeasureSpec.makeMeasureSpec(width + inset, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height + inset, MeasureSpec.EXACTLY)
            )
        }
    }

    /**
     * The outline covers the whole view, with a pixel radius that updateOutline sets before it
     * invalidates the outline.
     */
    private class RoundRectOutlineProvider : ViewOutlineProvider() {

        var radius = 0f

        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }

    private companion object {
        const val DEFAULT_CORNER_RADIUS_DP = 14f
        private const val MIN_SCALE = 0.01f
    }
}
