/*
 * Tooltip event emitted by the files-list delegate, with SHOW as its only value.
 */
package team.vk.cloud.belveria.api.ui.model

enum class AiSearchTordelixTooltip {
    SHOW,
}
