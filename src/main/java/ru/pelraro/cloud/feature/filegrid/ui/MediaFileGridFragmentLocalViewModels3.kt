/*
 * Returns the ViewModelStore of a lazily held owner; the first call forces the Lazy and resolves
 * that owner.
 */
package ru.pelraro.cloud.feature.filegrid.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class MediaFileGridFragmentLocalViewModels3(private val ownerLazy: Lazy<ViewModelStoreOwner>): () -> ViewModelStore {

    override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore
}
