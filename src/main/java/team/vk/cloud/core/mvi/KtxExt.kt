@file:JvmName("KtxExt")

package team.vk.cloud.core.mvi

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun <E : Any> Flow<E>.collectWithLifecycleOwner(lifecycleOwner: LifecycleOwner, colletor: (E) -> Unit) {
    collectWithLifecycleOwnerOn(lifecycleOwner = lifecycleOwner, colletor = colletor)
}

fun <E : Any> Flow<E>.collectWithLifecycleOwnerOn(
    lifecycleOwner: LifecycleOwner,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    colletor: (E) -> Unit
) {
    // Collection runs on the main dispatcher by default and is cancelled when the owner's
    // lifecycle is destroyed, though it keeps running while the owner is stopped.
    lifecycleOwner.lifecycleScope.launch(context = dispatcher) {
        // Each element is handed to the collector in order; a slow collector suspends the upstream
        // flow.
        collect { colletor(it) }
    }
}
