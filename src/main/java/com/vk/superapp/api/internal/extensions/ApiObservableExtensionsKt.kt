/*
 * Wraps a blocking ApiCall in an RxJava Observable that runs the call on subscription and then
 * either emits one result and completes, or emits an error. executeOnThread does the work and ties
 * the emitter to a ThreadHolder for the duration of the call. subscribeOnIo runs that work on the
 * IO scheduler, and observeOnMain also delivers results on the Android main thread. For persistent
 * requests, failures are reported to SuperAppApiHelper.
 */
package com.vk.superapp.api.internal.extensions

import apicalls.ApiCall
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.superapp.api.core.SuperAppApiHelper
import com.vk.superapp.api.internal.ApiRequest
import com.vk.superapp.api.internal.ThreadHolder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import app.util.AppLogger

private fun <R : Any> executeOnThread(
    threadHolder: ThreadHolder,
    apiCall: ApiCall<R>,
    apiManager: VKApiManager,
    method: String,
    persistent: Boolean,
    webApiRequest: ApiRequest<R>?,
    emitter: ObservableEmitter<R>
) {
    // The emitter is attached before the call starts, and both the success path and the failure
    // path detach it again.
    threadHolder.attach(emitter)
    try {
        val result = try {
            apiCall.execute(apiManager)
        } catch (e: VKApiExecutionException) {
            throw e
        } catch (ex: IOException) {
            AppLogger.logException(ex)
            throw ApiRequest.createNetworkException(apiManager.p().S(), method)
        }

        threadHolder.detach(emitter)
        // If the subscriber disposed while the call was running, the result is dropped instead of
        // emitted.
        if (!emitter.isDisposed) {
            emitter.onNext(result)
            emitter.onComplete()
        }
    } catch (t: Throwable) {
        threadHolder.detach(emitter)
        // tryOnError does nothing when the emitter is already disposed, so a late failure is not
        // routed to the global RxJava error handler.
        emitter.tryOnError(t)
        if (persistent && webApiRequest != null) {
            SuperAppApiHelper.onRequestFailed(webApiRequest)
        }
        // onInterrupted is reported only for persistent requests, and only when an interrupt
        // arrives after the subscriber has disposed.
        if (emitter.isDisposed && persistent && t is InterruptedException) {
            SuperAppApiHelper.onInterrupted()
        }
    } finally {
        // Reset thread state
        Thread.interrupted()
    }
}

fun <R : Any> ApiCall<R>.createObservable(
    apiManager: VKApiManager,
    threadHolder: ThreadHolder,
    method: String,
    persistent: Boolean = false,
    webApiRequest: ApiRequest<R>? = null
): Observable<R> {
    return Observable.create { emitter ->
        executeOnThread(
            threadHolder, this, apiManager, method, persistent, webApiRequest, emitter
        )
    }
}

fun <R : Any> ApiCall<R>.subscribeOnIo(
    apiManager: VKApiManager,
    threadHolder: ThreadHolder? = null,
    method: String = "",
    persistent: Boolean = false,
    webApiRequest: ApiRequest<R>? = null
): Observable<R> {
    // When no ThreadHolder is given, a new one is created, and the blocking call then runs on an
    // IO-pool thread.
    return this.createObservable(
        apiManager,
        threadHolder ?: ThreadHolder(),
        method,
        persistent,
        webApiRequest,
    ).subscribeOn(Schedulers.io())
}

fun <R : Any> ApiCall<R>.observeOnMain(
    apiManager: VKApiManager,
    threadHolder: ThreadHolder? = null,
    method: String = "",
    persistent: Boolean = false,
    webApiRequest: ApiRequest<R>? = null
): Observable<R> {
    return this.subscribeOnIo(apiManager, threadHolder ?: ThreadHolder(), method, persistent, webApiRequest)
        .observeOn(AndroidSchedulers.mainThread())
}
