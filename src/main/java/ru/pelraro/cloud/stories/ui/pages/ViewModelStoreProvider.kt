/*
 * Returns a function that reads the lazily resolved owner's view model store on each call.
 */
package ru.pelraro.cloud.stories.ui.pages

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

fun ViewModelStoreProvider(
    owner: Lazy<ViewModelStoreOwner>
): () -> ViewModelStore {
    return { owner.value.viewModelStore }
}
