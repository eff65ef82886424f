/*
 * Draws the highlight popup menu: a white rounded card holding a row of color swatches, then copy
 * and share buttons, each button preceded by a thin divider. Every tap becomes a
 * HighlightMenuEvent passed to the single onEventSent callback. The menu keeps no state of its
 * own, so the caller decides what each event does.
 */
package team.vk.viewer.epub.reader.highlight

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import ixrinor.IxriNorLocal
import team.vk.viewer.epub.BookmarkDefaults

/**
 * Sets the left-to-right order of the swatches. Each entry needs a value in colorValues, because
 * MenuItem looks it up with !!.
 */
private val highlightColors = listOf(HighlightColor.GREEN, HighlightColor.YELLOW, HighlightColor.RED)

/**
 * Fill used for each swatch, keyed by its HighlightColor.
 */
private val colorValues = mapOf(
    HighlightColor.RED to Color(0xFFE64646),
    HighlightColor.GREEN to Color(0xFF5CBA38),
    HighlightColor.YELLOW to Color(0xFFFFD400),
)

/**
 * Shared by the shadow and the white background, so the card and its shadow follow the same 8dp
 * outline.
 */
private val buttonShape = RoundedCornerShape(8.dp)

/**
 * Used as both the ambient and the spot color of the card's shadow.
 */
private val menuColor = Color(0xBB000000)

@Composable
fun ColorMenuContent(onEventSent: (HighlightMenuEvent) -> Unit) {
    Box(
        modifier = Modifier
            .shadow(
                elevation = 4.0.dp,
                shape = buttonShape,
                ambientColor = menuColor,
                spotColor = menuColor
            )
            .background(Color.White, buttonShape),
    ) {
        Row {
            // One swatch per entry, in highlightColors order, and each one reports its own color.
            for (color in highlightColors) {
                MenuItem(color, onEventSent)
            }

            MenuItemDivider()
            // Copy and share send singleton events that carry no color or selection data.
            ActionButton(icon = BookmarkDefaults.copyIcon) { onEventSent(HighlightMenuEvent.CopyRequested) }
            MenuItemDivider()
            ActionButton(icon = BookmarkDefaults.shareIcon) { onEventSent(HighlightMenuEvent.ShareRequested) }
        }
    }
}

/**
 * Padding comes after clickable in the chain, so the padding around the 25dp circle is part of the
 * tap target. That makes it 16+25+16 = 57dp wide and 10+25+10 = 45dp tall, the same height as the
 * dividers and action buttons.
 */
@Composable
private fun MenuItem(color: HighlightColor, onEventSent: (HighlightMenuEvent) -> Unit) {
    Box(
        modifier = Modifier
            .clickable { onEventSent(HighlightMenuEvent.ColorSelected(color)) }
            .padding(
                start = 16.dp,
                top = 10.dp,
                end = 16.dp,
                bottom = 10.dp
            ),
    ) {
        Box(
            modifier = Modifier
                .size(25.dp)
                .background(colorValues[color]!!, CircleShape)
        )
    }
}

/**
 * A 1dp vertical line, 45dp tall to match the row, colored with colorSeparatorPrimaryNew from
 * IxriNorLocal.current.
 */
@Composable
private fun MenuItemDivider() {
    val colors = IxriNorLocal.current
    Divider(
        modifier = Modifier
            .height(45.dp)
            .width(1.dp),
        color = colors.stroke.colorSeparatorPrimaryNew,
    )
}

/**
 * icon is a vector drawable resource id. The whole 50x45dp box is the tap target, and the icon is
 * centered inside it.
 */
@Composable
private fun ActionButton(icon: Int, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .size(50.dp, 45.dp)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Icon(imageVector = ImageVector.vectorResource(id = icon), contentDescription = "")
    }
}
