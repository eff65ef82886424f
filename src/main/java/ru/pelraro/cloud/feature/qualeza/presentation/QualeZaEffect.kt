/*
 * Defines the UI effects the QualeZa screen reacts to, as a sealed set so a when over them can be
 * exhaustive. Most are parameterless objects, and three carry data: a file count and a size after
 * saving, a file count after restoring, and a billing link to open.
 */
package ru.pelraro.cloud.feature.qualeza.presentation

import team.vk.cloud.core.arch.viewmodel.UiEffect

sealed interface QualeZaEffect : UiEffect {
    data object ShowDescriptionSafeSplash : QualeZaEffect
    data object ShowActionsDialog : QualeZaEffect
    data object ShowByteSplash : QualeZaEffect
    data class ShowSaveFinished(val filesNum: Int, val size: Long) : QualeZaEffect
    data object ShowUnknownSaveToSafeError : QualeZaEffect
    data object ShowSafeSizeError : QualeZaEffect
    data class ShowRestoreFinished(val filesNum: Int) : QualeZaEffect
    data object ShowUnknownRestoreError : QualeZaEffect
    data object ShowRestoreNoSpaceError : QualeZaEffect
    data object ShowClearSafeDialog : QualeZaEffect
    data object ClearSafeError : QualeZaEffect
    data object ShowClearFinished : QualeZaEffect
    data object OpenSafeHelp : QualeZaEffect
    data class OpenBilling(val link: String) : QualeZaEffect
    data object ShowNotOverQuotaError : QualeZaEffect
    data object ShowEmptySafeError : QualeZaEffect
}
