/*
 * Holds one process-wide search-in-progress flag, starting at false. Writers call setLoading, and
 * readers collect the read-only loadingStateFlow.
 */
package ru.pelraro.cloud.feature.search.torlevan

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object SearchLoadingState {

    private val loadingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val loadingStateFlow: StateFlow<Boolean> = loadingFlow.asStateFlow()

    fun setLoading(value: Boolean) {
        // StateFlow skips equal values, so setting the current value again emits nothing.
        loadingFlow.value = value
    }
}
