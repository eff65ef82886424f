/*
 * Drives reloads of a one-time-code page through the state flow, which another class observes.
 * Each page start arms a timer. After refreshTimeout ms the timer publishes Retry with a higher
 * count. Once the count reaches BACKOFF_LIMIT, Reset is published instead.
 */
package ru.pelraro.authorizationsdk.feature.onetimecode.webview

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

internal class OneTimeWebViewRetryDelegate(
    viewModelScope: CoroutineScope,
    private val refreshTimeout: Long = 59000
) {

    /**
     * Set to null by detachScope. After that, onPageStarted launches no timer.
     */
    private var scope: CoroutineScope? = viewModelScope

    private var reloadJob: Job? = null

    val state: MutableStateFlow<OneTimeWebViewState?> = MutableStateFlow(null)
    /**
     * Starts at 1, so with a limit of 3 only Retry(2) and Retry(3) are emitted before Reset.
     */
    private var retryCount = 1

    fun detachScope() {
        scope = null
    }

    private fun incrementRetryCount() {
        retryCount++
        state.value = OneTimeWebViewState.Retry(retryCount)
    }

    /**
     * Example with the default timeout: count 1, 59000 ms pass, Retry(2) is published. On the next
     * start and timeout Retry(3) follows, and the timeout after that falls through to retryOrFail,
     * which publishes Reset.
     */
    private val reloadTask: suspend () -> Unit = {
        delay(refreshTimeout)
        if (retryCount < BACKOFF_LIMIT) {
            incrementRetryCount()
        } else {
            retryOrFail()
        }
    }

    fun retryOrFail() {
        if (retryCount < BACKOFF_LIMIT) {
            reloadJob?.cancel()
            incrementRetryCount()
        } else {
            state.value = OneTimeWebViewState.Reset
        }
    }

    fun showLoading() {
        reloadJob?.cancel()
        state.value = OneTimeWebViewState.Failed
    }

    fun cancelReload() {
        reloadJob?.cancel()
        reloadJob = null
    }

    fun onPageStarted() {
        if (retryCount <= BACKOFF_LIMIT) {
            reloadJob?.cancel()
            // Cancelling first means a new page start replaces the previous timer, so only the
            // latest start can trigger a retry.
            reloadJob = scope?.launch(Dispatchers.IO) {
                reloadTask()
            }
        }
    }

    companion object {
        private const val BACKOFF_LIMIT = 3
    }
}
