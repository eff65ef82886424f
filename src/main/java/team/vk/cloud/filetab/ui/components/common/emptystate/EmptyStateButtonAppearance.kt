package team.vk.cloud.filetab.ui.components.common.emptystate

/** Стиль кнопок на [EmptyState]. */
enum class EmptyStateButtonAppearance {
    Primary,

    Secondary,

    Tertiary
}
