/*
 * Adapts an owner-producing function, calling the producer anew on every invocation without
 * caching its result.
 */
package ru.pelraro.cloud.stories.ui.pages

import androidx.lifecycle.ViewModelStoreOwner

internal class HistoryViewModelsOwnerLambda(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
