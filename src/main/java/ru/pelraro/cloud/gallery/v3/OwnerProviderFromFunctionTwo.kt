/*
 * Wraps a function as a ViewModelStoreOwner supplier, calling it again on every invoke without
 * caching its result.
 */
package ru.pelraro.cloud.gallery.v3

import androidx.lifecycle.ViewModelStoreOwner

private class OwnerProviderFromFunctionTwo(
    private val provider: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = provider()
}
