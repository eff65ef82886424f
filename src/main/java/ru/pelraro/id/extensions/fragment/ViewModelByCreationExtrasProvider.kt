/*
 * Supplies CreationExtras for building a ViewModel. It prefers a caller-given producer and
 * otherwise asks the lazily resolved owner for its default extras.
 */
package ru.pelraro.id.extensions.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy

class ViewModelByCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val extrasProducer = extrasProducer
        return if (extrasProducer != null) extrasProducer() else {
            // The owner is resolved only when no producer is given, and an owner without a default
            // factory yields CreationExtras.Empty.
            val owner = ownerLazy.value
            when (owner) {
                is HasDefaultViewModelProviderFactory -> owner.defaultViewModelCreationExtras
                else -> CreationExtras.Empty
            }
        }
    }
}
