/*
 * A View that derives one dimension from the other through ratio, with orientation choosing which
 * one is derived. Both values come from styled attributes, and changing either one requests a new
 * layout. A ratio of 0 or less leaves measurement to View unchanged.
 */
package com.vk.core.tool.view

import viewres.BlurViewAttrs
import android.content.Context
import android.util.AttributeSet
import android.view.View

open class RatioView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

  var ratio: Float = 0f
    set(value) {
      if (field == value) return
      field = value
      requestLayout()
    }

  var orientation = VERTICAL
    set(value) {
      // Values other than 0 and 1 are ignored and the previous orientation is kept; this also
      // applies to values read from attributes.
      if (value == HORIZONTAL || value == VERTICAL) {
        field = value
        requestLayout()
      }
    }

  init {
    readAttributes(attrs)
  }

  private fun readAttributes(attrs: AttributeSet?) {
    val array = context?.obtainStyledAttributes(attrs, BlurViewAttrs.ratioView)
    if (array != null) {
      ratio = array.getFloat(BlurViewAttrs.ratioViewRatio, ratio)
      orientation = array.getInt(BlurViewAttrs.ratioViewOrientation, orientation)
      array.recycle()
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    if (ratio > 0) {
      var w = widthMeasureSpec
      var h = heightMeasureSpec
      when (orientation) {
        // In HORIZONTAL, height = width / ratio, so width 300 with ratio 1.5 gives an exact height
        // of 200; VERTICAL does the reverse and gives width = height / ratio.
        HORIZONTAL -> h = MeasureSpec.makeMeasureSpec((MeasureSpec.getSize(w) / ratio).toInt(), MeasureSpec.EXACTLY)
        VERTICAL -> w = MeasureSpec.makeMeasureSpec((MeasureSpec.getSize(h) / ratio).toInt(), MeasureSpec.EXACTLY)
      }
      super.onMeasure(w, h)
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
    // The background bounds follow the measured size after every measure, whether or not a ratio
    // was applied.
    background?.setBounds(0, 0, measuredWidth, measuredHeight)
  }

  companion object {
    private const val HORIZONTAL = 0
    private const val VERTICAL = 1
  }
}
