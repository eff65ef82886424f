/*
 * Combines a day-of-month label and a month label over a logo background, inflated from a layout
 * into this ConstraintLayout. Each time the view's size changes, both labels get a pixel text size
 * proportional to the new height. setDate forwards one date to both labels so they stay
 * consistent.
 */
package ru.pelraro.ui.view.calendarlogo

import DatePickerResources.IdRes
import DatePickerResources.LayoutRes
import DatePickerResources.DrawableRes
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.appcompat.content.res.AppCompatResources as ContextDrawableCompat
import java.util.Date

/**
 * Logotype with custom view classes for use in list when
 * list's app is calendar and you need show date in logo
 * (ex: show in e-mails).
 * Constructor properties are similar to [ConstraintLayout]
 * @see ConstraintLayout
 */
class CalendarLogoView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    private val dateView: CalendarLogoTextView
    private val monthView: CalendarLogoTextView

    init {
        // With attachToRoot true, the layout's children are added to this view and the returned
        // root is this view, so the ids are found among its children.
        val view = LayoutInflater.from(context).inflate(LayoutRes.calendar_logo_layout, this, true)
        dateView = view.findViewById(IdRes.dateTextView)
        monthView = view.findViewById(IdRes.monthTextView)
        view.findViewById<ImageView>(IdRes.logoIcon).setImageDrawable(ContextDrawableCompat.getDrawable(context, DrawableRes.logo_background))
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // Scales with height, e.g. a height of 200 px with the default 0.2 gives 40 px text.
        val dateViewTextSize = height * dateView.textHeightPercent
        val monthViewTextSize = height * monthView.textHeightPercent
        dateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateViewTextSize)
        monthView.setTextSize(TypedValue.COMPLEX_UNIT_PX, monthViewTextSize)
    }

    /**
     * Update date
     */
    fun setDate(date: Date) {
        dateView.setDate(date)
        monthView.setDate(date)
    }
}
