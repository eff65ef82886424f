/*
 * Builds a ViewModelProvider.Factory that ignores the class it is asked for and returns the
 * lambda's result, cast unchecked to T.
 */
package ru.pelraro.cloud.utils.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

inline fun <reified VM : ViewModel> viewModelFactory(crossinline viewModelFactory: () -> VM) =
    object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) = viewModelFactory() as T
    }
