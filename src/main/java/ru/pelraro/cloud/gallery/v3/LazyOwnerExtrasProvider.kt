/*
 * Resolves creation extras in priority order. The optional provider's non-null result comes first,
 * then the owner's default extras if it offers them, and finally CreationExtras.Empty.
 */
package ru.pelraro.cloud.gallery.v3

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

private class LazyOwnerExtrasProvider(
    private val provider: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        provider?.invoke()?.let { return it }
        // Reading owner.value runs the Lazy's initializer on the first call, so the owner is
        // resolved only when extras are requested.
        val o = owner.value
        if (o is HasDefaultViewModelProviderFactory) {
            return o.defaultViewModelCreationExtras
        }
        return CreationExtras.Empty
    }
}
