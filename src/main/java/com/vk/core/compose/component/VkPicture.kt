package com.vk.core.compose.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.vk.core.compose.component.defaults.PictureRadius
import com.vk.core.compose.component.image.badge.EmptyBadge
import com.vk.core.compose.component.image.border.EmptyBorder
import com.vk.core.compose.component.image.content.ImageContent
import com.vk.core.compose.component.internal.InternalImage
import app.compose.defaults.PictureDefaults
import compose.image.overlay.EmptyOverlay
import compose.image.overlay.ImageOverlay
import compose.slot.SlotContent
import util.alphaToColor
import util.toSlots

/**
 * Компонент VkPicture используется для отображения различного ресурса на экране.
 *
 * @param content ресурс для отображения
 * @param alpha значение прозрачности
 * @param slots Тип виджета, который необходимо отобразить
 * @param modifier модификационный параметр для передачи внешних модификаторов
 * можно переопределить, если нужно задать свои модификаторы для иконки.
 * @param radius параметр для выбора возможных значений закругления
 * @param overlay оверлей для иконки
 */
@Composable
fun VkPicture(
    content: ImageContent,
    alpha: Float,
    slots: List<SlotContent>,
    modifier: Modifier = Modifier,
    radius: PictureRadius? = PictureRadius.Medium,
    overlay: ImageOverlay = EmptyOverlay,
    placeholder: @Composable () -> Unit = {},
) {
    // The alpha is converted to a color for the background square, and the call goes to the
    // color-based overload.
    VkPicture(
        content = content,
        squareColor = alpha.alphaToColor,
        slots = slots,
        modifier = modifier,
        radius = radius,
        overlay = overlay,
        placeholder = placeholder
    )
}

/**
 * This is the single-badge form of the slots overload.
 */
@Composable
fun VkPicture(
    content: ImageContent,
    alpha: Float,
    modifier: Modifier = Modifier,
    radius: PictureRadius? = PictureRadius.Medium,
    badge: SlotContent = EmptyBadge,
    overlay: ImageOverlay = EmptyOverlay,
    placeholder: @Composable () -> Unit = {},
) {
    // The single badge is wrapped in a one-element list, so even EmptyBadge ends up passed as a
    // slot.
    VkPicture(
        content = content,
        alpha = alpha,
        slots = listOf(badge).toSlots(),
        modifier = modifier,
        radius = radius,
        overlay = overlay,
        placeholder = placeholder
    )
}

@Composable
fun VkPicture(
    content: ImageContent,
    squareColor: Color,
    slots: List<SlotContent>,
    modifier: Modifier = Modifier,
    radius: PictureRadius? = PictureRadius.Medium,
    overlay: ImageOverlay = EmptyOverlay,
    placeholder: @Composable () -> Unit = {},
) {
    // The minimum radius comes from the square color, so an alpha of 0.5 gives a color, and
    // through it the radius the shape uses.
    val minRadius = PictureDefaults.minDimension(squareColor)

    // The same shape clips both the image and its background square, so the background never shows
    // outside the image corners.
    val shape = PictureDefaults.shape(minRadius, radius)
    InternalImage(
        content = content,
        shape = shape,
        backgroundShape = shape,
        backgroundSquareColor = squareColor,
        slots = slots,
        border = EmptyBorder,
        overlay = overlay,
        cropToFillScreen = false,
        placeholder = placeholder,
        modifier = modifier
    )
}

/**
 * The sized form: the picture takes the given size and its corners come from the size and radius.
 */
@Composable
fun VkPicture(
    content: ImageContent,
    size: Dp,
    badges: List<SlotContent>,
    modifier: Modifier = Modifier,
    radius: PictureRadius? = PictureRadius.Medium,
    overlay: ImageOverlay = EmptyOverlay,
) {
    val shape = PictureDefaults.contentShape(size, radius ?: PictureRadius.Medium)
    InternalImage(
        content = content,
        contentShape = shape,
        borderShape = shape,
        size = size,
        slots = badges,
        border = EmptyBorder,
        overlay = overlay,
        enabled = true,
        background = {},
        modifier = modifier,
    )
}
