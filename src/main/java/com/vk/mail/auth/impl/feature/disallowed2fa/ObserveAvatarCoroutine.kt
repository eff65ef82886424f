package com.vk.mail.auth.impl.feature.disallowed2fa

import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import app.jsbridge2.ViewIds

// Shows the latest avatar bitmap from the view model while the fragment is at least created.
class ObserveAvatarCoroutine(private val fragment: Disallowed2FaFragment) {

    /**
     * Suspends until the fragment's lifecycle is destroyed, restarting collection whenever it is
     * re-created; call it from a scope tied to the fragment.
     */
    suspend operator fun invoke() {
        fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
            // collectLatest drops an unfinished update when a newer avatar arrives; a missing view
            // or image view skips the update silently.
            fragment.viewModel.avatar.collectLatest { avatar ->
                fragment.view?.findViewById<ImageView>(ViewIds.avatar)?.setImageBitmap(avatar)
            }
        }
    }
}
