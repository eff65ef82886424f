/*
 * Adds observeOnMainThread, which moves downstream Observable emissions onto the Android main
 * thread.
 */
@file:JvmName("RxObservables")

package com.vk.auth

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

fun <T : Any> Observable<T>.observeOnMainThread(tag: String): Observable<T>
    = observeOn(AndroidSchedulers.mainThread())
