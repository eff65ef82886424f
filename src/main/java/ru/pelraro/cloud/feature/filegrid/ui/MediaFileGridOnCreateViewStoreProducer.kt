/*
 * Returns the owner's ViewModelStore, resolving the lazy owner on first call, so the owner must be
 * obtainable by then.
 */
package ru.pelraro.cloud.feature.filegrid.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class MediaFileGridOnCreateViewStoreProducer(
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerLazy.value.viewModelStore
    }
}
