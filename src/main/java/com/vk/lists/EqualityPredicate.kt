/*
 * Predicate that is true when its argument equals the stored item; null matches only null.
 */
package com.vk.lists

internal class EqualityPredicate(private val item: Any?) : ((Any?) -> Boolean) {
    override operator fun invoke(other: Any?): Boolean {
        return (other == null && item == null) || (other != null && other == item)
    }
}
