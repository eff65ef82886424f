/*
 * Returns the host activity's ViewModelStore on each call, so the fragment must be attached by
 * then.
 */
package ru.pelraro.cloud.gallery.v2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProvider(
    private val fragment: Fragment,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
