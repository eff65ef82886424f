package com.vk.superapp.core.extensions

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/** Subscriptions meant to live as long as the process; nothing ever clears this set. */
private val processDisposables = CompositeDisposable()

/**
 * Holds this subscription for the life of the process, for one-shot subscriptions no screen or
 * component owns.
 */
fun Disposable.keepAlive() {
    processDisposables.add(this)
}
