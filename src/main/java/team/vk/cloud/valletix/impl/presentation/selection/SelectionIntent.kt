/*
 * Click intents that the selection view model's handler turns into effects.
 */
package team.vk.cloud.valletix.impl.presentation.selection

sealed interface SelectionIntent {
    data object OnCancelClicked : SelectionIntent
    data object OnAddClicked : SelectionIntent
}
