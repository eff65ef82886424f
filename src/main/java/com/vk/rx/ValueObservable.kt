/*
 * Base class for observables that track a changing value. Subclasses supply how to attach a
 * listener and how to read the current value. A direct subscription attaches the listener and then
 * emits the current value. The inner observable reuses the same listener setup without that first
 * emission.
 */
package com.vk.rx

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

abstract class ValueObservable<T : Any> : Observable<T>() {
    override fun subscribeActual(observer: Observer<in T>) {
        subscribeListener(observer)
        // The listener is attached before the value is read, so a change between the two steps is
        // not missed.
        observer.onNext(currentValue())
    }

    // Emits only later changes, without the current value on subscription
    fun asObservable(): Observable<T> {
        return InnerObservable()
    }

    protected abstract fun subscribeListener(observer: Observer<in T>)

    protected abstract fun currentValue(): T

    private inner class InnerObservable : Observable<T>() {
        /**
         * This calls the outer instance's subscribeListener, so it shares the subclass's listener
         * logic.
         */
        override fun subscribeActual(observer: Observer<in T>) {
            subscribeListener(observer)
        }
    }
}
