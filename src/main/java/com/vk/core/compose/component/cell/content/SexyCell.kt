package com.vk.core.compose.component.cell.content

/** Size and content alignment of a sexy cell (see cell.compose.SexyCell and VkSexyCellDefaults). */
object SexyCell {
    enum class Size { Small, Medium, Large }

    enum class Align { Top, Middle }
}
