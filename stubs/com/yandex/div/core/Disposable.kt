// Stand-in for Yandex DivKit (com.yandex.div, not served).
package com.yandex.div.core

fun interface Disposable : java.io.Closeable {
    override fun close()
}
