/*
 * Casts the producer's result to ViewModelStoreOwner; null or any other type throws.
 */
package ru.pelraro.cloud.stories.ui.pages

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer(private val producer: () -> Any?) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = producer() as ViewModelStoreOwner
}
