package team.vk.viewer.epub.reader.textsettings

import androidx.compose.ui.graphics.Color
import team.vk.viewer.core.ui.settings.ReaderTheme

/**
 * Data class, представляющий элемент темы с тремя цветами.
 *
 * @property theme Объект [ReaderTheme], представляющий тему.
 * @property textColor Цвет текста в пользовательском интерфейсе.
 * @property backgroundColor Цвет фона страницы.
 * @property borderColor Цвет обводки.
 */
data class ThemeItem(
    val theme: ReaderTheme,
    val textColor: Color,
    val backgroundColor: Color,
    val borderColor: Color,
)
