/*
 * Gives a ViewModelProvider.Factory on demand, taken from a lazily resolved owner, with the
 * fragment's default factory as the fallback.
 */
package ru.pelraro.cloud.feature.filegrid.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Supplies the owner's default view model factory, falling back to the fragment's one.
 */
public class MediaFileGridFragmentSpecialViewModelsDefault5(
  private val fragment: Fragment,
  private val owner: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory {
    // Each call reads owner.value, which resolves the lazy owner; an owner that does not implement
    // HasDefaultViewModelProviderFactory falls back to the fragment's factory.
    return (owner.value.let { it as? HasDefaultViewModelProviderFactory }?.defaultViewModelProviderFactory
        ?: fragment.defaultViewModelProviderFactory)
  }
}
