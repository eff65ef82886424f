// Stand-in for Yandex DivKit (com.yandex.div, not served).
// A parsing environment as the app's template parsers see it: a() its error logger, b() its templates.
package com.yandex.div.serialization

interface f_2 {
    fun a(): Any?
    fun b(): Any?
}
