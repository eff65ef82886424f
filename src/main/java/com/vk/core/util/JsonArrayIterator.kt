/*
 * Walks a JSONArray by index, returning each raw element in order.
 */
package com.vk.core.util

import org.json.JSONArray

class JsonArrayIterator(
    private val array: JSONArray
) : Iterator<Any?> {

    private var index = 0

    override fun hasNext(): Boolean = index < array.length()

    override fun next(): Any? = array.get(index++)

}
