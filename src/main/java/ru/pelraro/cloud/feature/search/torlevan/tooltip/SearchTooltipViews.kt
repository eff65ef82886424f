package ru.pelraro.cloud.feature.search.torlevan.tooltip

import android.view.View

object SearchTooltipViews {
    /** A view of the tooltip's content, by id. */
    @JvmStatic
    fun find(tooltip: SearchTooltip, id: Int): View? = tooltip.contentView.findViewById<View>(id)
}
