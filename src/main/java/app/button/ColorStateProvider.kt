package app.button

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/**
 * Интерфейс для предоставления состояния цвета в композиции.
 */
interface ColorStateProvider {

    /**
     * Read through State so a change in color recomposes readers.
     */
    val color: State<Color>
}
