/*
 * A Button that switches between two typeface and style pairs and adds a custom drawable state
 * while highlighted. The init block loads both pairs from attributes and only then calls
 * setHighlighted, because that call applies the pair for the chosen state. setHighlighted stores
 * the flag, swaps the typeface and refreshes the drawable state. That refresh runs
 * onCreateDrawableState again, which appends state_highlighted so state-list drawables can react
 * to it.
 */
package ru.pelraro.uikit.view

import ButtonResources.AttrIds
import ButtonResources.ButtonStyleable
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.Button
import ru.pelraro.android_utils.TypeFaceUtil

@SuppressLint("AppCompatCustomView")
class HighlightedButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.buttonStyle
) : Button(context, attrs, defStyle) {

    private companion object {
        /**
         * Used as the font attribute default when the attribute is missing.
         */
        const val REGULAR_FONT = 1
        const val NORMAL_STYLE = 0
    }

    private var highlighted = false
    private var highlightedTypeface: Typeface? = null
    private var highlightedStyle = NORMAL_STYLE
    private var regularTypeface: Typeface? = null
    private var regularStyle = NORMAL_STYLE

    init {
        readAttributes(context, attrs)
    }

    /**
     * A font value of -1 gives a null typeface, and TextView then falls back to the default
     * typeface in the requested style. Any other value becomes the asset path "fonts/" plus the
     * name from FontTextView.getFontFileName.
     */
    private fun loadTypeface(font: Int) =
        if (font != -1) {
            TypeFaceUtil.getTypeface(context, "fonts/${FontTextView.getFontFileName(font)}")
        } else null

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, ButtonStyleable.HighlightedButton)
        highlightedTypeface =
            loadTypeface(a.getInt(ButtonStyleable.HighlightedButton_font_highlighted, REGULAR_FONT))
        regularTypeface =
            loadTypeface(a.getInt(ButtonStyleable.HighlightedButton_font_regular, REGULAR_FONT))
        highlightedStyle =
            a.getInt(ButtonStyleable.HighlightedButton_style_highlighted, NORMAL_STYLE)
        regularStyle =
            a.getInt(ButtonStyleable.HighlightedButton_style_regular, NORMAL_STYLE)
        // Runs last so the typefaces and styles above are already set when it applies them.
        setHighlighted(a.getBoolean(ButtonStyleable.HighlightedButton_highlighted, false))
        a.recycle()
    }

    fun setHighlighted(hightlight: Boolean) {
        highlighted = hightlight
        setTypeface(hightlight)
        // Makes Android rebuild the drawable state through onCreateDrawableState.
        refreshDrawableState()
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Asks for one extra slot so mergeDrawableStates has room to write state_highlighted into
        // the array.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (highlighted) {
            mergeDrawableStates(drawableState, intArrayOf(AttrIds.state_highlighted))
        }
        return drawableState
    }

    /**
     * A Boolean overload next to TextView's setTypeface; the calls inside pick the (Typeface?,
     * Int) overload.
     */
    fun setTypeface(isHightlighted: Boolean) {
        if (isHightlighted) {
            setTypeface(highlightedTypeface, highlightedStyle)
        } else {
            setTypeface(regularTypeface, regularStyle)
        }
    }
}
