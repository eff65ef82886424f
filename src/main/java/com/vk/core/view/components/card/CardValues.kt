/*
 * Centralizes card dimensions and colors, each resolved from a dimension resource or theme
 * attribute against the given context. The corner radius comes from the RadiusToken when
 * LegoScreenGate reports Lego visible for the context, and from a fallback dimension resource
 * otherwise.
 */
package com.vk.core.view.components.card

import android.content.Context
import com.vk.core.extensions.getDimenPixelSize
import com.vk.core.extensions.resolveColorAttr
import lego.screen.LegoScreenGate
import app.resids.DimenRes
import app.resids.ResourceIds
import ui.drawables.dpToPx

object CardValues {

    private val RADIUS = RadiusToken.RadiusXL
    private val INNER_HORIZONTAL_PADDING = DimenRes.cardPadding
    private val OUTER_HORIZONTAL_PADDING = DimenRes.cardPadding
    private const val IS_PRESSED_ALPHA = 0.5f
    private val BORDER_HORIZONTAL_STROKE_WIDTH = DimenRes.cardStrokeWidth
    private val FALLBACK_CORNER_RADIUS = DimenRes.cardCornerRadius

    /**
     * Radii are in dp and are converted per context; for example, RadiusXL gives
     * 20F.dpToPx(context), which is the value getCornerRadiusPx returns.
     */
    enum class RadiusToken(val radiusDp: Float) {
        Radius2XS(4F),
        RadiusXS(6F),
        RadiusS(8F),
        RadiusM(12F),
        RadiusL(16F),
        RadiusXL(20F),
        Radius2XL(24F),
        Radius3XL(32F),
    }

    internal fun getPressedAlpha(): Float = IS_PRESSED_ALPHA

    internal fun getCornerRadius(context: Context): Float {
        return if (LegoScreenGate.isLegoVisible(context)) {
            getCornerRadiusPx(context)
        } else {
            context.resources.getDimension(FALLBACK_CORNER_RADIUS)
        }
    }

    /**
     * Skips the gate and always uses RADIUS, and VkLegoCard relies on this for its initial
     * outline.
     */
    internal fun getCornerRadiusPx(context: Context): Float {
        return RADIUS.radiusDp.dpToPx(context)
    }

    internal fun getStrokeWidth(context: Context): Int {
        return getDimenPixelSize(context, BORDER_HORIZONTAL_STROKE_WIDTH)
    }

    /**
     * Inner and outer padding both read the same cardPadding dimension, so they resolve to equal
     * values.
     */
    internal fun getInnerHorizontalPadding(context: Context): Int {
        return getDimenPixelSize(context, INNER_HORIZONTAL_PADDING)
    }

    internal fun getBackgroundColor(context: Context): Int {
        return resolveColorAttr(context, ResourceIds.secondaryBackground)
    }

    internal fun getOuterHorizontalPadding(context: Context): Int {
        return getDimenPixelSize(context, OUTER_HORIZONTAL_PADDING)
    }

    internal fun getStrokeColor(context: Context): Int {
        return resolveColorAttr(context, ResourceIds.cardStroke)
    }
}
