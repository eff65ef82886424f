/*
 * Reads the style resource id from a view's attributes and default style; a null context or an
 * unset attribute both give 0.
 */
@file:JvmName("AttributeResolver")

package ru.pelraro.id.ui.widgets

import android.content.Context
import android.util.AttributeSet
import app.res.ids2.StyleableConstants

fun resolveStyleResId(context: Context?, attrs: AttributeSet?, defStyle: Int): Int {
  return readStyleResId(context, attrs, defStyle)
}

private fun readStyleResId(context: Context?, attrs: AttributeSet?, defStyle: Int): Int {
  val typedArray = context?.obtainStyledAttributes(
    attrs,
    StyleableConstants.styleAttrs,
    defStyle,
    0
  )

  val resid = typedArray?.getResourceId(StyleableConstants.styleAttrsResId, 0)
  // Recycled only after the id has been read.
  typedArray?.recycle()
  return resid ?: 0
}
