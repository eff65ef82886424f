package ru.pelraro.cloud.utils.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Passes the first value through at once, then holds further values back for [duration];
 * the latest value held back is emitted when that window ends.
 */
fun <T> LiveData<T>.throttleFirst(duration: Long, coroutineScope: CoroutineScope): MediatorLiveData<T> {
    val liveData = MediatorLiveData<T>()
    var throttleJob: Job? = null
    var liveDataAwaitJob: Job? = null

    liveData.addSource(this) {
        // While a window is open, each new value cancels the previous pending emit, so only the
        // latest one is emitted when the window ends.
        if (throttleJob?.isActive == true) {
            liveDataAwaitJob?.cancel()
            liveDataAwaitJob = coroutineScope.launch {
                throttleJob?.join()
                // Reads the source's value at emit time rather than the value captured when it
                // arrived.
                liveData.value = this@throttleFirst.value
            }
        } else {
            // This job stays active for duration after emitting, and that active period is the
            // throttle window.
            throttleJob = coroutineScope.launch {
                liveData.value = this@throttleFirst.value
                delay(duration)
            }
        }
    }
    return liveData
}
