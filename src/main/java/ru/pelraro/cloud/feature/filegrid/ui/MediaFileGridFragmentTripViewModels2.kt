/*
 * Calls the wrapped owner producer on every invocation and returns its result, caching nothing
 * itself.
 */
package ru.pelraro.cloud.feature.filegrid.ui

import androidx.lifecycle.ViewModelStoreOwner

class MediaFileGridFragmentTripViewModels2(private val ownerProducer: () -> ViewModelStoreOwner): () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
