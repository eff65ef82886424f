/*
 * Smooth scroller that stops with the target item aligned to the top of the list.
 */
package ru.pelraro.cloud.ui.billing.sevenyears

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class TopSnapScroller(context: Context): LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference() = SNAP_TO_START
}
