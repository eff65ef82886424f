package ru.pelraro.cloud.utils

/**
 * State of one asynchronous load: still loading, loaded with its data, or failed.
 */
sealed class LoadState<out T> {

    class Loading<out T> : LoadState<T>()

    data class Success<out T>(val data: T) : LoadState<T>()

    data class Error<out T>(val throwable: Throwable? = null) : LoadState<T>()
}
