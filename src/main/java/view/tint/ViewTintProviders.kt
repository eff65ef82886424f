/*
 * Stores a TintProvider in a View tag and looks it up, either on one view or by walking up the
 * parent chain. Every function first asserts that it runs on the main thread.
 */
package view.tint

import android.os.Looper
import android.view.View
import app.tint.TintProvider
import res.ids.attr.ViewIds

private fun checkMainThread() {
    val mainLooper = Looper.myLooper()
    val looper = Looper.getMainLooper()

    // Throws IllegalStateException otherwise, and a thread with no Looper gets null here and also
    // fails.
    check(mainLooper == looper) {
        "TintProvider operations on View must run on the main thread"
    }
}

fun View.findTintProvider(): TintProvider? {
    checkMainThread()
    var current: View? = this
    while (current != null) {
        val local = current.getTintProvider()
        if (local != null) return local

        // The walk ends with null once a parent is not a View.
        val parent = current.parent
        current = parent as? View
    }
    return null
}

fun View.getTintProvider(): TintProvider? {
    checkMainThread()
    return getTag(ViewIds.tint_provider) as? TintProvider
}

fun View.setTintProvider(provider: TintProvider?) {
    checkMainThread()

    setTag(ViewIds.tint_provider, provider)
}
