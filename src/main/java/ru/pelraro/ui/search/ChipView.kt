/*
 * A single filter chip that shows the filter's selected text and an icon chosen from its selected
 * state and type. setData binds the title, selected state, icon and click listener in that order,
 * and a click passes the filter's id back to the filter's own callback.
 */
package ru.pelraro.ui.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import DatePickerResources.DrawableRes
import DatePickerResources.IdRes
import DatePickerResources.LayoutRes
import search.filter.FilterData

class ChipView : LinearLayout {

    private val titleView: TextView
    private val iconView: ImageView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflating with this as the root places the layout's children inside this LinearLayout,
        // so the ids below are found among them.
        val view = View.inflate(context, LayoutRes.view_search_chip, this)
        titleView = view.findViewById(IdRes.title)
        iconView = view.findViewById(IdRes.icon)
    }

    private fun notifyFilterClick(filterData: FilterData, view: View) {
        // Always passes true with the id; the clicked view is not forwarded.
        filterData.onClick(filterData.id, true)
    }

    private fun updateIcon(filterData: FilterData) {
        // A selected chip shows the cancel icon whatever its type; an unselected TOGGLE hides the
        // icon and returns before any image is set, an unselected DIALOG shows the down arrow.
        val icon = when {
            isSelected -> DrawableRes.ic_filter_chip_cancel
            else -> when (filterData.type) {
                FilterType.TOGGLE -> {
                    iconView.isVisible = false
                    return
                }
                FilterType.DIALOG -> DrawableRes.ic_filter_chip_arrow_down
            }
        }

        iconView.setImageResource(icon)
        iconView.isVisible = true
    }

    fun setData(filterData: FilterData) {
        titleView.text = filterData.selectedText
        // Must be set before updateIcon, which reads isSelected.
        isSelected = filterData.isSelected

        updateIcon(filterData)

        // Replaces any earlier listener, so binding the same chip again leaves one handler.
        setOnClickListener { notifyFilterClick(filterData, it) }
    }

}
