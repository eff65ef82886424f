package team.vk.cloud.filetab.ui.components.common.emptystate

/** Расположение кнопок на [EmptyState]. */
enum class EmptyStateButtonsPlacement {
    Bottom,

    Body
}
