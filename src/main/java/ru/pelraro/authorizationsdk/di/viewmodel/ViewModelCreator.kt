/*
 * Builds a view model of type T from a given SavedStateHandle.
 */
package ru.pelraro.authorizationsdk.di.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

interface ViewModelCreator<T : ViewModel> {

    fun create(savedStateHandle: SavedStateHandle): T
}
