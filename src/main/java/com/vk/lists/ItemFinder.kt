/*
 * Linear search helpers. matchesItem builds an equality predicate that also matches null to null,
 * and findIndex returns the first index that predicate accepts, or -1.
 */
package com.vk.lists

object ItemFinder {

    fun <Item> matchesItem(item: Item): (Item) -> Boolean = {
        isEqualOrBothNull(item, it)
    }

    fun <Item> findIndex(list: List<Item>, filter: (Item) -> Boolean): Int {
        for (index in list.indices) {
            if (filter.invoke(list[index])) {
                return index
            }
        }
        return -1
    }

    private fun isEqualOrBothNull(item: Any?, it: Any?): Boolean {
        // == calls equals, so equal but distinct objects match.
        return (it == null && item == null) || (it != null && it == item)
    }
}
