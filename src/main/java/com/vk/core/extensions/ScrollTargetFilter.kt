/*
 * Base filter with one overridable check per scroll container type. Every check returns true here,
 * so subclasses override only the types they want to exclude.
 */
package com.vk.core.extensions

import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

abstract class ScrollTargetFilter {

    open fun canScrollRecyclerView(view: RecyclerView): Boolean {
        return true
    }

    open fun canScrollViewPager(view: ViewPager): Boolean {
        return true
    }

    open fun canScrollNestedView(view: NestedScrollView): Boolean {
        return true
    }

    open fun canScrollViewGroup(view: ViewGroup): Boolean {
        return true
    }

}
