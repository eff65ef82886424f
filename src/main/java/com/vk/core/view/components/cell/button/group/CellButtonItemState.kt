package com.vk.core.view.components.cell.button.group

/** Layout input of one group item: its weight (0..1 while appearing or hiding), flexibility (0 compact .. 1 flexible) and minimum width in px. */
internal data class CellButtonItemState(
    val weight: Float,
    val flexibility: Float,
    val minWidth: Float,
)
