/*
 * Builds a two-layer LayerDrawable: a fill GradientDrawable under a stroke-only GradientDrawable,
 * both with the same corner radius. The layers start as empty ShapeDrawable placeholders. They get
 * ids in init and are then replaced by id, so the fill draws first and the stroke draws on top.
 */
package com.vk.superapp.utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import androidx.core.view.ViewCompat
import theme.ThemeColors
import app.resids.ResourceIds

/**
 * A drawable that draws a filled shape with a stroked border of configurable width.
 * Corner radius applies to both fill and stroke shapes.
 */
class StrokedFillDrawable(
    private val fillColor: Int,
    private val strokeWidth: Int,
    context: Context,
    strokeColor: Int = ThemeColors.resolveColor(context, ResourceIds.strokeColorAttr),
    cornerRadius: Float = 0f,
) : LayerDrawable(
    arrayOf<Drawable>(ShapeDrawable(), ShapeDrawable())
) {

    private companion object {
        /**
         * These ids are generated once and shared by every instance of the class.
         */
        private val fillLayerId = ViewCompat.generateViewId()
        private val strokeLayerId = ViewCompat.generateViewId()
    }

    private val fillDrawable = GradientDrawable().apply {
        setColor(fillColor)
        // A transparent stroke of the same width gives the fill layer the same stroke inset as the
        // outline layer, so the two shapes line up.
        setStroke(strokeWidth, Color.TRANSPARENT)
        setCornerRadius(cornerRadius)
    }

    private val strokeDrawable = GradientDrawable().apply {
        setColor(Color.TRANSPARENT)
        setStroke(strokeWidth, strokeColor)
        setCornerRadius(cornerRadius)
    }

    init {
        setId(0, fillLayerId)
        setId(1, strokeLayerId)
        setDrawableByLayerId(fillLayerId, fillDrawable)
        setDrawableByLayerId(strokeLayerId, strokeDrawable)
    }
}
