/*
 * Picks the view-model factory, using the resolved owner's default factory when the owner offers
 * one and the fragment's default otherwise.
 */
package ru.pelraro.cloud.gallery.v2

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FactoryProducer5(
  private val fragment: Fragment,
  private val owner: Lazy<ViewModelStoreOwner>
): () -> ViewModelProvider.Factory {
  /**
   * Reading owner.value runs the lazy initializer on the first call, so the owner must be ready by
   * then.
   */
  override fun invoke(): ViewModelProvider.Factory = owner.value.let { owner ->
    (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
      ?: fragment.defaultViewModelProviderFactory
  }
}
