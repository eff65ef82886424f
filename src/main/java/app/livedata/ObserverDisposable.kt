/*
 * The disposal result for a Compose effect: when the effect leaves composition, it unregisters the
 * given observer from its LiveData.
 */
package app.livedata

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class ObserverDisposable<T>(
    private val liveData: LiveData<T>,
    private val observer: Observer<T>
) : DisposableEffectResult {

    override fun dispose() = liveData.removeObserver(observer)
}
