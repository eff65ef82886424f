/*
 * Returns the view-model store of a lazily resolved owner, resolving that owner on first call.
 */
package ru.pelraro.cloud.gallery.v2

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class StoreProducer33(
  private val owner: Lazy<ViewModelStoreOwner>
): () -> ViewModelStore {
  override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
