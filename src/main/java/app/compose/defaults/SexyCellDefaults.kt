/*
 * Supplies the text colour, icon, icon size and measured height that a cell draws with. All are
 * composable, so implementations may read the current theme.
 */
package app.compose.defaults

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import com.vk.core.compose.component.cell.content.AlongIconType
import com.vk.core.compose.component.cell.content.SexyCell

interface SexyCellDefaults {

    @Composable
    fun textColor(): Color

    @Composable
    fun icon(): Painter

    @Composable
    fun iconSize(): Dp

    /**
     * The height depends on the cell size, the along-icon type and whether text is present.
     */
    @Composable
    fun measureHeight(size: SexyCell.Size, onAlongIconType: AlongIconType, hasText: Boolean): Dp
}
