/*
 * Keeps view state in a MutableStateFlow exposed read-only; subclasses seed it, update it via
 * reduce and collect flows via doOnEach.
 */
package com.obvator.welritec.paylibnative.ui.common.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

abstract class BaseWelritecViewModel<ViewState> : ViewModel() {

    /**
     * createInitialState runs during base construction, before subclass properties are
     * initialized.
     */
    val mutableState = MutableStateFlow(createInitialState())
    val state: StateFlow<ViewState>
        get() = mutableState.asStateFlow()

    abstract fun createInitialState(): ViewState

    fun reduce(reducer: ViewState.() -> ViewState) {
        mutableState.value = reducer(mutableState.value)
    }

    fun <T> Flow<T>.doOnEach(action: suspend (value: T) -> Unit) {
        // Collection is tied to viewModelScope and stops when the ViewModel is cleared.
        onEach { action(it) }.launchIn(viewModelScope)
    }
}
