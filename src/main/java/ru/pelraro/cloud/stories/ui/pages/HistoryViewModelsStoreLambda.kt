/*
 * Returns the ViewModelStore of the lazily resolved owner, which is resolved on first invocation
 * and reused afterwards.
 */
package ru.pelraro.cloud.stories.ui.pages

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

internal class HistoryViewModelsStoreLambda(
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerLazy.value.viewModelStore
    }
}
