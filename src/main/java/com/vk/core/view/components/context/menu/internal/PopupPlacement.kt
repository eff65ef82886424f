package com.vk.core.view.components.context.menu.internal

/** Space around the menu content inside its popup window, per side, in pixels. */
internal data class PopupPlacement(
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0,
) {
    val horizontal: Int get() = left + right
    val vertical: Int get() = top + bottom

    fun horizontalInset(): Int = horizontal
    fun verticalInset(): Int = vertical

    companion object {
        val ZERO = PopupPlacement()
        fun none(): PopupPlacement = ZERO
    }
}
