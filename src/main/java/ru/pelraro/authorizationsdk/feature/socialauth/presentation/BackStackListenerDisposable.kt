/*
 * Unregisters a BackStackListener from its fragment manager when the Compose effect that returned
 * this result leaves composition.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.presentation

import androidx.compose.runtime.DisposableEffectResult
import androidx.fragment.app.FragmentManager

internal class BackStackListenerDisposable(
    private val manager: FragmentManager,
    private val listener: BackStackListener
) : DisposableEffectResult {
    override fun dispose() {
        manager.unregisterFragmentLifecycleCallbacks(listener)
    }
}
