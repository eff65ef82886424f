/*
 * Models screen state as loading, as an error with an optional message, or as a value.
 */
package ru.pelraro.cloud.library.extensions

sealed class UiState<T> {
    class Loading<T> : UiState<T>()
    class Error<T>(val message: String?) : UiState<T>()
    class Success<T>(val value: T) : UiState<T>()
}
