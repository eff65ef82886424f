/*
 * Drives a bounded reload cycle for a web page. Each page start arms a timer on the given scope
 * and dispatcher. When the timer expires, or when reloadOrFail is called, the shared counter
 * decides the outcome: either another reload request is published through the state flow, or the
 * delegate gives up with Idle and the failure callback.
 */
package ru.pelraro.authorizationsdk.feature.common.webview

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CommonWebViewRetryDelegate(
    private val dispatcher: CoroutineDispatcher,
    private val viewModelScope: CoroutineScope,
    private val refreshTimeout: Long = 59_000L,
    private val onWebViewLoadingFailed: () -> Unit,
) {
    private var reloadJob: Job? = null
    /**
     * Starts at 1 and grows by one per retry, so with the limit of 3 only two reloads happen (1→2,
     * then 2→3) before the next attempt fails.
     */
    private var retryCount: Int = 1
    private val state: MutableStateFlow<WebViewState?> = MutableStateFlow(null)

    internal fun getState(): MutableStateFlow<WebViewState?> = state

    fun reloadOrFail() {
        reloadJob?.cancel()
        if (retryCount < 3) {
            retry()
        } else {
            state.value = WebViewState.Idle
            onWebViewLoadingFailed()
        }
    }

    private fun retry() {
        retryCount++
        state.value = WebViewState.Reload(true)
    }

    private val reloadTask: suspend () -> Unit = {
        delay(refreshTimeout)
        if (retryCount < 3) {
            retry()
        } else {
            reloadOrFail()
        }
    }

    fun showError(url: String) {
        reloadJob?.cancel()
        state.value = WebViewState.Loaded(url)
    }

    fun cancelReload() {
        reloadJob?.cancel()
        reloadJob = null
    }

    fun onPageStarted() {
        state.value = WebViewState.Reload(false)
        cancelReload()
        // Only one timer job exists at a time, because cancelReload runs first and drops the
        // previous one.
        reloadJob = viewModelScope.launch(dispatcher) {
            reloadTask.invoke()
        }
    }
}
