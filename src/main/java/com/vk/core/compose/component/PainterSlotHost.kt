package com.vk.core.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

/**
 * Интерфейс для отрисовки слота с помощью [Painter]
 */
interface PainterSlotHost<T> {

    /**
     * The slot is rendered by passing a Painter to content, rather than by composing it directly.
     */
    @Composable
    fun renderPainter(slot: T, content: @Composable (Painter) -> Unit)
}
