/*
 * Reports once, through onMeasured, the time from the owner's onCreate to its first drawn frame.
 * register adds the timer as a lifecycle observer, and onStart attaches a DrawListener to the
 * Fragment's view tree or the Activity's decor view tree when that tree is alive. The first onDraw
 * records the time and sets drawPending, so later draws and later onStart calls do nothing. It
 * then posts the report to the main thread, where the span is delivered and the listener and
 * observer are removed. onStop only removes the listener and leaves an already posted report in
 * place.
 */
package app.frametiming

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

class FrameTimer(
    private val lifecycle: Lifecycle,
    private val onMeasured: (Long) -> Unit
) : DefaultLifecycleObserver {
    private val handler = Handler(Looper.getMainLooper())

    private var startTime: Long = -1
    private var drawPending = false
    private var listener: DrawListener? = null

    fun register() {
        lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        startTime = ElapsedClock.elapsedRealtime()
    }

    override fun onStart(owner: LifecycleOwner) {
        if (!drawPending) {
            val observer = when (owner) {
                is Fragment -> owner.view?.viewTreeObserver
                is Activity -> owner.window.decorView.viewTreeObserver
                else -> null
            }
            if (observer?.isAlive == true) {
                val drawListener = DrawListener(observer)
                listener = drawListener
                observer.addOnDrawListener(drawListener)
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        listener?.cancel()
    }

    private inner class DrawListener(
        private val observer: ViewTreeObserver
    ) : ViewTreeObserver.OnDrawListener {

        private var drawTime: Long = -1L
        private val callback = Runnable {
            val timeToFirstDraw = drawTime - startTime
            onMeasured(timeToFirstDraw)
            detach()
        }

        override fun onDraw() {
            if (drawPending) return
            drawTime = ElapsedClock.elapsedRealtime()
            drawPending = true
            // Posting defers the report and the listener removal until after the current draw pass
            // instead of doing them inside onDraw.
            handler.post(callback)
        }

        fun cancel() {
            if (observer.isAlive) {
                observer.removeOnDrawListener(this)
            }
        }
    }

    private fun detach() {
        listener?.cancel()
        listener = null
        handler.post { lifecycle.removeObserver(this@FrameTimer) }
    }
}

fun Fragment.observeDrawTime(onMeasured: (Long) -> Unit) {
    FrameTimer(lifecycle, onMeasured).register()
}
