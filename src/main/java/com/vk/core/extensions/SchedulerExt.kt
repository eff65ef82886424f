/*
 * Applies subscribeOn and observeOn in one call, by default doing work on the io scheduler and
 * delivering results on the Android main thread.
 */
package com.vk.core.extensions

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers

fun <T : Any> Observable<T>.subscribeAndObserveOn(subscriber: Scheduler = Schedulers.io(), observer: Scheduler = AndroidSchedulers.mainThread()): Observable<T> =
        subscribeOn(subscriber).observeOn(observer)
