// Stand-in for the RuStore SDK (ru.rustore.sdk, served only by RuStore's own repository; the parts under
// src/main/java/ru/rustore are the project's own code).
// The SDK's Single: one result or one error, computed when subscribed. create(), mapError() and subscribeOn() are
// the parts the app's code calls.
package ru.rustore.sdk.reactive.single

import ru.rustore.sdk.reactive.core.Scheduler

interface SingleEmitter<T> {
    fun onSuccess(value: T)
    fun onError(error: Throwable)
}

abstract class Single<T> {
    abstract fun subscribe(emitter: SingleEmitter<T>)

    fun subscribe(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) = subscribe(object : SingleEmitter<T> {
        override fun onSuccess(value: T) = onSuccess(value)
        override fun onError(error: Throwable) = onError(error)
    })

    companion object {
        fun <T> create(source: (SingleEmitter<T>) -> Unit): Single<T> = object : Single<T>() {
            override fun subscribe(emitter: SingleEmitter<T>) {
                // Only the first signal is passed on.
                val once = object : SingleEmitter<T> {
                    private var done = false
                    @Synchronized override fun onSuccess(value: T) { if (!done) { done = true; emitter.onSuccess(value) } }
                    @Synchronized override fun onError(error: Throwable) { if (!done) { done = true; emitter.onError(error) } }
                }
                try {
                    source(once)
                } catch (e: Throwable) {
                    once.onError(e)
                }
            }
        }
    }
}

fun <T> Single<T>.mapError(mapper: (Throwable) -> Throwable): Single<T> = Single.create { emitter ->
    subscribe({ emitter.onSuccess(it) }, { emitter.onError(mapper(it)) })
}

fun <T> Single<T>.subscribeOn(scheduler: Scheduler): Single<T> = Single.create { emitter ->
    scheduler.execute { subscribe(emitter) }
}
