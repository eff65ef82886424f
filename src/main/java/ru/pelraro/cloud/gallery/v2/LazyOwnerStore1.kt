package ru.pelraro.cloud.gallery.v2

import androidx.fragment.app.FragmentViewModelLazyKt
import androidx.lifecycle.ViewModelStore

internal class LazyOwnerStore1(
    private val lazy: Lazy<*>,
) : () -> ViewModelStore {
    /**
     * The store comes from the owner that a returns for the lazy, looked up at call time.
     */
    override fun invoke(): ViewModelStore = FragmentViewModelLazyKt.a(lazy).viewModelStore
}
