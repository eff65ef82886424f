// Stand-in for Yandex DivKit (com.yandex.div, not served).
// Collection helpers: b() makes an empty map that keeps insertion order.
package com.yandex.div.internal.util

object b_2 {
    fun <K, V> b(): MutableMap<K, V> = LinkedHashMap()
}
