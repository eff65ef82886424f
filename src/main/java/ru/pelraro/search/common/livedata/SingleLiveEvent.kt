/*
 * Wraps every observer in a gate on one shared AtomicBoolean that setValue raises. The first
 * wrapped observer to receive the value lowers it with compareAndSet, so with several observers
 * only one gets each value. A re-subscription after delivery receives nothing stale.
 */
package ru.pelraro.search.common.livedata

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * LiveData that delivers each newly set value only once.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean()

    private fun wrapObserver(observer: Observer<in T>) = Observer<T> {
        if (pending.compareAndSet(true, false)) {
            observer.onChanged(it)
        }
    }

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, wrapObserver(observer))
    }

    @MainThread
    override fun setValue(t: T) {
        pending.set(true)
        super.setValue(t)
    }
}
