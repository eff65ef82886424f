/*
 * Produces ViewModel creation extras for an owner held in a lazy, and resolves that lazy only when
 * no producer is given.
 */
package ru.pelraro.cloud.gallery.v2

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras

internal class LazyOwnerCreationExtras3(
    private val extrasProducer: (() -> CreationExtras)?,
    private val lazy: Lazy<*>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // producer first, then the owner's defaults, then empty extras
        return extrasProducer?.invoke() ?: run {
            // Reading the lazy here may create the owner, and a value that is not a
            // ViewModelStoreOwner throws ClassCastException.
            val owner = (lazy.value as ViewModelStoreOwner)
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    }
}
