/*
 * Returns the supplied provider's extras when it gives a non-null result, and otherwise the
 * hosting activity's default ViewModel creation extras.
 */
package ru.pelraro.cloud.gallery.v3

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

private class SpecialActivityExtrasProvider(
    private val provider: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        provider?.invoke()?.let { return it }
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
