/*
 * Describes whether a panel is shown and, if it is shown, whether it is enabling.
 */
package team.vk.cloud.cleanup.impl.root

sealed interface PanelVisibility {

    data class Visible(val enabling: Boolean) : PanelVisibility
    data object Hidden : PanelVisibility
}
