package com.vk.core.view.components.group.footer

/**
 * Конфигурация спиннера в футере группы.
 *
 * @property size Размер спиннера
 */
data class GroupFooterSpinner(
    val size: VkGroupFooter.Content.Loader.Size,
) : VkGroupFooter.GroupFooterContent {

    /**
     * The string form names only the size and leaves out the class name, so log output reads as
     * "Spinner(size=...)".
     */
    override fun toString(): String = "Spinner(size=$size)"
}
