/*
 * Passes on a value only if more than windowMillis has passed since the last value it emitted;
 * faster values are dropped.
 */
package ru.pelraro.cloud.library.extensions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun <T> Flow<T>.throttleFirst(windowMillis: Long): Flow<T> = flow {
    var lastTime = 0L
    collect { value ->
        val now = System.currentTimeMillis()
        if (now - lastTime > windowMillis) {
            lastTime = now
            emit(value)
        }
    }
}
