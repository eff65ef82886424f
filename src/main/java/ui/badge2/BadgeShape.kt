/*
 * Builds a Compose shape: an oval filling the whole size, with a rounded-rectangle notch cut out
 * at the bottom-right corner where a badge sits. createOutline converts the badge size, its
 * padding and its offset to pixels using the given density. It then subtracts the rounded
 * rectangle from the oval with a Difference path operation. Layout direction is not read, so the
 * notch stays on the right in right-to-left layouts.
 */
package ui.badge2

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * equals is not overridden, so two instances built with the same size and offset still compare
 * unequal.
 */
internal class BadgeShape(
    private val badgeSize: DpSize, // Итоговый размер пузыря бейджа
    private val badgeOffset: DpOffset, // Отступы от правого нижнего угла станции
) : Shape {
    // Радиус скругления подложки бейджа
    private val badgeRadius: Dp
        get() = if (badgeSize.width > 12.dp) 4.5f.dp else 6.dp

    /**
     * Расчет полного размера контейнера бейджа:
     * - Если ширина > 12dp, к ширине и высоте добавляется 5dp.
     * - Иначе добавляется 4dp.
     */
    private fun paddedSize(size: DpSize): DpSize =
        if (size.width > 12.dp) {
            // Only the width picks the branch, and the height follows it. A 16x16dp badge becomes
            // a 21x21dp cut-out; a 12x12dp badge is not wider than 12dp and becomes 16x16dp.
            DpSize(
                size.width + 5.dp,
                size.height + 5.dp,
            )
        } else {
            DpSize(
                size.width + 4.dp,
                size.height + 4.dp,
            )
        }

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density,
    ): Outline {
        // The radius is converted to pixels once and used for both corner axes. A 12dp-wide badge
        // gets 6dp, which is 12px at density 2.
        val bR = density.run { badgeRadius.toPx() }

        // Основная форма станции
        val mainPath =
            Path()
                .apply { addOval(size.toRect()) }

        // Подложка бейджа со скруглёнными углами
        val badgePath =
            Path().apply {
                // The rectangle's right and bottom edges land at size plus badgeOffset. For
                // example, width 100px, offset 2dp at density 2 (4px) and padded width 42px give a
                // left edge of 62px and a right edge of 104px, past the oval's edge.
                val paddedSizePx = density.run { paddedSize(badgeSize).toSize() }
                addRoundRect(
                    RoundRect(
                        rect =
                            Rect(
                                offset =
                                    Offset(
                                        x = size.width + density.run { badgeOffset.x.toPx() } - paddedSizePx.width,
                                        y = size.height + density.run { badgeOffset.y.toPx() } - paddedSizePx.height,
                                    ),
                                size = paddedSizePx,
                            ),
                        cornerRadius = CornerRadius(bR, bR),
                    ),
                )
            }
        // Вычитаем подложку бейджа из основной формы
        val combinedPath =
            Path.combine(
                operation = PathOperation.Difference,
                path1 = mainPath,
                path2 = badgePath,
            )

        // A generic outline is needed because the difference is an arbitrary path. If the
        // rectangle misses the oval, the result is just the oval.
        return Outline.Generic(combinedPath)
    }
}
