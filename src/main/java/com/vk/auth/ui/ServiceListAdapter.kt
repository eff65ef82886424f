/*
 * Turns a list of VkOAuthServiceInfo into rows showing each service's icon and title, inflating
 * the serviceItem layout only when no view is given to reuse. measureWidestItem runs every
 * position through getView and measures it unconstrained; ServicePopupMenu passes the widest
 * result to its popup.
 */
package com.vk.auth.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import authres.AuthViewIds
import g8.LayoutIds

internal class ServiceListAdapter(
    private val context: Context,
    private val serviceInfos: List<VkOAuthServiceInfo>,
) : BaseAdapter() {

    /**
     * The inflater is looked up only on the first inflation and then reused.
     */
    private val inflaterLazy = lazy { createInflater() }

    private fun createInflater(): LayoutInflater {
        return context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    /**
     * Positions outside 0 until size throw IndexOutOfBoundsException.
     */
    fun getServiceInfo(position: Int) = serviceInfos[position]

    override fun getCount(): Int = serviceInfos.size

    override fun getItem(position: Int): Any = serviceInfos[position]

    /**
     * The id is just the position.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(
        position: Int,
        view: View?,
        viewGroup: ViewGroup?,
    ): View {
        // A given view is rebound as it is; a new row is inflated with attachToRoot false, so the
        // parent supplies layout params but does not receive the child.
        val viewHolder = view ?: inflaterLazy.value.inflate(
            LayoutIds.serviceItem,
            viewGroup,
            false,
        )

        val serviceInfo = getServiceInfo(position)
        val iconView = viewHolder.findViewById<ImageView>(AuthViewIds.serviceIcon)
        val titleView = viewHolder.findViewById<TextView>(AuthViewIds.serviceTitle)

        iconView.setImageDrawable(serviceInfo.getIcon(context))
        titleView.text = serviceInfo.getTitle(context)
        return viewHolder
    }

    fun measureWidestItem(): Int {
        // UNSPECIFIED with size 0 puts no limit on the row, so each row reports its natural size.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        var width = 0
        var viewType = 0
        var view: View? = null
        var container: ViewGroup? = null

        for (i in serviceInfos.indices) {
            // A view is only reused for rows of the same view type; BaseAdapter's default gives
            // every row type 0, so one view serves all rows.
            val itemViewType = getItemViewType(i)
            if (itemViewType != viewType) {
                viewType = itemViewType
                view = null
            }
            if (container == null) {
                // A detached FrameLayout serves only as the inflation parent and is never shown.
                container = FrameLayout(context)
            }
            view = getView(i, view, container)
            view.measure(widthSpec, heightSpec)
            val measuredWidth = view.measuredWidth
            if (measuredWidth > width) {
                width = measuredWidth
            }
        }
        // An empty list gives 0.
        return width
    }
}
