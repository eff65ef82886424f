package cell.compose

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import com.vk.core.compose.component.cell.content.SexyCell.Align
import com.vk.core.compose.component.cell.content.SexyCell.Size
import com.vk.core.compose.theme.createRippleIndication
import design.StateAlpha.alphaFor
import compose.cell.Middle
import compose.cell.SideSlot
import tokens.cellTokens

/**
 * Базовая ячейка с гибким расположением слотов
 *
 * @param modifier модификатор
 * @param middle центральный слот
 * @param leftSlot левый боковой слот
 * @param rightSlot правый боковой слот
 * @param size размер
 * @param align выравнивание
 * @param paddingEnabled (по-умолчанию `true`) флаг включения внешних отступов
 * @param enabled флаг доступности ячейки
 * @param onClick действие при клике
 * @param onLongClick действие при долгом нажатии
 * @param onSecondaryClick действие при двойном нажатии
 */
@Composable
fun SexyCell(
    modifier: Modifier = Modifier,
    middle: Middle? = null,
    leftSlot: SideSlot? = null,
    rightSlot: SideSlot? = null,
    size: Size = Size.Medium,
    align: Align = Align.Middle,
    paddingEnabled: Boolean = true,
    enabled: Boolean = true,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
    onSecondaryClick: (() -> Unit)? = null
) {
    // Remembered so that press state and ripple survive recomposition instead of being recreated
    // on every pass.
    val interactionSource = remember { MutableInteractionSource() }
    val indication = remember { createRippleIndication() }

    // Any of the three callbacks makes the cell clickable; without one, the cell gets no ripple
    // and no click handling.
    val clickableModifier = if (onClick != null || onLongClick != null || onSecondaryClick != null) {
        // The same interaction source feeds both the indication and combinedClickable, so the
        // ripple follows the press state of the click.
        Modifier.indication(interactionSource, indication)
            .combinedClickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onLongClick = onLongClick,
                onDoubleClick = onSecondaryClick,
                onClick = onClick ?: {},
            )
    } else Modifier

    // Alpha goes on before the clickable modifier, so a disabled cell is dimmed as a whole, ripple
    // included.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .alpha(alphaFor(enabled))
            .then(clickableModifier)
            .defaultMinSize(minHeight = cellTokens().minHeight(size))
            .then(if (paddingEnabled) Modifier.padding(cellTokens().padding(size)) else Modifier),
        horizontalArrangement = Arrangement.spacedBy(cellTokens().spacing(size), Alignment.Start),
        verticalAlignment = cellTokens().verticalAlignment(align, false),
        content = {
            // Выравнивание левого слота внутри строки
            val slotAlignment = cellTokens().verticalAlignment(align, true)
            leftSlot?.Content(this, Modifier.align(slotAlignment))
            middle?.applySize(size)
            middle?.Content(this, Modifier)
            rightSlot?.Content(this, Modifier)
        }
    )
}
