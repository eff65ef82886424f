package ru.pelraro.cloud.ui.weblink.dialogs.update

import kotlinx.coroutines.flow.SharedFlow

/**
 * A source that exposes effects as a shared flow and takes new ones through handleEffect.
 */
interface UiEffectsHandler {
    val effects: SharedFlow<UiEffect>
    fun handleEffect(effect: UiEffect)
}
