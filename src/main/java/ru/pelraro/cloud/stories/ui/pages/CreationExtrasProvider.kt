/*
 * Builds a deferred source of view model creation extras: a caller-supplied provider wins,
 * otherwise the owner's default extras, or Empty when the owner offers none.
 */
package ru.pelraro.cloud.stories.ui.pages

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

fun CreationExtrasProvider(
    extrasProvider: (() -> CreationExtras)?,
    owner: Lazy<ViewModelStoreOwner>
): () -> CreationExtras {
    return {
        extrasProvider?.invoke() ?: run {
            // The lazy owner is resolved only when the returned function runs, not when it is
            // built.
            val storeOwner = owner.value
            if (storeOwner is HasDefaultViewModelProviderFactory) {
                storeOwner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }
}
