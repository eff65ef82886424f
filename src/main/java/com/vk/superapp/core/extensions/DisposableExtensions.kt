package com.vk.superapp.core.extensions

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/** Subscriptions meant to live as long as the process; finished ones are dropped when another is added. */
private val processDisposables = CompositeDisposable()

/** Mirrors [processDisposables] so that finished entries can be found and dropped. */
private val heldDisposables = ArrayList<Disposable>()

/**
 * Holds this subscription for the life of the process, for one-shot subscriptions no screen or
 * component owns.
 */
fun Disposable.keepAlive() {
    synchronized(heldDisposables) {
        heldDisposables.removeAll { held ->
            held.isDisposed.also { if (it) processDisposables.delete(held) }
        }
        heldDisposables.add(this)
        processDisposables.add(this)
    }
}
