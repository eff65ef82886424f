/*
 * Wraps a single indeterminate ProgressBar centered in a square frame. The four-argument
 * constructor picks a theme from a style-type attribute and a size from a dimension attribute. It
 * then creates the bar inside that theme, so the chosen style shapes the bar's look. Later calls
 * read, replace or tint the bar through the progressBar field.
 */
package ru.pelraro.cloud.uikit.widget

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import theme.ThemeStyles
import uikit.ButtonMetrics
import uikit.StyleableAttrs

class CloudProgressAreaView : FrameLayout {
    constructor(context: Context) : this(
        context,
        null,
    )

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0,
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : this(
        context,
        attrs,
        defStyleAttr,
        0,
    )

    /**
     * This is always assigned in the constructor, since every shorter constructor delegates to the
     * four-argument one.
     */
    private lateinit var progressBar: ProgressBar

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes) {

        val themeResId: Int
        val areaSize: Int
        if (attrs != null) {
            val attributes = context.obtainStyledAttributes(attrs, StyleableAttrs.PROGRESS_AREA_ATTRS)
            // The integer is the ordinal of a StyleTypes entry, so it must be 0 to 4; the default
            // 0 selects BIG_WHITE.
            val themeTypeId = attributes.getInt(
                StyleableAttrs.PROGRESS_STYLE_TYPE,
                0
            )

            // This is 32 dp in pixels, for example 64 px at density 2.0, and is used when the size
            // attribute is absent.
            val defSize = (32 * resources.displayMetrics.density).toInt()
            areaSize = attributes.getDimensionPixelSize(
                StyleableAttrs.PROGRESS_SIZE,
                defSize
            )
            attributes.recycle()

            when (StyleTypes.values()[themeTypeId]) {
                StyleTypes.BIG_WHITE -> themeResId =
                    ButtonMetrics.BIG_WHITE_STYLE

                StyleTypes.BIG_BLUE ->themeResId =
                    ButtonMetrics.BIG_BLUE_STYLE

                StyleTypes.SMALL_WHITE ->themeResId =
                    ButtonMetrics.SMALL_WHITE_STYLE

                StyleTypes.SMALL_BLUE ->themeResId =
                    ButtonMetrics.SMALL_BLUE_STYLE

                StyleTypes.STANDARD ->themeResId =
                    ThemeStyles.STANDARD_STYLE
            }
        } else {
            themeResId = ButtonMetrics.BIG_WHITE_STYLE
            // Without attributes the bar sizes itself, because width and height become
            // WRAP_CONTENT instead of a fixed square.
            areaSize = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        progressBar = ProgressBar(
            ContextThemeWrapper(context, themeResId),
            null,
            0,
        )

        // The same value is used for width and height, so a size attribute of 48 px gives a 48 by
        // 48 bar.
        val param = LayoutParams(
            areaSize,
            areaSize,
        ).apply {
            gravity = Gravity.CENTER
        }
        addView(progressBar, param)
    }

    fun getProgressBar(): ProgressBar = progressBar

    fun setProgressBar(progressBar: ProgressBar) {
        // Only the reference used by the getter and setProgressColor is replaced; the child added
        // in the constructor stays in the frame.
        this.progressBar = progressBar
    }

    fun setProgressColor(color: Int) {
        // MULTIPLY scales each drawable pixel by the color, so white leaves the spinner unchanged
        // and darker colors darken it.
        progressBar.indeterminateDrawable.setColorFilter(
            color,
            PorterDuff.Mode.MULTIPLY
        )
    }

}

/**
 * Order matters: the attribute integer is mapped by ordinal, so reordering these entries changes
 * which style an XML value selects.
 */
private enum class StyleTypes {
    BIG_WHITE,
    BIG_BLUE,
    SMALL_WHITE,
    SMALL_BLUE,
    STANDARD
}
