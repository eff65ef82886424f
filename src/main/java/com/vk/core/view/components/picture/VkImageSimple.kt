/*
 * An image view that can draw content shadows around its picture and clip itself to a rounded or
 * circular outline. The shadows come from one ContentShadows value and are drawn by one of two
 * drawers: a BitmapContentShadowDrawer by default, or a ViewContentShadowDrawer fed a path built
 * from a loaded VectorShape. Each setter updates state and calls updateShadows, which swaps the
 * drawers to match. onDraw then routes the normal image drawing through the active drawer, or
 * draws plainly when no drawer applies.
 */
package com.vk.core.view.components.picture

import android.content.Context
import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Matrix
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import content.shadow.BitmapContentShadowDrawer
import content.shadow.ContentShadows
import content.shadow.VectorShape
import content.shadow.ViewContentShadowDrawer
import content.shadow.loadVectorShape

class VkImageSimple @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    /**
     * After updateShadows at most one of these two drawers is non-null, chosen by
     * vectorShadowEnabled; both are null while contentShadows is null.
     */
    private var viewShadowDrawer: BitmapContentShadowDrawer? = null
    private var vectorShadowDrawer: ViewContentShadowDrawer? = null
    private var contentShadows: ContentShadows? = null
    private var shadowVector: VectorShape? = null
    private var shadowVectorRes: Int? = null
    private var vectorShadowEnabled = false
    private val shadowPath = Path()
    private val shadowMatrix = Matrix()

    fun setContentShadows(value: ContentShadows?) {
        // Setting an equal value again returns early, so existing drawers are not rebuilt.
        if (contentShadows == value) return
        contentShadows = value
        updateShadows()
    }

    /** Uses the shape of the given vector drawable for the shadows; null or an unloadable resource clears it. */
    fun setContentShadowVectorResource(@DrawableRes drawableRes: Int?) {
        if (drawableRes == null) {
            clearShadows()
            return
        }
        // Skips reloading when the same resource is already active and loaded.
        if (vectorShadowEnabled && shadowVectorRes == drawableRes && shadowVector != null) return
        val vector = context.loadVectorShape(drawableRes)
        if (vector == null) {
            clearShadows()
            return
        }
        vectorShadowEnabled = true
        shadowVectorRes = drawableRes
        shadowVector = vector
        updateShadows()
    }

    fun getContentShadows() = contentShadows

    fun clearShadows() {
        // Returns without invalidating when no vector state is set; otherwise updateShadows falls
        // back to the bitmap drawer if shadows remain.
        if (!vectorShadowEnabled && shadowVectorRes == null && shadowVector == null) return
        vectorShadowEnabled = false
        shadowVectorRes = null
        shadowVector = null
        updateShadows()
    }

    private fun updateShadows() {
        val s = contentShadows
        if (s == null) {
            // The bitmap is released before the drawer is dropped, so it is not held after shadows
            // are turned off.
            viewShadowDrawer?.apply {
                shadows = null
                releaseBitmap()
            }
            viewShadowDrawer = null
            vectorShadowDrawer?.shadows = null
            vectorShadowDrawer = null
            invalidate()
            return
        }
        if (vectorShadowEnabled) {
            // Switching to vector mode frees the bitmap drawer's bitmap first.
            viewShadowDrawer?.releaseBitmap()
            viewShadowDrawer = null
            // Each drawer is created lazily and reused across later updates.
            val drawer = vectorShadowDrawer ?: ViewContentShadowDrawer(this).also {
                vectorShadowDrawer = it
            }
            drawer.shadows = s
        } else {
            vectorShadowDrawer?.shadows = null
            vectorShadowDrawer = null
            val drawer = viewShadowDrawer ?: BitmapContentShadowDrawer(this).also {
                viewShadowDrawer = it
            }
            drawer.shadows = s
        }
        invalidate()
    }

    private var outlineCornerRadius = 0f
    private var roundOutline = false

    /** Rounds the picture's corners to [radius] pixels by clipping the view to a rounded outline. */
    fun setCornerRadius(radius: Float) {
        outlineCornerRadius = radius
        updateOutline()
    }

    /** Clips the picture to a circle while [value] is true; otherwise the corner radius applies. */
    fun setRound(value: Boolean) {
        roundOutline = value
        updateOutline()
    }

    private fun updateOutline() {
        val radius = outlineCornerRadius
        val isRound = roundOutline
        // The radius and round flag are captured as they are at call time, so every setter call
        // installs a new provider; width and height are read when the outline is queried, so the
        // outline follows size changes.
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) =
                if (isRound) {
                    outline.setOval(0, 0, view.width, view.height)
                } else {
                    outline.setRoundRect(0, 0, view.width, view.height, radius)
                }
        }
        // Clipping is switched on only when needed; for example, radius 0 with round off leaves
        // the view unclipped.
        clipToOutline = isRound || radius > 0f
        invalidateOutline()
    }

    /** Shows the picture at [url], loaded the way the design system's pictures load theirs. */
    fun load(url: String?) {
        Glide.with(this).load(url).into(this)
    }

    override fun onDetachedFromWindow() {
        // Only the bitmap is released here; the drawer and its shadows are kept.
        viewShadowDrawer?.releaseBitmap()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        if (contentShadows == null) {
            super.onDraw(canvas)
            return
        }
        if (vectorShadowEnabled) {
            val vector = shadowVector
            val shadowPath = vector?.let { scaledShadowPath(it) }
            val drawer = vectorShadowDrawer
            // Falls back to plain drawing when there is no drawable, the bounds are empty or the
            // viewport size is not positive.
            if (shadowPath == null || drawer == null || drawer.shadows == null) {
                super.onDraw(canvas)
                return
            }
            // drawContent is passed as a callback, so the drawer decides where the picture itself
            // is painted relative to the shadows.
            drawer.draw(canvas, shadowPath, ::drawContent)
            return
        }
        val drawer = viewShadowDrawer
        if (drawer?.shadows == null) {
            super.onDraw(canvas)
            return
        }
        drawer.draw(canvas, ::drawContent)
    }

    private fun drawContent(canvas: Canvas) {
        // Wrapping super.onDraw in its own method lets a function reference reach the superclass
        // drawing without re-entering this class's onDraw.
        super.onDraw(canvas)
    }

    /**
     * Maps the vector viewport onto the drawable bounds, then through [imageMatrix] and the padding.
     * Reuses [shadowPath] / [shadowMatrix].
     */
    private fun scaledShadowPath(vector: VectorShape): Path? {
        val drawable = drawable ?: return null
        val bounds = drawable.bounds
        if (bounds.isEmpty || vector.viewportWidth <= 0f || vector.viewportHeight <= 0f) {
            return null
        }
        // Example: a 24x24 viewport with bounds (0,0,96,48) scales by 4 horizontally and 2
        // vertically; the path is then shifted by the bounds origin, passed through imageMatrix,
        // and moved by the padding. The returned path is the shared field, so it stays valid only
        // until the next call.
        shadowPath.set(vector.path)
        shadowMatrix.setScale(
            bounds.width().toFloat() / vector.viewportWidth,
            bounds.height().toFloat() / vector.viewportHeight
        )
        shadowPath.transform(shadowMatrix)
        shadowMatrix.setTranslate(bounds.left.toFloat(), bounds.top.toFloat())
        shadowPath.transform(shadowMatrix)
        shadowPath.transform(imageMatrix)
        shadowMatrix.setTranslate(paddingLeft.toFloat(), paddingTop.toFloat())
        shadowPath.transform(shadowMatrix)
        return shadowPath
    }
}
