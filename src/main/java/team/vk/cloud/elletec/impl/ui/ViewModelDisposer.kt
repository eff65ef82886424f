/*
 * Sends CloseScreen to the view model when Compose disposes the effect that returned it, which
 * happens when ElleTecScreen leaves composition.
 */
package team.vk.cloud.elletec.impl.ui

import androidx.compose.runtime.DisposableEffectResult
import team.vk.cloud.elletec.impl.presentation.ElleTecAction
import team.vk.cloud.elletec.impl.presentation.ElleTecViewModel

internal class ViewModelDisposer(
    private val model: ElleTecViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        model.sendEvent(
            event = ElleTecAction.CloseScreen,
        )
    }
}
