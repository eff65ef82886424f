package flowutils

import kotlinx.coroutines.flow.SharedFlow

/**
 * The most recent value the flow keeps for replay, or null when it keeps none.
 */
fun <T> SharedFlow<T>.lastValueOrNull(): T? = replayCache.lastOrNull()
