/*
 * Supplies creation extras for view-model creation, preferring a caller's producer, then the
 * owner's default extras, then an empty set.
 */
package ru.pelraro.cloud.gallery.v2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasProducer34(
  private val extrasProducer: (() -> CreationExtras)?,
  private val owner: Lazy<ViewModelStoreOwner>
): () -> CreationExtras {
  /**
   * The lazy owner is only resolved when no extras producer is given or the producer returns null.
   */
  override fun invoke(): CreationExtras = extrasProducer?.invoke() ?:
  owner.value.let { owner ->
    if (owner is HasDefaultViewModelProviderFactory) {
      owner.defaultViewModelCreationExtras
    } else {
      CreationExtras.Empty
    }
  }
}
