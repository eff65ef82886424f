/*
 * Renders a Material 3 button of fixed height holding styled text. The shape and both colors
 * default to values read from the composition locals ReaderShapesLocal and IxriNorLocal at the
 * call site, so they follow whatever those providers supply. The text style comes from
 * ReaderTypography. The container color goes to the button, while the content color is applied
 * directly to the Text.
 */
package cloudbutton

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ixrinor.IxriNorLocal
import readershapes.ReaderShapesLocal
import readertypography.ReaderTypography

/**
 * Обычная кнопка.
 *
 * @param onClick действие при нажатии.
 * @param text текст кнопки.
 * @param modifier модификатор.
 * @param shape форма кнопки.
 * @param height высота кнопки.
 * @param containerColor цвет поля.
 * @param contentColor цвет текса.
 */
@Composable
fun CloudTextButton(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        shape: Shape = ReaderShapesLocal.current.s24,
        text: String,
        height: Dp = 36.dp,
        containerColor: Color = IxriNorLocal.current.button.container,
        contentColor: Color = IxriNorLocal.current.button.content) {
    // Vertical content padding is zero so the fixed height (36 dp by default) is not squeezed by
    // the text, and only 12 dp sits on each side.
    Button(modifier = modifier.height(height), shape = shape, contentPadding = PaddingValues(horizontal = 12.dp, vertical = 0.dp),
            colors = ButtonDefaults.buttonColors(containerColor = containerColor),
            onClick = onClick) {
        // align is available because Button content runs in a RowScope.
        Text(text, modifier = Modifier.padding(0.dp).align(Alignment.CenterVertically),
                color = contentColor,
                style = ReaderTypography.current.button)
    }
}
