/*
 * Returns the ViewModelStore of a lazily resolved owner, which is first resolved on the first
 * invoke rather than at construction.
 */
package ru.pelraro.id.extensions.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class ViewModelByViewModelStoreProvider(private val ownerLazy: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val storeOwner = ownerLazy.value.viewModelStore
        return storeOwner
    }
}
