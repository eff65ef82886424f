/*
 * Returns the host activity's default ViewModel factory, looked up on each call, so the fragment
 * must be attached by then.
 */
package ru.pelraro.cloud.gallery.v2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal class ActivityViewModelFactoryProvider(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
