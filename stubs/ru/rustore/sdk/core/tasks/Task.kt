// Stand-in for the RuStore SDK (ru.rustore.sdk, served only by RuStore's own repository; the parts under
// src/main/java/ru/rustore are the project's own code).
// A task that completes once with a result or an error. o() adds a success listener, m() a failure listener, s()
// cancels: these are the names under which the app's code calls them. A listener added after completion runs at once.
package ru.rustore.sdk.core.tasks

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(throwable: Throwable)
}

class Task<T> private constructor() {
    private var done = false
    private var cancelled = false
    private var result: T? = null
    private var error: Throwable? = null
    private val successListeners = ArrayList<OnSuccessListener<T>>()
    private val failureListeners = ArrayList<OnFailureListener>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun o(listener: OnSuccessListener<T>): Task<T> {
        if (!done) successListeners.add(listener) else if (error == null && !cancelled) listener.onSuccess(result as T)
        return this
    }

    @Synchronized
    fun m(listener: OnFailureListener): Task<T> {
        if (!done) failureListeners.add(listener) else error?.takeIf { !cancelled }?.let(listener::onFailure)
        return this
    }

    @Synchronized
    fun s() {
        cancelled = true
        successListeners.clear()
        failureListeners.clear()
    }

    @Synchronized
    private fun complete(value: T?, throwable: Throwable?) {
        if (done) return
        done = true
        result = value
        error = throwable
        @Suppress("UNCHECKED_CAST")
        if (throwable == null) successListeners.forEach { it.onSuccess(value as T) } else failureListeners.forEach { it.onFailure(throwable) }
        successListeners.clear()
        failureListeners.clear()
    }

    companion object {
        internal fun <T> success(value: T): Task<T> = Task<T>().apply { complete(value, null) }
        internal fun <T> failure(throwable: Throwable): Task<T> = Task<T>().apply { complete(null, throwable) }
    }
}
