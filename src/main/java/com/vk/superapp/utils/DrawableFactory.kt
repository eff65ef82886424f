package com.vk.superapp.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.graphics.drawable.shapes.RectShape
import android.graphics.drawable.shapes.RoundRectShape
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import theme.ThemeColors
import com.vk.core.extensions.withTint
import drawables.DrawableLoader
import app.resids.ResourceIds

/**
 * Factory for creating common drawable types with SuperApp theme colors.
 */
object DrawableFactory {
    /**
     * Creates a RippleDrawable with configurable fill, stroke, and corner radius.
     *
     * @param context Context for resolving theme colors
     * @param fillColor Color of the content area
     * @param pressedColor Color used for the ripple animation
     * @param isUnbounded If true, the ripple has no mask and is not clipped by bounds
     * @param strokeWidth Width of the outline stroke (0 for no stroke)
     * @param strokeColor Color of the stroke outline
     * @param cornerRadius Corner radius for both content and ripple shape
     * @param bitmap Optional bitmap to use as the content drawable
     * @param fillCornerRadius Optional corner radius for a simple RoundedColorDrawable fill (used when there is no bitmap and no stroke)
     */
    fun createRipple(
        context: Context,
        fillColor: Int = Color.WHITE,
        pressedColor: Int = ThemeColors.resolveColor(context, ResourceIds.pressedColorAttr),
        isUnbounded: Boolean = false,
        strokeWidth: Int = 0,
        strokeColor: Int = ThemeColors.resolveColor(context, ResourceIds.strokeColorAttr),
        cornerRadius: Float = 0f,
        bitmap: Bitmap? = null,
        fillCornerRadius: Float = 0f,
    ): RippleDrawable {
        val contentDrawable: Drawable
        val rippleMask: Drawable?

        if (bitmap != null) {
            // A bitmap takes priority, so the stroke and fill settings are ignored when one is
            // given.
            val roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.resources, bitmap)
            if (cornerRadius > 0f) {
                roundedBitmapDrawable.setCornerRadius(cornerRadius)
            }
            contentDrawable = roundedBitmapDrawable
        } else if (strokeWidth > 0) {
            // Stroked drawable: filled shape with a border on top
            contentDrawable = StrokedFillDrawable(
                fillColor = fillColor,
                strokeWidth = strokeWidth,
                context = context,
                strokeColor = strokeColor,
                cornerRadius = cornerRadius,
            )
        } else if (fillCornerRadius > 0f) {
            // Simple rounded fill
            contentDrawable = RoundedColorDrawable(
                color = fillColor,
                cornerRadius = fillCornerRadius.toInt(),
            )
        } else {
            // Square fill
            contentDrawable = ShapeDrawable(RectShape()).apply {
                // A ShapeDrawable with no explicit size stretches to the bounds it is given, so it
                // fills the whole view.
                paint.color = fillColor
            }
        }

        // Create ripple mask based on shape
        rippleMask = if (isUnbounded) null else createCornerShape(cornerRadius)

        // With a null mask the ripple is unbounded; otherwise it is clipped to the rounded shape
        // from cornerRadius.
        return RippleDrawable(
            colorStateListOf(pressedColor),
            contentDrawable,
            rippleMask,
        )
    }

    /**
     * Creates an oval ShapeDrawable with given color.
     */
    fun createOval(color: Int): Drawable {
        val shape = OvalShape()
        return ShapeDrawable(shape).apply {
            paint.color = color
            // -1 clears the intrinsic size, so the shape takes the size of the bounds it is given.
            intrinsicWidth = -1
            intrinsicHeight = -1
        }
    }

    /**
     * Creates a rounded rectangle ShapeDrawable.
     */
    fun createRoundRect(color: Int, radius: FloatArray): Drawable {
        val shape = RoundRectShape(radius, null, null)
        return ShapeDrawable(shape).apply {
            paint.color = color
            intrinsicWidth = -1
            intrinsicHeight = -1
        }
    }

    /**
     * Creates a tinted icon drawable by resolving the resource and applying a tint.
     *
     * @param context Context for loading the resource
     * @param drawableRes Drawable resource ID
     * @param colorRes Color resource ID for the tint
     * @return Tinted drawable
     */
    fun createTintedIcon(context: Context, drawableRes: Int, colorRes: Int): Drawable {
        // Throws if the resource cannot be loaded.
        val drawable = DrawableLoader.getDrawable(context, drawableRes)!!
        val tintColor = ContextCompat.getColor(context, colorRes)
        return drawable.withTint(tintColor)
    }

    /**
     * Creates a shape mask for the given corner radius.
     */
    private fun createCornerShape(cornerRadius: Float): Drawable {
        // The radius is truncated to whole pixels, for example 7.9f becomes 7.
        return BlackCornerDrawable(cornerRadius.toInt())
    }

    /**
     * Creates a ColorStateList with the given color for all states.
     */
    private fun colorStateListOf(pressedColor: Int): ColorStateList {
        return ColorStateList.valueOf(pressedColor)
    }

    /**
     * Black rounded drawable used as ripple mask.
     */
    private class BlackCornerDrawable(cornerRadius: Int) :
        RoundedColorDrawable(Color.BLACK, cornerRadius) {
        /**
         * The mask is used for its shape, so its opacity is reported as unknown instead of
         * translucent.
         */
        override fun getOpacity(): Int = PixelFormat.UNKNOWN
    }
}
