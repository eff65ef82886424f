package ru.pelraro.cloud.gallery.v2

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewModelStore

internal class LazyOwnerStore1(
    private val lazy: Lazy<*>,
) : () -> ViewModelStore {
    /**
     * The store comes from the owner the lazy holds, looked up at call time.
     */
    override fun invoke(): ViewModelStore = (lazy.value as ViewModelStoreOwner).viewModelStore
}
