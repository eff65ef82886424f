/*
 * Returns the hosting activity's default ViewModel factory; requireActivity throws if the fragment
 * is not attached to an activity.
 */
package ru.pelraro.cloud.gallery.v3

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class SpecialLazyActivityFactoryProvider(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
