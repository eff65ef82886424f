/*
 * Feeds the observer's connectivity flow into a state flow the view model exposes: collection
 * starts in init and runs in viewModelScope until the view model is cleared, storing each value
 * negated.
 */
package ru.pelraro.cloud.nonet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

class NoInternetViewModel @Inject constructor(
    private val networkConnectivityObserver: NetworkConnectivityObserver
) : ViewModel() {

    /**
     * Holds false until the observer's first value arrives.
     */
    private val mutableConnected: MutableStateFlow<Boolean> = MutableStateFlow(value = false)
    val connected: StateFlow<Boolean> get() = mutableConnected

    init {
        observeNetwork()
    }

    private fun observeNetwork() {
        viewModelScope.launch {
            networkConnectivityObserver
                .observeConnectivity()
                .collect { isAvailable -> mutableConnected.value = !isAvailable }
        }
    }

}
