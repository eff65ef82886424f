package ui.overlay

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Rect

/**
 * Общий оверлей для показа кнопок и прочих компонентов над изображением любого типа
 */
interface ContentOverlay {
    /**
     * rect gives the image bounds so the overlay draws in place over it.
     */
    @Composable
    fun render(rect: Rect, onClick: () -> Unit, onDismiss: () -> Unit)

    /**
     * Callers should not render the overlay when this returns false.
     */
    fun isEnabled(): Boolean
}
