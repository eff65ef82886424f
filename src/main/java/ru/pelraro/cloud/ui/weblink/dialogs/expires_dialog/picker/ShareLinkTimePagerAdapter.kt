/*
 * Feeds a two-page ViewPager with date pickers that share one Date: page 0 gets a TimePickerHolder
 * and page 1 a TimePickerMonthHolder, and both report to the same listener. Holders are cached by
 * position while their page is attached, so setDate can rebind every live page, and pages created
 * later are bound to the stored date in instantiateItem.
 */
package ru.pelraro.cloud.ui.weblink.dialogs.expires_dialog.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import java.util.Date

import ru.pelraro.cloud.R
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ActionListener2

import timepicker.TimePickerHolder
import timepicker.TimePickerMonthHolder

import ui.actions.ActionHolder

class ShareLinkTimePagerAdapter(private val action: ActionListener2) : PagerAdapter() {
    private companion object {
        private const val ITEM_COUNT = 2
    }

    /**
     * One slot per page. A slot holds the holder while its view is in the container and is cleared
     * in destroyItem, so a non-null slot means the page is live.
     */
    private val holders = Array<ActionHolder<Date>?>(ITEM_COUNT) { null }

    /**
     * Holds the date from the last setDate call and defaults to the creation time until then.
     */
    private var date: Date = Date()

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return ITEM_COUNT
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
        holders[position] = null
    }

    /**
     * Reuses a cached holder without adding its view again; otherwise it inflates a holder,
     * attaches it and caches it. Either way the holder is bound to the current date, and the
     * returned view is the key that isViewFromObject matches.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val viewHolder = holders[position]
            ?: createViewHolder(container, getViewType(position)).also {
                container.addView(it.itemView)
                holders[position] = it
            }

        bindViewHolder(viewHolder, position)
        return viewHolder.itemView
    }

    /**
     * Position 0 maps to type 0 and every other position to type 1, so with two pages each page
     * gets its own layout.
     */
    fun getViewType(position: Int): Int {
        return if (position == 0) {
            0
        } else {
            1
        }
    }

    fun bindViewHolder(
        viewHolder: ActionHolder<Date>,
        position: Int
    ) {
        viewHolder.bind(date)
    }

    fun createViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ActionHolder<Date> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.share_link_time_picker_layout, parent, false)
                TimePickerHolder(view, action)
            }
            1 -> {
                val view = inflater.inflate(R.layout.share_link_time_picker_month_layout, parent, false)
                TimePickerMonthHolder(view, action)
            }
            else -> {
                throw IllegalArgumentException("viewType == $viewType unsupported")
            }
        }
    }

    fun setDate(date: Date) {
        this.date = date
        for (holder in holders) {
            holder?.bind(date)
        }
    }
}
