/*
 * Gives the CreationExtras for a view model whose owner is resolved lazily, preferring an
 * explicitly given producer.
 */
package ru.pelraro.cloud.feature.filegrid.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Supplies creation extras, falling back to the owner's defaults.
 */
public class MediaFileGridFragmentSpecialViewModelsDefault4(
  private val extrasProducer: (() -> CreationExtras)?,
  private val owner: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
  /**
   * Fallback order: the producer's result if one is given, else the owner's default extras if it
   * implements HasDefaultViewModelProviderFactory, else CreationExtras.Empty; owner.value is read
   * only when no producer is given.
   */
  override fun invoke(): CreationExtras = extrasProducer?.invoke() ?:
      owner.value.let { it as? HasDefaultViewModelProviderFactory }?.defaultViewModelCreationExtras ?:
      CreationExtras.Empty
}
