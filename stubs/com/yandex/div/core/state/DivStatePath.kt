// Stand-in for Yandex DivKit (com.yandex.div, not served).
// The path of an element through the states of a card, e.g. "0/main/1".
package com.yandex.div.core.state

data class DivStatePath(val path: String) {
    override fun toString(): String = path
}
