/*
 * Picks a ViewModel factory for an owner held in a lazy and resolves that owner on each call.
 */
package ru.pelraro.cloud.gallery.v2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

internal class LazyOwnerFactory1(
    private val fragment: Fragment,
    private val lazy: Lazy<*>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = (lazy.value as ViewModelStoreOwner)
        // If the owner has no default factory, this falls back to the fragment's own default
        // factory, not the activity's.
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
