/*
 * Removes the given observer from the owner's lifecycle when the DisposableEffect is disposed,
 * undoing the addObserver made in the effect body.
 */
package team.vk.cloud.cleanup.impl.permissions

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
