/*
 * On dispose of a Compose effect, removes the keyboard-hiding listener, but only while the
 * observer is still alive, because a dead ViewTreeObserver throws when used.
 */
package ru.pelraro.cloud.uikit.cloudui.compose.components.modal

import android.view.ViewTreeObserver
import androidx.compose.runtime.DisposableEffectResult

class WindowListenerDisposable(
    private val observer: ViewTreeObserver,
    private val listener: HideKeyboardOnDetachListener
) : DisposableEffectResult {

    override fun dispose() {
        if (observer.isAlive) {
            observer.removeOnWindowAttachListener(listener)
        }
    }
}
