package team.vk.cloud.upload.ui.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

// Removes the lifecycle observer when the effect leaves the composition
class ObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    /**
     * Must run on dispose, otherwise the lifecycle keeps a reference to the observer and its
     * callback after the effect ends.
     */
    override fun dispose() = owner.lifecycle.removeObserver(observer)
}
