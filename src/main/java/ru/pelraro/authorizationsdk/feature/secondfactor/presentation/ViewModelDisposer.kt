/*
 * Adapts the view model to a Compose disposal result, so that leaving composition calls
 * onScreenDisposed.
 */
package ru.pelraro.authorizationsdk.feature.secondfactor.presentation

import androidx.compose.runtime.DisposableEffectResult

class ViewModelDisposer(private val model: SecondStepViewModel) : DisposableEffectResult {
    override fun dispose() {
        model.onScreenDisposed()
    }
}
