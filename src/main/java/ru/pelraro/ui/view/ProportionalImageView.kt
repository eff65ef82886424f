/*
 * Sizes an image view so its height follows its width by a ratio read from XML, nudged toward the
 * drawable's own shape within a pixel tolerance. Constructors that receive attributes parse the
 * ratio and tolerance once, and onMeasure applies both on every measure pass.
 */
package ru.pelraro.ui.view

import DatePickerResources.ChartStyleable
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import java.util.UnknownFormatConversionException

class ProportionalImageView : AppCompatImageView {

    /**
     * Ratio used in onMeasure; stays 1:1 when no proportion attribute is given.
     */
    private var aspectRatio: AspectRatio = AspectRatio.createDefault()
    /**
     * Set photo tolerance
     */
    private var tolerance: Int = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        readAttributes(attrs)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = getContext().obtainStyledAttributes(attrs, ChartStyleable.ProportionalImageView, 0, 0)
            parseProportion(typedArray.getString(ChartStyleable.proportion))
            tolerance = typedArray.getDimensionPixelSize(ChartStyleable.tolerance, 0)
            typedArray.recycle()
        }
    }

    /**
     * Expects "w:h" such as "16:9"; null or empty input leaves the ratio unchanged, a part count
     * other than two throws, and a non-integer part makes toInt throw NumberFormatException.
     */
    private fun parseProportion(proportion: String?) {
        if (!TextUtils.isEmpty(proportion)) {
            val split = proportion!!.split(":").toTypedArray()
            if (split.size != 2) {
                throw UnknownFormatConversionException("Proportion must be in the following format -> int:int")
            }
            aspectRatio = AspectRatio(split[0].toInt(), split[1].toInt())
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val specMode = View.MeasureSpec.getMode(widthMeasureSpec)
        // Height comes from the width spec alone, e.g. width 320 at 16:9 gives 320*9/16 = 180; the
        // height spec is not read.
        var height = specWidth * aspectRatio.denominator / aspectRatio.nominator
        var width = specWidth

        if (drawable != null) {
            // With no width constraint, the drawable's bounds width is used instead of the spec
            // size.
            if (specMode == View.MeasureSpec.UNSPECIFIED) {
                width = drawable.bounds.width()
            }
            val intrinsicHeight = drawable.intrinsicHeight
            val intrinsicWidth = drawable.intrinsicWidth

            if (intrinsicHeight > 0 && intrinsicWidth > 0) {
                val heightBasedOnDrawable = width * intrinsicHeight / intrinsicWidth
                // Moves toward the drawable's height by at most tolerance: ratio height 180,
                // drawable height 200 and tolerance 10 give 190, while a gap of 10 or less takes
                // the drawable's 200 exactly.
                if (heightBasedOnDrawable - height > tolerance) {
                    height += tolerance
                } else if (height - heightBasedOnDrawable > tolerance) {
                    height -= tolerance
                } else {
                    height = heightBasedOnDrawable
                }
            }
        }

        setMeasuredDimension(width, height)
    }

}
