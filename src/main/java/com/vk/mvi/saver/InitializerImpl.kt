/*
 * Lazily gets an instance stored under a key in a ViewModel of the given ViewModelStoreOwner, so
 * it lives as long as that store and is cleared with it. The first read of value gets
 * InstanceHolder through ViewModelProvider and ViewModelFactory, and getOrCreate calls the factory
 * only when the key is absent.
 */
package com.vk.mvi.saver

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.vk.mvi.Cancellable

public class InitializerImpl<out Instance : Cancellable>(
    private val key: String,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    private val instanceFactory: () -> Instance,
) : InstanceDelegate<Instance> {

    private class InstanceHolder<Instance : Cancellable> : ViewModel() {

        private val instances: MutableMap<String, Instance> = mutableMapOf()

        fun getOrCreate(
            key: String,
            instanceFactory: () -> Instance,
        ): Instance {
            // A key that is already present returns its stored instance, and any factory passed
            // later for it is ignored.
            return instances[key] ?: run {
                val instance = instanceFactory()
                instances[key] = instance
                instance
            }
        }

        override fun onCleared() {
            // Every stored instance is cleared before the holder itself goes.
            instances.forEach { it.value.clear() }
            super.onCleared()
        }

    }

    private val lazyInstance = lazy(LazyThreadSafetyMode.NONE) {
        createInstance()
    }

    override val value: Instance
        get() = lazyInstance.value

    @Suppress("UNCHECKED_CAST")
    private fun createInstance(): Instance {
        return (
            ViewModelProvider(
                viewModelStoreOwner,
                ViewModelFactory { createViewModel() },
            )
                .get(InstanceHolder::class.java) as InstanceHolder<Instance>
            )
            .getOrCreate(
                key = key,
                instanceFactory = instanceFactory,
            )
    }

    private fun createViewModel(): InstanceHolder<Instance> {
        return InstanceHolder()
    }

}
