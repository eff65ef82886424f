/*
 * Gives the owner's ViewModelStore; the lazy owner is resolved at the first invocation.
 */
package ru.pelraro.cloud.stories.ui.pages

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class StoreProvider2(private val owner: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
