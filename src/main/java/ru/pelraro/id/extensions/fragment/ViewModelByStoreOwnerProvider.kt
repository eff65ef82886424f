/*
 * Wraps a store-owner producer as a function object, running the producer again on every
 * invocation.
 */
package ru.pelraro.id.extensions.fragment

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelByStoreOwnerProvider(private val storeOwnerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = storeOwnerProducer()
}
