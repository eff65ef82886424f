/*
 * Returns the lazily resolved owner's ViewModelStore, forcing the Lazy only when the store is
 * first requested.
 */
package ru.pelraro.cloud.gallery.v3

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class LazyOwnerStoreProviderTwo(private val owner: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
