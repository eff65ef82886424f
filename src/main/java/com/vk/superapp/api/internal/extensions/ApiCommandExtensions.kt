package com.vk.superapp.api.internal.extensions

import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.internal.ThreadHolder
import command.ApiCommand
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

/**
 * Runs the command with the default API manager on [scheduler]; the one result is emitted, then
 * completion. [method] names the call.
 */
fun <T : Any> ApiCommand<T>.createObservableWithDefaults(
    scheduler: Scheduler,
    threadHolder: ThreadHolder?,
    method: String,
): Observable<T> = Observable.create<T> { emitter ->
    threadHolder?.attach(emitter)
    try {
        val result = run(SuperappApiCore.apiManager())
        threadHolder?.detach(emitter)
        if (!emitter.isDisposed) {
            emitter.onNext(result)
            emitter.onComplete()
        }
    } catch (t: Throwable) {
        threadHolder?.detach(emitter)
        emitter.tryOnError(t)
    } finally {
        // A dispose may have interrupted this thread; the flag is not left on the pool thread.
        Thread.interrupted()
    }
}.subscribeOn(scheduler)

/** As [createObservableWithDefaults], with the result delivered on the main thread. */
fun <T : Any> ApiCommand<T>.observeOnMainWithDefaults(
    scheduler: Scheduler,
    threadHolder: ThreadHolder?,
    method: String,
): Observable<T> = createObservableWithDefaults(scheduler, threadHolder, method)
    .observeOn(AndroidSchedulers.mainThread())
