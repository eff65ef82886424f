package app.ui.button

import com.vk.core.view.components.button.VkButton
import com.vk.core.view.model.ColorSource
import com.vk.core.view.model.IconModel
import text.TextSource

/**
 * Модель для описания кнопки.
 */
internal data class Button(
    /**
     * Текст на кнопке.
     */
    val text: TextSource,
    /**
     * Обработка нажатия.
     */
    val onClick: () -> Unit,
    /**
     * Модель для описания иконки.
     */
    val icon: Icon? = null,
    /**
     * Модель для конечной иконки.
     */
    val trailingIcon: Icon? = null,
    /**
     * Отображаемый счетчик на кнопке.
     */
    val count: Int? = null,
    /**
     * Размер для кнопки.
     */
    val buttonSize: VkButton.Size = VkButton.Size.Small,
    /**
     * Стиль оформления для кнопки.
     */
    val buttonMode: VkButton.Mode = VkButton.Mode.Primary,
    /**
     * Цветовая палитра для кнопки.
     */
    val buttonAppearance: VkButton.Appearance = VkButton.Appearance.Accent,
    /**
     * Активность кнопки.
     */
    val isEnabled: Boolean = true,
    /**
     * Состояние загрузки для кнопки.
     */
    val isLoading: Boolean = false,
    /**
     * Добавляет в кнопку доп. паддинг с каждой из сторон.
     */
    val hasSideMargins: Boolean = false
) {

    /**
     * Модель для описания иконки у кнопки.
     *
     * @param icon иконка.
     * @param iconSize размер иконки.
     * @param iconTint цвет для иконки.
     */
    data class Icon(
        val icon: IconModel,
        val iconSize: Int? = null,
        val iconTint: ColorSource? = null,
    )
}
