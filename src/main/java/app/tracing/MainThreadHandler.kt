/*
 * Holds a process-wide Handler on the main looper and a callback slot that starts as a no-op
 * object.
 */
package app.tracing

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper

@SuppressLint("StaticFieldLeak")
object MainThreadHandler {
    private val mainHandler = Handler(Looper.getMainLooper())

    private var callback: Callback = NoOpCallback

    private object NoOpCallback : Callback

    private interface Callback
}
