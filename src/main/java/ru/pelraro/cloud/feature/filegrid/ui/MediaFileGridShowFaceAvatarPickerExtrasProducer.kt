/*
 * Supplies CreationExtras for a ViewModel lookup, trying a caller's producer, then the owner's
 * default extras, then empty extras.
 */
package ru.pelraro.cloud.feature.filegrid.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class MediaFileGridShowFaceAvatarPickerExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // The lazy owner is resolved only when the caller's producer is missing or gives null
        // back.
        return extrasProducer?.invoke()
            ?: (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
