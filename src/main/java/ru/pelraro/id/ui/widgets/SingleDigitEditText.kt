/*
 * An EditText for a single digit. Text size in pixels, colors and typeface come from the
 * constructor. Its input filters allow at most one character and only digits of the default
 * locale.
 */
package ru.pelraro.id.ui.widgets

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.InputFilter
import android.text.method.DigitsKeyListener
import android.util.TypedValue
import android.view.Gravity
import android.widget.EditText
import androidx.core.content.ContextCompat
import app.res.ids2.DrawableRes
import java.util.Locale

internal class SingleDigitEditText(
  context: Context,
  val sizeOfText: Float,
  textColors: ColorStateList,
  typeface: Typeface
) : EditText(context) {

  init {
    // If the drawable can't be loaded, the default background stays.
    ContextCompat.getDrawable(context, DrawableRes.digitBackground)?.let {
      background = it
    }
    setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeOfText)
    setTextColor(textColors)
    setTypeface(typeface)
    val filterArray = arrayOf(
      InputFilter.LengthFilter(1), DigitsKeyListener.getInstance(
        Locale.getDefault()
      )!!
    )
    filters = filterArray
    gravity = Gravity.CENTER
    setPadding(0, 0, 0, 0)
  }
}
