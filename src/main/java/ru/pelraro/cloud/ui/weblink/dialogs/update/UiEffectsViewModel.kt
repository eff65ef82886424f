package ru.pelraro.cloud.ui.weblink.dialogs.update

import androidx.lifecycle.ViewModel

/**
 * Exposes the handler's flow so effects survive configuration changes with the view model.
 */
internal class UiEffectsViewModel(
    uiEffectsHandler: UiEffectsHandler
) : ViewModel() {

    val effects = uiEffectsHandler.effects
}
