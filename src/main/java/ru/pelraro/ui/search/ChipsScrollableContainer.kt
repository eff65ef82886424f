/*
 * A scrollable chip strip with an expand button and a badge counting selected filters. setData
 * rebuilds the strip on every call: it keeps the first child of the chips layout, removes all
 * later chips, sorts the filters, updates the badge and adds one new ChipView per filter. Sorting
 * chains two comparators, selected state first and the filter order as a tie-breaker.
 */
package ru.pelraro.ui.search

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.view.isVisible
import ru.pelraro.ui.view.FontTextView
import DatePickerResources.IdRes
import DatePickerResources.LayoutRes
import search.filter.FilterData

class ChipsScrollableContainer : ScrollView {

    private val chipsLayout: LinearLayout
    private val expandButton: ImageButton
    private val countView: FontTextView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val view = View.inflate(context, LayoutRes.view_chips_scrollable_container, this)
        chipsLayout = view.findViewById(IdRes.chips)
        expandButton = view.findViewById(IdRes.expand)
        countView = view.findViewById(IdRes.count)
    }

    /**
     * The badge shows only for a positive count and is hidden for zero.
     */
    private fun setCountFilters(count: Int) {
        when {
            count > 0 -> {
                countView.isVisible = true
                countView.text = count.toString()
            }
            else -> countView.isVisible = false
        }
    }

    fun setData(data: List<FilterData>) {
        // The first child is kept, all previously added chips are removed
        chipsLayout.removeViews(1, chipsLayout.childCount - 1)
        // Example: A(order 2, selected), B(order 1, unselected), C(order 0, selected) sort as C,
        // A, B. sortedWith returns a new list and leaves data as given.
        val list = data.sortedWith(SecondaryOrderComparator(SelectedFirstComparator()))
        setCountFilters(list.count { it.isSelected })
        list.forEach { filterData ->
            val view = ChipView(context)
            view.setData(filterData)

            chipsLayout.addView(view)
        }
    }

    /**
     * compareValues on the negated flags orders false before true, so selected filters (negated to
     * false) come first.
     */
    internal class SelectedFirstComparator : Comparator<FilterData> {
        override fun compare(o1: FilterData, o2: FilterData): Int {
            return compareValues(!o1.isSelected, !o2.isSelected)
        }
    }

    /**
     * Falls back to comparing order only when the wrapped comparator reports a tie.
     */
    internal class SecondaryOrderComparator(private val comparator: Comparator<FilterData>) : Comparator<FilterData> {

        override fun compare(o1: FilterData, o2: FilterData): Int {
            val result = comparator.compare(o1, o2)
            return when {
                result != 0 -> result
                else -> compareValues(o1.order, o2.order)
            }
        }
    }

}
