/*
 * These classes implement UiState, not UiEffect, and describe whether the unlimited plate is
 * shown, and which version.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload

import team.vk.cloud.core.arch.viewmodel.UiState

sealed class UnlimitedPlateEffect : UiState {

    data object ShowUnlimitedPlate : UnlimitedPlateEffect()

    data object ShowUnlimitedPlateV2 : UnlimitedPlateEffect()

    /**
     * Only the hidden case carries a flag: whether autoupload is enabled.
     */
    data class HideUnlimitedPlate(
        val isAutouploadEnabled: Boolean
    ) : UnlimitedPlateEffect()
}
