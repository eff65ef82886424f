/*
 * Linear list search: indexOfFirst returns the first index the filter accepts, or -1, and equalTo
 * supplies an equality filter for it.
 */
package com.vk.lists

object ListsUtil {
    fun <T> indexOfFirst(list: List<T>, filter: (T) -> Boolean): Int {
        for (index in 0 until list.size) {
            if (filter(list[index])) {
                return index
            }
        }
        return -1
    }
    fun <T> equalTo(item: T): (T) -> Boolean = EqualityPredicate(item)
}
