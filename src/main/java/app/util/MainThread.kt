/*
 * Runs or schedules lambdas on the main looper through a lazily created Handler. runOnUiThread
 * runs the lambda inline when already on the main thread and posts it otherwise, while post and
 * postDelayed always enqueue.
 */
package app.util

import android.os.Handler
import android.os.Looper

internal object MainThread {
    private val handler by lazy(
        initializer = ::createMainHandler
    )

    private fun createMainHandler() = Handler(Looper.getMainLooper())

    @JvmStatic
    fun runOnUiThread(uiHandler: Handler = handler, runnable: () -> Unit) {
        // On this path the uiHandler argument is ignored and the lambda finishes before
        // runOnUiThread returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable()
        } else {
            uiHandler.postDelayed({ runnable() }, 0L)
        }
    }

    fun post(runnable: () -> Unit) {
        postDelayed(runnable, 0L)
    }

    fun postDelayed(runnable: () -> Unit, delay: Long, uiHandler: Handler = handler) {
        // A zero or negative delay goes through plain post, so postDelayed(r, -5) behaves like
        // post(r).
        if (delay > 0L) {
            uiHandler.postDelayed({ runnable() }, delay)
        } else {
            uiHandler.post { runnable() }
        }
    }
}
