/*
 * Shows a single-line list row whose text can have a check icon at its end. The row is sized as a
 * full-width, 48dp-high RecyclerView item. The init block sets the style, padding, background and
 * layout params once. Callers then rebind each item through setTextAndChecked, which sets the text
 * and passes the state to setChecked to add or clear the end drawable.
 */
package com.vk.superapp.browser.internal.ui.identity.views

import browserres.Drawables
import theme.ThemeColors
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.util.ScreenUtils
import icons.IconResources
import app.resids.ResourceIds

internal class CheckedTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // These three calls together keep the label to one line, so it fits the fixed 48dp row
        // height.
        setSingleLine()
        maxLines = 1
        setLines(1)
        ThemeColors.setTextColorAttr(this, ResourceIds.itemTextColor)
        setBackgroundResource(Drawables.checkedItemBackground)
        setPadding(
            ScreenUtils.dp(16),
            0,
            ScreenUtils.dp(16),
            ScreenUtils.dp(1)
        )
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        compoundDrawablePadding = ScreenUtils.dpToPx(16f)
        gravity = Gravity.CENTER_VERTICAL

        // RecyclerView.LayoutParams are set here, so an adapter can return this view directly
        // without inflating it into a parent.
        layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ScreenUtils.dp(48)
        )
    }

    fun setTextAndChecked(text: String, isChecked: Boolean?) {
        this.text = text
        setChecked(isChecked)
    }

    // Shows the check icon at the end only when explicitly checked
    fun setChecked(isChecked: Boolean?) {
        if (isChecked == true) {
            setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ThemeColors.getTintedDrawable(
                    context,
                    IconResources.checkIcon,
                    ResourceIds.checkIconTint
                ),
                null
            )
        } else {
            // Clearing all four drawable slots also removes an icon left over from an earlier bind
            // of a recycled row.
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }
}
