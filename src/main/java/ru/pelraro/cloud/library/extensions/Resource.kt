package ru.pelraro.cloud.library.extensions

/**
 * A loaded value's state: still loading, loaded with its data, or failed with the error's message.
 */
sealed class Resource<T> {
    class Loading<T> : Resource<T>()
    class Success<T>(val data: T) : Resource<T>()
    class Error<T>(val message: String?) : Resource<T>()
}
