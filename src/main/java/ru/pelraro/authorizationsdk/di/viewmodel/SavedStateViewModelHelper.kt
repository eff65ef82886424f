/*
 * Wraps a ViewModelCreator in a ViewModelProvider.Factory. The SavedStateHandle is fixed when
 * createFactory is called and is handed to every create call.
 */
package ru.pelraro.authorizationsdk.di.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

object SavedStateViewModelHelper {

    /**
     * The cast to V is unchecked, so the object returned is whatever type the creator builds.
     */
    internal class SavedStateViewModelFactory<T : ViewModel>(
            private val factory: ViewModelCreator<T>,
            private val savedStateHandle: SavedStateHandle
    ) : ViewModelProvider.Factory {
        // The requested class is ignored; the creator always builds its own view model.
        override fun <V : ViewModel> create(modelClass: Class<V>): V =
                factory.create(savedStateHandle) as V
    }

    /**
     * The handle is captured once, so every view model built by this factory gets that same
     * handle.
     */
    fun <T : ViewModel> createFactory(savedStateHandle: SavedStateHandle, factory: ViewModelCreator<T>): ViewModelProvider.Factory =
            SavedStateViewModelFactory(factory, savedStateHandle)
}
