package ru.pelraro.cloud.ui.weblink.dialogs.update

import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * Only re-exposes the injected handler's flow for the UI to collect, and sends nothing itself.
 */
internal class UiEffectsViewModel @Inject constructor(
    uiEffectsHandler: UiEffectsHandler
) : ViewModel() {

    val effects = uiEffectsHandler.effects
}
