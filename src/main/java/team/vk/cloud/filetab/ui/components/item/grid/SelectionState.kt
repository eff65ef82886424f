/*
 * Three selection states as plain constants with no attached data.
 */
package team.vk.cloud.filetab.ui.components.item.grid

enum class SelectionState {
    Normal,
    Multiselect,
    MultiselectActive,
}
