/*
 * Keeps a single handler bound to the main looper, and a hook that starts as a no-op.
 */
package app.tracing2

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper

@SuppressLint("StaticFieldLeak")
object MainThreadDispatcher {

    private val mainHandler = Handler(Looper.getMainLooper())

    private interface Hook

    private var hook: Hook =
        NoOpHook

    private object NoOpHook : Hook
}
