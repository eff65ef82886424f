package team.vk.cloud.albums.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes are in Dp. When fillCell is set they are used only as ratios.
 */
data class AlbumCardRedesignStyle(
    val cellWidth: Dp,
    val coverWidth: Dp,
    val coverHeight: Dp,
    val coverVerticalPadding: Dp,
    val horizontalSpacing: Dp,
    val shape: Shape,
    val stackEnabled: Boolean,
    /**
     * Если true — размеры измеряются в долях от ячейки. Если false — захардкоженные Dp.
     */
    val fillCell: Boolean = false,
    val titleMaxLines: Int = 2,
    val titlePadding: PaddingValues = PaddingValues(
        start = 12.dp,
        top = 0.dp,
        end = 10.dp,
        bottom = 10.dp
    ),
    val subtitleFontWeight: FontWeight = FontWeight.Medium,
    /** Weight of the card title; null keeps the title style's own weight. */
    val titleFontWeight: FontWeight? = null
)
