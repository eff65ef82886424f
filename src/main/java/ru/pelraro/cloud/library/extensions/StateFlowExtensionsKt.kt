/*
 * Replaces the value of a UI-state flow with an Error holding the message, or with a Success
 * holding the result.
 */
package ru.pelraro.cloud.library.extensions

import kotlinx.coroutines.flow.MutableStateFlow

fun <T> MutableStateFlow<UiState<T>>.setError(errorMsg: String?) {
    value = UiState.Error(errorMsg)
}

fun <T> MutableStateFlow<UiState<T>>.setResult(result: T) {
    value = UiState.Success(result)
}
