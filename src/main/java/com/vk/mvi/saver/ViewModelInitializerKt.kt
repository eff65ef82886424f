/*
 * Wraps this owner in an InitializerImpl delegate, so the keyed instance is looked up or created
 * on first read.
 */
package com.vk.mvi.saver

import androidx.lifecycle.ViewModelStoreOwner
import com.vk.mvi.Cancellable

public inline fun <reified Instance : Cancellable> ViewModelStoreOwner.viewModelInitializer(
    key: String,
    noinline factory: () -> Instance,
): InstanceDelegate<Instance> = InitializerImpl(
    key = key,
    viewModelStoreOwner = this,
    instanceFactory = factory,
)
