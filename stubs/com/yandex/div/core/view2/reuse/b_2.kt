// Stand-in for Yandex DivKit (com.yandex.div, not served).
// A token of a view kept for reuse: the item and its index, with the two values i() and h() it carries over.
package com.yandex.div.core.view2.reuse

class b_2(val item: Any?, val index: Int, private val first: Any?, private val second: Any?) {
    fun i(): Any? = first
    fun h(): Any? = second
}
