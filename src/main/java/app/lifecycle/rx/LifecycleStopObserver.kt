/*
 * Forwards the owner's ON_STOP event to a callback, passing itself so that the callback can
 * unregister it.
 */
package app.lifecycle.rx

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

internal class LifecycleStopObserver(private val callback: (LifecycleObserver) -> Unit) :
    LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        callback(this)
    }

}
