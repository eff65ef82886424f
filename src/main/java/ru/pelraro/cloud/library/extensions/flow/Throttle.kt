package ru.pelraro.cloud.library.extensions.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Passes a value on only if more than intervalMillis have passed since the last passed one.
fun <T> Flow<T>.throttleFirst(intervalMillis: Long): Flow<T> = flow {
    // Starting at zero lets the first value through at once.
    var throttleRef = 0L

    collect { value ->
        val currentTimeMillis = System.currentTimeMillis()
        // Uses wall-clock time, so changing the device clock can shift or block emissions.
        if (currentTimeMillis - throttleRef > intervalMillis) {
            throttleRef = currentTimeMillis
            emit(value)
        }
    }
}
