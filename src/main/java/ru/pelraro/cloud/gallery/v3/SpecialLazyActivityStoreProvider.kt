/*
 * Returns the hosting activity's ViewModelStore on each call, so ViewModels resolved through it
 * live at activity scope.
 */
package ru.pelraro.cloud.gallery.v3

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class SpecialLazyActivityStoreProvider(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
