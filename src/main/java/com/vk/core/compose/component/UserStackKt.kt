/*
 * Draws avatars and counters as an overlapping stack, built from entries that a UserStackScope
 * block adds. VkMiniUserStack turns one size preset into a text style, border width, overlap and
 * item size, and passes them to VkUserStack. VkUserStack keeps one scope across recompositions and
 * refills it by running the content block. It then draws every entry inside a bottom-start Box.
 * Each entry is shifted by its index through applyItemOffset and clipped with a shape built from
 * its index and the last index.
 */
package com.vk.core.compose.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import app.shape.border.BorderOutlineShape.BorderPosition
import defaults.UserStackDefaults
import app.compose.defaults.avatarDefaults
import colors.VkTextStyle
import com.vk.core.compose.component.defaults.UserStackSize
import com.vk.core.compose.generated.VkDimens
import com.vk.core.compose.theme.VkTheme

/**
 * Отображает элементы друг на друге с каскадным наложением эффектом.
 *
 * Вызывается в DSL `UserStackScope`, в котором добавляются аватары и счётчики.
 *
 * @param modifier Модификатор Compose.
 * @param size Размер элементов стека.
 * @param position Определяет позицию границы элементов.
 * @param content DSL-блок стека.
 */
@Composable
public fun VkMiniUserStack(
    modifier: Modifier = Modifier,
    size: UserStackSize = UserStackSize.Medium,
    position: BorderPosition.MiniStackPosition = UserStackDefaults.position(),
    content: UserStackScope.() -> Unit
) {
    // Text style, border width, overlap and item size all come from the same preset, so the four
    // values stay matched to one another.
    VkUserStack(
        modifier = modifier,
        position = position,
        textStyle = UserStackDefaults.textStyle(size),
        borderWidth = UserStackDefaults.borderWidth(size),
        borderOffset = UserStackDefaults.offset(size),
        itemSize = UserStackDefaults.itemSize(size),
        content = content
    )
}

/**
 * Отображает элементы друг на друге с каскадным наложением эффектом.
 *
 * Вызывается в DSL `UserStackScope`, в котором добавляются аватары и счётчики.
 *
 *
 * @param modifier Модификатор Compose.
 * @param position Определяет позицию границы элементов.
 * @param textStyle Стиль текста для счётчика.
 * @param borderWidth Толщина границы элементов.
 * @param borderOffset Наложение на предыдущий элемент.
 * @param itemSize Размер комплексного элемента.
 * @param content DSL-блок стека.
 */
@Composable
public fun VkUserStack(
    modifier: Modifier = Modifier,
    position: BorderPosition = UserStackDefaults.position(),
    textStyle: VkTextStyle = UserStackDefaults.textStyle(UserStackSize.Medium),
    borderWidth: Dp = UserStackDefaults.borderWidth(UserStackSize.Medium),
    borderOffset: Dp = UserStackDefaults.offset(UserStackSize.Medium),
    itemSize: Dp = UserStackDefaults.itemSize(UserStackSize.Medium),
    content: UserStackScope.() -> Unit
) {
    // The scope is kept across recompositions, so the order below matters: pending state is
    // cleared, the block adds entries again, and flush runs before InternalContent reads
    // scope.items.
    val scope = remember { UserStackScopeImpl() }
    scope.clearPending()
    content(scope)
    scope.flush()

    // Every child is anchored at the bottom-start corner, and its padding offset then pushes it
    // right, up, or both. The Box grows to fit the most-offset item.
    Box(modifier = modifier, contentAlignment = Alignment.BottomStart) {
        InternalContent(
            scope = scope,
            position = position,
            textStyle = textStyle,
            borderWidth = borderWidth,
            borderOffset = borderOffset,
            itemSize = itemSize
        )
    }
}

/**
 * Entries are emitted in index order, so a later entry is drawn over the earlier ones it overlaps.
 * Index 0 gets no offset. Avatar images and counter boxes get the same offset and the same clip,
 * which comes from UserStackDefaults.shape with the index, the last index, the border width, the
 * overlap, the item size and the position.
 */
@Composable
private fun InternalContent(
    scope: UserStackScopeImpl,
    textStyle: VkTextStyle,
    position: BorderPosition = BorderPosition.UNSPECIFIED,
    borderWidth: Dp = Dp.Unspecified,
    borderOffset: Dp = Dp.Unspecified,
    itemSize: Dp = Dp.Unspecified,
) {
    // The index sets both the offset and the clip shape, and scope.items.lastIndex is passed to
    // the shape next to it.
    scope.items.forEachIndexed { index, item ->
        when (item) {
            is StackEntry.AvatarEntry -> item.content { painter ->
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .applyItemOffset(position, itemSize, borderOffset, index)
                        .size(itemSize)
                        .clip(
                            UserStackDefaults.shape(
                                index, scope.items.lastIndex, borderWidth, borderOffset, itemSize, position
                            )
                        )
                        .border(
                            BorderStroke(UserStackDefaults.strokeWidth, VkTheme.colors.border.stroke),
                            avatarDefaults().shape(itemSize)
                        ),
                )
            }

            is StackEntry.CounterEntry -> item.content { count ->
                val modifier = Modifier
                    .applyItemOffset(position, itemSize, borderOffset, index)
                    .height(itemSize)
                    .widthIn(min = itemSize)
                    .clip(
                        UserStackDefaults.shape(
                            index, scope.items.lastIndex, borderWidth, borderOffset, itemSize, position
                        )
                    )
                    .background(UserStackDefaults.brush())
                    .let {
                        // In the Lego theme the counter also gets the avatar-shaped stroke, so it
                        // matches the images. Otherwise the modifier stays as it is.
                        if (VkTheme.isLego) {
                            it.then(
                                Modifier.border(
                                    BorderStroke(UserStackDefaults.strokeWidth, VkTheme.colors.border.stroke),
                                    avatarDefaults().shape(itemSize)
                                )
                            )
                        } else {
                            it
                        }
                    }

                // The counter keeps a height of itemSize, but widthIn only sets a minimum, so it
                // widens for longer text. The text is centred, and a count of 5 shows as "+5".
                Box(modifier = modifier, contentAlignment = Alignment.Center) {
                    vkText(
                        text = "+" + count,
                        modifier = Modifier.padding(horizontal = VkDimens.textPaddingHorizontal),
                        color = UserStackDefaults.color(),
                        maxLines = mainScreenCommunicationStateUseCase.TextDefaults.maxLines,
                        style = textStyle
                    )
                }
            }
        }
    }
}

// Сдвигает элемент на его место в стеке в зависимости от позиции границы.
private fun Modifier.applyItemOffset(
    borderPosition: BorderPosition,
    itemSize: Dp,
    borderOffset: Dp,
    index: Int
): Modifier = when (borderPosition) {
    is BorderPosition.Start -> {
        // Each step moves by the item size minus the overlap. With itemSize 32dp, borderOffset 8dp
        // and index 2 the offset is (32 − 8) × 2 = 48dp. Start applies it both rightward and
        // upward, so items climb diagonally. The padding comes before size, so each item keeps
        // itemSize.
        val itemOffset = (itemSize - borderOffset) * index
        padding(start = itemOffset, bottom = itemOffset)
    }

    is BorderPosition.End -> {
        val itemOffset = (itemSize - borderOffset) * index
        // End shifts only horizontally, so items line up in a row, each overlapping the one before
        // it by borderOffset.
        padding(start = itemOffset)
    }

    is BorderPosition.StackAlignment -> {
        val itemOffset = (itemSize - borderOffset) * index
        // StackAlignment shifts only by bottom padding, so items stack upward in a column, each
        // overlapping the one below it by borderOffset.
        padding(bottom = itemOffset)
    }
}
