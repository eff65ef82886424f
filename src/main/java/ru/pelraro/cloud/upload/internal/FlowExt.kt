package ru.pelraro.cloud.upload.internal

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flow

// Emits the latest value, then waits periodMillis before taking the next one
internal fun <T> Flow<T>.throttleLatest(periodMillis: Long): Flow<T> = flow {
    // Conflate drops values that arrive during the delay, so a slow pace never builds up a
    // backlog.
    conflate().collect { value ->
        emit(value)
        delay(periodMillis)
    }
}
