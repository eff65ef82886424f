/*
 * Resolves at call time which view model factory to use: the lazily obtained owner's default
 * factory if it has one, otherwise the fragment's own default.
 */
package ru.pelraro.cloud.stories.ui.pages

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

fun ViewModelFactoryResolver(fragment: Fragment, storeOwnerLazy: Lazy<ViewModelStoreOwner>): () -> ViewModelProvider.Factory {
    return {
        // Reading value here first initializes the lazy owner.
        val ownerLazy = storeOwnerLazy.value
        if (ownerLazy is HasDefaultViewModelProviderFactory) {
            ownerLazy.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        } else {
            fragment.defaultViewModelProviderFactory
        }
    }
}
