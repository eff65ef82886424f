/*
 * Forwards each create call to CacheLogic.createViewModel, passing the requested class as a
 * KClass, the extras and all initializers given at construction.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import viewmodelinternal.CacheLogic

/**
 * Фабрика, которая использует набор [ViewModelInitializer] для создания [ViewModel].
 */
internal class InitializerViewModelFactory(
    private vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {
    
    override fun <VM : ViewModel> create(modelClass: Class<VM>, extras: CreationExtras): VM =
        CacheLogic.createViewModel(modelClass.kotlin, extras, *initializers)
}
