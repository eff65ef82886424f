/*
 * Builds a deferred lookup of the view model factory, taken from the store owner when it offers a
 * default one, else from the fragment.
 */
package ru.pelraro.cloud.stories.ui.pages

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

fun ViewModelFactoryLookup(
    fragment: Fragment,
    owner: Lazy<ViewModelStoreOwner>
): () -> ViewModelProvider.Factory {
    return {
        val storeOwner = owner.value
        if (storeOwner is HasDefaultViewModelProviderFactory) {
            // The elvis covers an owner whose default factory comes back null.
            storeOwner.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        } else {
            fragment.defaultViewModelProviderFactory
        }
    }
}
