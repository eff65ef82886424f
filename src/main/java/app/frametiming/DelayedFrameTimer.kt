/*
 * Measures how long after the owner's onCreate its view stopped drawing, and reports that span
 * once through onMeasured. register adds the timer as a lifecycle observer, and onStart installs a
 * DelayedDrawListener on the Fragment's view tree or the Activity's decor view tree while that
 * tree is alive. Draws keep pushing back a callback on the main-thread handler. That callback is
 * guarded by drawPending, reports the last draw time minus startTime, and then detaches
 * everything. onStop removes the listener and drops the pending report, so a later onStart
 * attaches a fresh listener and begins a new waiting period.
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

class DelayedFrameTimer(
    private val lifecycle: Lifecycle,
    private val onMeasured: (Long) -> Unit
) : DefaultLifecycleObserver {
    private val handler = Handler(Looper.getMainLooper())

    private var startTime: Long = -1
    private var drawPending = false
    private var listener: DelayedDrawListener? = null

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
                val drawListener = DelayedDrawListener(observer)
                listener = drawListener
                observer.addOnDrawListener(drawListener)
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        listener?.cancelPending()
    }

    private inner class DelayedDrawListener(
        private val observer: ViewTreeObserver
    ) : ViewTreeObserver.OnDrawListener {

        private var drawTime: Long = -1L
        private val callback = Runnable {
            if (!drawPending) {
                drawPending = true
                // For example, onCreate at 2000 ms and a last draw at 2750 ms report 750, not the
                // callback's later time.
                val timeToFirstDraw = drawTime - startTime
                onMeasured(timeToFirstDraw)
                detach()
            }
        }

        override fun onDraw() {
            if (drawPending) return
            drawTime = ElapsedClock.elapsedRealtime()
            // Each draw reschedules the report; it fires once no frame was drawn for a second.
            handler.removeCallbacks(callback)
            handler.postDelayed(callback, 1000L)
        }

        fun cancelPending() {
            if (observer.isAlive) {
                observer.removeOnDrawListener(this)
            }
            handler.removeCallbacksAndMessages(null)
        }
    }

    private fun detach() {
        listener?.cancelPending()
        listener = null
        // Observer removal is posted so it runs after the current lifecycle or handler callback
        // returns.
        handler.post { lifecycle.removeObserver(this@DelayedFrameTimer) }
    }
}

fun Fragment.observeDelayedDrawTime(onMeasured: (Long) -> Unit) {
    DelayedFrameTimer(lifecycle, onMeasured).register()
}
