package app.ui.button

import android.util.Size
import com.vk.core.view.model.ColorSource
import com.vk.core.view.model.IconModel
import text.TextSource
import app.resids.ResourceIds

/**
 * Элемент визуального аксессуара оформления.
 */
sealed interface Accessory {
    /**
     * Иконка для декорирования.
     *
     * @param icon иконка.
     * @param iconTint цвет для иконки.
     * @param iconDescription описание иконки.
     * @param iconSize размер иконки.
     */
    data class Icon(
        val icon: IconModel,
        val iconTint: ColorSource? = ColorSource.fromAttr(ResourceIds.accessoryIconTint),
        val iconDescription: TextSource? = null,
        val iconSize: Size? = null
    ) : Accessory

    /**
     * Декор - пара иконок.
     */
    data class Pair(
        val left: Icon,
        val right: Icon
    ) : Accessory
}
