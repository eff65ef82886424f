/*
 * Orders help items by ascending priority; each compared item must be an ActionHelpType, or the
 * cast throws.
 */
package com.vk.method.selector.impl

import com.vk.method.selector.api.BaseHelpType

internal class MethodItemComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val item1 = o1 as BaseHelpType.ActionHelpType
        val item2 = o2 as BaseHelpType.ActionHelpType
        return compareValues(item1.priority, item2.priority)
    }
}
