package ru.pelraro.id.extensions.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The fragment's view model of type [VM], created on first request by [producer], which returns
 * either the view model itself or a factory for it.
 */
inline fun <reified VM : ViewModel> Fragment.viewModelBy(noinline producer: () -> Any): VM {
    val factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val produced = producer()
            @Suppress("UNCHECKED_CAST")
            return (if (produced is ViewModelProvider.Factory) produced.create(modelClass) else produced) as T
        }
    }
    return ViewModelProvider(this, factory)[VM::class.java]
}
