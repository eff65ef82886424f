package com.vk.core.extensions

import android.view.View
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

// Subscriptions whose errors are logged instead of crashing, and ways to tie a disposable to an owner.

fun <T : Any> Observable<T>.safeSubscribe(consumer: (T) -> Unit): Disposable = subscribe(consumer, ::logThrowable)
fun <T : Any> Single<T>.safeSubscribe(consumer: (T) -> Unit): Disposable = subscribe(consumer, ::logThrowable)
fun Completable.safeSubscribe(action: () -> Unit): Disposable = subscribe(action, ::logThrowable)

fun <T : Any> Observable<T>.subscribeIgnoringErrors(consumer: (T) -> Unit): Disposable = subscribe(consumer) { }

fun <T : Any> Observable<T>.subscribeSafely(): Disposable = subscribe({ }, ::logThrowable)
fun <T : Any> Single<T>.subscribeSafely(): Disposable = subscribe({ }, ::logThrowable)
fun Completable.subscribeSafely(): Disposable = subscribe({ }, ::logThrowable)

fun Disposable.addToDisposables(disposables: CompositeDisposable): Disposable = addTo(disposables)
fun CompositeDisposable.addToDisposables(disposable: Disposable?) {
    if (disposable != null) add(disposable)
}
fun Disposable.addToComposite(disposables: CompositeDisposable): Disposable = addTo(disposables)
fun Disposable.collectWith(disposables: CompositeDisposable): Disposable = addTo(disposables)
fun Disposable.bindToLifecycle(owner: LifecycleOwner): Disposable = disposeOnDestroy(owner)
fun Disposable.disposeWith(view: View): Disposable = disposeOnDetach(view)

/** Text changes of this view, the current text first. */
fun android.widget.TextView.textChangeEvents(): Observable<com.vk.rx.RxEvent> =
    com.vk.rx.TextChangeObservable(this).map { it }
