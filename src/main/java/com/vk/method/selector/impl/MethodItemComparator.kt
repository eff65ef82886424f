package com.vk.method.selector.impl

import com.vk.method.selector.api.MethodSelectorItem

/**
 * Every element must be an ActionHelpType, or the cast throws ClassCastException. Items compare in
 * ascending priority.
 */
internal class MethodItemComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val item1 = o1 as MethodSelectorItem.ActionHelpType
        val item2 = o2 as MethodSelectorItem.ActionHelpType
        return compareValues(item1.priority, item2.priority)
    }
}
