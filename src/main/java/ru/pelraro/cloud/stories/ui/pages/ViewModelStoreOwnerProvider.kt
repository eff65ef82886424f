/*
 * Wraps an owner supplier so every call invokes it again, caching nothing.
 */
package ru.pelraro.cloud.stories.ui.pages

import androidx.lifecycle.ViewModelStoreOwner

fun ViewModelStoreOwnerProvider(
    owner: () -> ViewModelStoreOwner
): () -> ViewModelStoreOwner {
    return { owner() }
}
