/*
 * Extension helpers that close or finish a resource while discarding one expected exception type
 * each.
 */
package app.util8

import com.yandex.div.storage.database.d_2
import java.io.Closeable
import java.io.IOException

fun Closeable.closeQuietly() {
    try {
        close()
    } catch (ignored: IOException) {
        // ignore
    }
}

fun d_2.b_2.finishQuietly() {
    try {
        H()
    } catch (e: IllegalStateException) {
    }
}
