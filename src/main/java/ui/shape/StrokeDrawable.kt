/*
 * Builds a two-layer drawable: a filled rounded shape under a transparent one that draws only the
 * stroke, both with the same corner radii. The layers get generated ids so that setFillColor and
 * setFillColorRes can later find or swap the fill layer.
 */
package ui.shape

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import androidx.core.view.ViewCompat
import app.resids.ResourceIds
import com.vk.core.extensions.ContextExtensions3

@Suppress("DEPRECATION")
class StrokeDrawable(
    private val context: Context,
    fillColor: Int,
    strokeWidth: Int,
    strokeColor: Int = ContextExtensions3.resolveColor(context, ResourceIds.defaultStrokeColor),
    cornerRadii: FloatArray = floatArrayOf()
) : LayerDrawable(
    arrayOf(
        ShapeDrawable(),
        ShapeDrawable()
    )
) {
    /**
     * GradientDrawable reads eight values, an x and y radius per corner, so one radius rounds
     * every corner alike.
     */
    constructor(
        context: Context,
        fillColor: Int,
        strokeWidth: Int,
        strokeColor: Int = ContextExtensions3.resolveColor(context, ResourceIds.defaultStrokeColor),
        cornerRadius: Float = 0f
    ) : this(
        context,
        fillColor,
        strokeWidth,
        strokeColor,
        FloatArray(8) { cornerRadius }
    )

    init {
        val fillLayer = GradientDrawable().apply {
            setColor(fillColor)
            setStroke(strokeWidth, android.graphics.Color.TRANSPARENT)
            setCornerRadii(cornerRadii)
        }
        val strokeLayer = GradientDrawable().apply {
            setColor(Color.TRANSPARENT)
            setStroke(strokeWidth, strokeColor)
            setCornerRadii(cornerRadii)
        }
        // Ids are set by index first, since setDrawableByLayerId finds layers only by id.
        setId(0, fillLayerId)
        setId(1, strokeLayerId)
        setDrawableByLayerId(fillLayerId, fillLayer)
        setDrawableByLayerId(strokeLayerId, strokeLayer)
    }

    fun setFillColor(color: Int) {
        val drawable = findDrawableByLayerId(fillLayerId)
        if (drawable is GradientDrawable) {
            drawable.setColor(color)
        } else {
            // A fill swapped in by setFillColorRes may not be a GradientDrawable, so it is tinted
            // with a multiply filter instead.
            drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        }
    }

    fun setFillColorRes(colorRes: Int) {
        setDrawableByLayerId(fillLayerId, ContextExtensions3.getDrawableCompat(context, colorRes))
    }

    companion object {
        /**
         * Generated once per process and shared by all instances, each of which looks up only its
         * own layers.
         */
        private val fillLayerId = ViewCompat.generateViewId()
        private val strokeLayerId = ViewCompat.generateViewId()
    }
}
