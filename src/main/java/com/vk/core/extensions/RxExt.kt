/*
 * RxJava 3 helpers that subscribe with error logging through Logger2 and show a delayed progress
 * notification while an Observable runs. They also retry with per-attempt delays and tie
 * Disposables to a lifecycle, a view detach or a CompositeDisposable. Errors from subscribeSafe
 * and subscribeSafeSingle go to logThrowable, which passes them through reportThrowable to
 * Logger2.logError.
 */
package com.vk.core.extensions

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.vk.log.Logger2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import view.click.DefaultProgressStringRes

fun <T : Any> Observable<T>.subscribeSafe(
    consumer: (T) -> Unit
): Disposable {
    return subscribe(consumer, ::logThrowable)
}

/**
 * The default consumer ignores each value, which suits subscriptions made only for side effects
 * and error logging.
 */
fun <T : Any> Single<T>.subscribeSafeSingle(consumer: (T) -> Unit = { it }): Disposable =
    subscribe(consumer, ::logThrowable)

fun <T : Any> T.toObservable(): Observable<T> {
    return Observable.just(this)
}

fun <T : Any> Observable<T>.showProgressDelayed(
    context: Context?,
    delay: Long = 300L,
    @StringRes strRes: Int = DefaultProgressStringRes.text,
    cancelable: Boolean = true,
    cancelByClick: Boolean = false,
    onCancel: (() -> Unit)? = null
): Observable<T> {
    // Without a context, or without an activity found from it, the stream is returned unchanged
    // and no progress is shown.
    context?.findActivity()?.let { activity ->
        val helper = NotificationHelper(
            activity,
            Handler(Looper.getMainLooper()),
            strRes,
            cancelable,
            cancelByClick, onCancel
        )
        // One helper is built per call, so re-subscribing to the returned Observable reuses it; it
        // is hidden on complete, error or dispose.
        return doOnSubscribe {
            helper.setDisposable(it)
            helper.showDelayed(delay)
        }.doOnComplete { helper.hide() }.doOnError { helper.hide() }.doOnDispose { helper.hide() }
    }
    return this
}

fun <T : Any> Observable<T>.retryWithDelay(
    retryCnt: Int,
    intervalMillis: (Int) -> Long,
    retryCheck: (Throwable) -> Boolean = { true }
): Observable<T> {
    // With retryCnt = 2, errors 1 and 2 pair with counts 1 and 2 and wait intervalMillis(1) and
    // intervalMillis(2) before resubscribing. The third error is re-emitted and ends the stream,
    // and a false retryCheck ends it at once.
    return retryWhen { attempts ->
        val retryCounter = Observable.range(1, retryCnt + 1)
        // Zipping with a range of retryCnt + 1 values allows retryCnt retries and passes the
        // following error on.
        attempts.zipWith(retryCounter) { error: Throwable, retryCount: Int ->
            if (retryCheck(error) && retryCount <= retryCnt) {
                // Each timer emission makes retryWhen resubscribe to the source.
                Observable.timer(intervalMillis(retryCount), TimeUnit.MILLISECONDS)
            } else {
                Observable.error<Long>(error)
            }
        }.flatMap { it }
    }
}

fun logThrowable(e: Throwable) {
    reportThrowable(e)
}

private fun reportThrowable(t: Throwable) {
    Logger2.logError(t)
}

fun Disposable.addTo(composite: CompositeDisposable): Disposable {
    composite.add(this)
    return this
}

/**
 * Блокирующий вызов; при ошибке возвращает null
 */
fun <T : Any> Observable<T>.blockingFirstOrNull(): T? {
    // An empty Observable makes blockingFirst throw, so that case also yields null.
    return try {
        blockingFirst()
    } catch (e: Throwable) {
        null
    }
}


fun <D : Disposable> D.disposeOnDestroy(lifecycleOwner: LifecycleOwner): D = apply {
    // An owner that is already destroyed disposes at once, because ON_DESTROY would never arrive.
    if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
        dispose()
    } else {
        lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) dispose()
            }
        })
    }
}

fun Disposable.disposeOnDetach(view: View): Disposable = apply {
    view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
        }

        override fun onViewDetachedFromWindow(v: View) {
            // The listener removes itself on the first detach, so a view attached again later no
            // longer disposes anything.
            view.removeOnAttachStateChangeListener(this)
            dispose()
        }
    })
}

fun Disposable?.isNotDisposed(): Boolean {
    // A null Disposable counts as disposed.
    return this != null && !this.isDisposed
}


fun CompositeDisposable?.addIfNotNull(disposable: Disposable?) {
    if (this != null && disposable != null) {
        this.add(disposable)
    }
}
