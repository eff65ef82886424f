/*
 * Lifecycle observer that hands itself to the given callback on each ON_STOP, so the callback can
 * unregister it.
 */
package ru.pelraro.cloud.library.extensions.lifecycleowner

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

internal class Observer(private val func: (LifecycleObserver) -> Unit) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        func.invoke(this)
    }
}
