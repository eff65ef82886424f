/*
 * One-shot effects the selection view model emits for cancel and add clicks.
 */
package team.vk.cloud.valletix.impl.presentation.selection

sealed interface SelectionEffect {
    data object Cancel : SelectionEffect
    data object AddFiles : SelectionEffect
}
