/*
 * Chooses CreationExtras for building a ViewModel. A non-null result from the optional producer
 * wins. Otherwise it uses the owner's default extras, or Empty when the owner offers no default
 * factory.
 */
package ru.pelraro.cloud.feature.filegrid.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class MediaFileGridFragmentWeblinkViewModels4(private val extrasProducer: (() -> CreationExtras)?, private val ownerLazy: Lazy<ViewModelStoreOwner>): () -> CreationExtras {

    override fun invoke(): CreationExtras {
        val extras = extrasProducer?.invoke()
        if (extras != null) {
            return extras
        }
        // The Lazy owner is forced only here, after the producer is absent or returns null.
        val owner = ownerLazy.value
        return if ((owner is HasDefaultViewModelProviderFactory)) {
            (owner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
        } else CreationExtras.Empty
    }
}
