/*
 * Gives its owner a string id that survives recreation: the first read of receiverKey registers a
 * saved state provider, then returns the id restored from saved state or a new random UUID.
 */
package ru.pelraro.cloud.archnew.sharing.brisanex

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.savedstate.SavedStateRegistryOwner
import java.util.UUID

class DialogReceiverKey(registryOwner: SavedStateRegistryOwner) {
    // Restored from saved state if present, otherwise a new random id
    val receiverKey: String by lazy {
        val registry = registryOwner.savedStateRegistry
        registry.registerSavedStateProvider(KEY_DIALOG_RESULT_MANAGER, this::saveState)
        // Must first run after the owner's state is restored, because the registry throws if this
        // is read too early.
        val bundle = registry.consumeRestoredStateForKey(KEY_DIALOG_RESULT_MANAGER)
        bundle?.getString(KEY_DIALOG_RECEIVER_KEY) ?: UUID.randomUUID().toString()
    }

    private fun saveState(): Bundle {
        // Runs only after the lazy block has registered it, so receiverKey is already set here.
        return bundleOf(KEY_DIALOG_RECEIVER_KEY to receiverKey)
    }

    companion object {
        private const val KEY_DIALOG_RESULT_MANAGER = "dialog_result_manager"
        private const val KEY_DIALOG_RECEIVER_KEY = "receiver_key"
    }
}
