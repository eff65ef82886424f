/*
 * Wraps a lifecycle observer as a Compose DisposableEffectResult, so disposing the effect removes
 * that observer from its owner.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.mail

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class LifecycleObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
