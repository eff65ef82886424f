package team.vk.cloud.core.utils

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.conflate

internal inline fun <T1, T2, T3, T4, T5, T6, T7, R> combine(
    flow: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    flow5: Flow<T5>,
    flow6: Flow<T6>,
    flow7: Flow<T7>,
    crossinline transform: suspend (T1, T2, T3, T4, T5, T6, T7) -> R,
): Flow<R> = combine(flow, flow2, flow3, flow4, flow5, flow6, flow7) { args: Array<*> ->
    @Suppress("UNCHECKED_CAST")
    transform(
        args[0] as T1,
        args[1] as T2,
        args[2] as T3,
        args[3] as T4,
        args[4] as T5,
        args[5] as T6,
        args[6] as T7,
    )
}

/**
 * Throttle flow to [periodMillis] will skip only same elements from queue
 */
internal fun <T> Flow<T>.throttleFirstUntilChanged(periodMillis: Long): Flow<T> {
    // A non-positive period would divide by zero on the window step below, so it returns the
    // source unthrottled.
    if (periodMillis <= 0) return this
    return flow {
        var lastEmitTime = System.currentTimeMillis()
        var isElementEmitted = false
        var lastValue: T? = null
        collect { value ->
            val mills = System.currentTimeMillis()
            val diff = mills - lastEmitTime
            // A changed value always opens a new window, so only repeats of the same value within
            // the period are dropped.
            if (lastValue != value || diff >= periodMillis) {
                // Advances by whole periods to keep windows aligned, e.g. period 100 and diff 250
                // move lastEmitTime by 200.
                lastEmitTime += diff / periodMillis * periodMillis
                isElementEmitted = false
            }
            if (!isElementEmitted) {
                emit(value)
                isElementEmitted = true
            }
            lastValue = value
        }
    }
}

/**
 * Throttle [Flow] to a latest element values
 * when new incoming data arrives
 *
 * @param[T] Flow values emitting type of [Flow]
 * @param[periodMillis] pause period by millis
 *
 * @return [Flow] with [T] values
 */
internal fun <T> Flow<T>.throttleLatest(periodMillis: Long): Flow<T> {
    // The delay after each emit keeps emissions at least periodMillis apart.
    val source = this.conflate()
    return flow {
        source.collect {
            emit(it)
            delay(periodMillis)
        }
    }
}
