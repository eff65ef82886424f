package compose.slot

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import com.vk.core.compose.component.image.badge.BadgeAlignment

/**
 * # SlotContent — контракт контента слота
 *
 * ## Контракт реализации
 * - [provideClipShape] — по умолчанию null
 * - [getAlignment] — по умолчанию [BadgeAlignment.BottomRight]
 */
interface SlotContent {

    @Composable
    fun drawContent(modifier: Modifier)

    /**
     * Takes a level and returns a color packed as a Long.
     */
    @Composable
    fun resolveColor(level: Long): Long

    @Composable
    fun provideContentColor(seed: Long, includeHidden: Boolean): Long

    /**
     * A null result leaves the content unclipped.
     */
    @Composable
    fun provideClipShape(seed: Long, includeHidden: Boolean): Shape? = null

    fun getAlignment(): BadgeAlignment = BadgeAlignment.BottomRight
}
