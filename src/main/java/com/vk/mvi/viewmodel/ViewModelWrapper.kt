package com.vk.mvi.viewmodel

import androidx.lifecycle.ViewModel
import wrapped.WrappedValue

/**
 * Обёртка над значением типа [WrappedValue] в виде [ViewModel]
 */
class ViewModelWrapper<T : WrappedValue>(value: T) : ViewModel() {

    // Вызывает реализацию базового класса
    override fun onCleared() {
        // Runs when the owning ViewModelStore clears this ViewModel.
        super.onCleared()
    }
}
