/*
 * One-shot effects the view model emits, one per handled user action.
 */
package ru.pelraro.cloud.ui.dialogs.relogindialog

sealed interface ReLoginEffect {
    data object CloseEffect : ReLoginEffect
    data object ContinueClickedEffect : ReLoginEffect
    data object ChangeAccountClickedEffect : ReLoginEffect
}
