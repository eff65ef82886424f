/*
 * Frame holding one centered progress bar whose look is picked from four styles by an integer XML
 * attribute. The chosen style is applied through a themed context when the bar is created.
 */
package ru.pelraro.cloud.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import res.StyleableAttributes
import ru.pelraro.cloud.R

class CloudProgressAreaView : FrameLayout {
    private enum class StyleTypes {
        BIG_WHITE,
        BIG_BLUE,
        SMALL_WHITE,
        SMALL_BLUE
    }

    constructor(context: Context) : this(context, null)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : this(context, attrs, defStyleAttr, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {

        // Big white is the default when attrs is null or the attribute is unset.
        var styleResId = R.style.ProgressBar_Big_White

        attrs?.let {
            context.obtainStyledAttributes(attrs, StyleableAttributes.CloudProgressAreaView).apply {
                // Reads index 1 of the StyleableAttributes array; index 0 is not read here.
                val theme = getInt(1, 0)
                recycle()

                // Enum order maps the values: 0 is big white, 1 big blue, 2 small white and 3
                // small blue.
                val types = StyleTypes.values()[theme]
                when (types) {
                    StyleTypes.BIG_WHITE -> styleResId = R.style.ProgressBar_Big_White
                    StyleTypes.BIG_BLUE -> styleResId = R.style.ProgressBar_BigBlue
                    StyleTypes.SMALL_WHITE -> styleResId = R.style.ProgressBar_Small_White
                    StyleTypes.SMALL_BLUE -> styleResId = R.style.ProgressBar_SmallBlue
                }
            }
        }

        // The style resource is applied as a theme through ContextThemeWrapper, with null attrs
        // and no default style attribute.
        val progressBar =
            ProgressBar(
                ContextThemeWrapper(
                    context,
                    styleResId
                ), null, 0
            )

        // Wrap-content size with center gravity keeps the bar at its own size in the middle of the
        // frame.
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }

        addView(
            progressBar, params
        )
    }
}
