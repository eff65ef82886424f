/*
 * View helpers for one-shot pre-draw callbacks, padding and visibility, depth-first view search,
 * back-key handling and locating a scrollable descendant. The scroll search dispatches on view
 * type and asks a ScrollTargetFilter whether each RecyclerView, ViewPager, NestedScrollView or
 * plain ViewGroup qualifies. It descends into a ViewPager's current page and into ViewGroup
 * children. The current page is found by reading each page's position from its layout params
 * through a reflected field cached in positionField.
 */
package com.vk.core.extensions

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import java.lang.reflect.Field

// Cached reflective access to the page position stored in ViewPager.LayoutParams
private var positionField: Field? = null

fun View.doOnPreDraw(r: () -> Unit): Any {
    val listener = object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            // The listener removes itself before running r, so it fires at most once, and
            // returning true lets the frame draw; it is returned so a caller can remove it before
            // it fires.
            viewTreeObserver.removeOnPreDrawListener(this)
            r()
            return true
        }
    }
    viewTreeObserver.addOnPreDrawListener(listener)
    return listener
}

fun View.doOnPreDrawAction(consume: Boolean, action: (View) -> Unit) {
    viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
        override fun onPreDraw(): Boolean {
            viewTreeObserver?.removeOnPreDrawListener(this)
            action(this@doOnPreDrawAction)
            // Returning false from onPreDraw cancels the current frame's drawing, so consume =
            // false skips one draw.
            return consume
        }
    })
}

fun View.setPaddingAll(padding: Int) {
    setPadding(padding, padding, padding, padding)
}

fun View.setVisibleOrInvisible(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
}

fun View.setVisibleOrGone(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

/**
 * Each side defaults to its current padding, so callers pass only the sides they change.
 */
fun View.setPaddingRect(left: Int = paddingLeft, top: Int = paddingTop, right: Int = paddingRight, bottom: Int = paddingBottom) {
    setPadding(left, top, right, bottom)
}

fun View.findViewByPredicate(predicate: View.() -> Boolean): View? {
    // This is a pre-order depth-first search: the view itself is tested before its children, and
    // the first match wins.
    if (predicate()) {
        return this
    } else if (this is ViewGroup) {
        for (i in 0 until childCount) {
            val result = getChildAt(i).findViewByPredicate(predicate = predicate)
            if (result != null) {
                return result
            }
        }
    }
    return null
}

fun View.setBackKeyListener(consumeAllBackTouches: Boolean, callback: () -> Boolean) {
    setOnKeyListener { _, keyCode, event ->
        when {
            keyCode == KeyEvent.KEYCODE_BACK -> {
                // The callback decides on key up; the down event is consumed only when
                // consumeAllBackTouches is set, and other keys are left unhandled.
                if (event.action == KeyEvent.ACTION_UP) {
                    callback()
                } else {
                    consumeAllBackTouches
                }
            }
            else -> false
        }
    }
}

fun View.findScrollableChild(): View? {
    return findScrollTarget(DefaultScrollVisitor)
}

fun View.findScrollTarget(visitor: ScrollTargetFilter): View? {
    // RecyclerView, ViewPager and NestedScrollView are ViewGroups too, so they must be matched
    // before the generic ViewGroup branch; plain views never qualify.
    return when (this) {
        is RecyclerView -> if (visitor.canScrollRecyclerView(this)) this else null
        is ViewPager -> if (visitor.canScrollViewPager(this)) findCurrentPageView()?.findScrollTarget(visitor) else null
        is NestedScrollView -> if (visitor.canScrollNestedView(this)) this else null
        is ViewGroup -> if (visitor.canScrollViewGroup(this)) findScrollTargetInChildren(visitor) else null
        else -> null
    }
}

private fun ViewGroup.findScrollTargetInChildren(visitor: ScrollTargetFilter): View? {
    for (i in 0 until childCount) {
        val result = getChildAt(i).findScrollTarget(visitor)
        if (result != null) {
            return result
        }
    }
    return null
}

fun View.findVerticallyScrollableChild(): View? {
    return findScrollTarget(VerticalScrollVisitor)
}

// Returns the non-decor child whose page position equals the current item
private fun ViewPager.findCurrentPageView(): View? {
    val pagerAdapter = adapter
    // No adapter, no items or no children means there is no page to return.
    if (pagerAdapter != null && pagerAdapter.count != 0 && childCount != 0) {
        if (positionField == null) {
            try {
                val declaredField = ViewPager.LayoutParams::class.java.getDeclaredField("e")
                positionField = declaredField
                declaredField!!.isAccessible = true
            } catch (e: Exception) {
                throw RuntimeException("position field not found")
            }
        }
        val currentItem = currentItem
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            val layoutParams = child.layoutParams as ViewPager.LayoutParams
            // Decor views are not pages, so they are skipped.
            if (!layoutParams.isDecor) {
                try {
                    if (positionField!!.getInt(layoutParams) == currentItem) {
                        return child
                    }
                } catch (e: Exception) {
                    // A failed read gives null rather than throwing.
                    return null
                }
            }
        }
    }
    return null
}

fun View.hasScrollableChild(): Boolean {
    return findScrollableChild() != null
}
