package compose.slot

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.DpSize
import com.vk.core.compose.component.image.badge.BadgeAlignment
import geometry.DpPosition

/**
 * # SlotContent — контракт контента слота
 *
 * ## Контракт реализации
 * - [provideClipShape] — по умолчанию null
 * - [alignment] — по умолчанию [BadgeAlignment.BottomRight]
 */
interface SlotContent {

    @Composable
    operator fun invoke(modifier: Modifier)

    /**
     * Takes the image size and returns the slot's size.
     */
    @Composable
    fun calculateSize(size: DpSize): DpSize

    @Composable
    fun calculatePosition(size: DpSize, enabled: Boolean): DpPosition

    /**
     * A null result leaves the content unclipped.
     */
    @Composable
    fun provideClipShape(size: DpSize, enabled: Boolean): Shape? = null

    val alignment: BadgeAlignment get() = BadgeAlignment.BottomRight
}
