/*
 * Casts the supplier's result to a ViewModelStoreOwner on each call, and a null or any other type
 * throws.
 */
package ru.pelraro.cloud.gallery.v2

import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerSupplier2(
    private val supplier: () -> Any?,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = supplier() as ViewModelStoreOwner
}
