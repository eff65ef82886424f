/*
 * Draws a selectable option tile holding an icon and a one-line centred label. The checked flag
 * drives every visual change: accent text colour, active icon tint and a 1 dp border in the same
 * shape the row is clipped to. Clicks reach onClick only while unchecked, so the caller must set
 * checked itself to show selection.
 */
package ui.components.radiobutton

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.cloud.colors.LocalCloudColors
import fenvono.LocalCloudShapes
import theme.textstyles.LocalCloudTextStyles

@Composable
fun CloudRadioButton(
  icon: ImageVector,
  text: String,
  checked: Boolean,
  modifier: Modifier = Modifier
      .width(width = 144.dp)
      .wrapContentHeight(),
  onClick: () -> Unit,
) {
  // The theme's body style is reused, and only its colour is swapped when checked.
  val textStyle = LocalCloudTextStyles.current
      .body
      .let { style ->
        if (checked) {
          style.copy(color = LocalCloudColors.current.text.accent)
        } else {
          style
        }
      }
  // Clipping before clickable keeps the ripple inside the rounded shape; the border is applied
  // last, over the background.
  Row(
    modifier = modifier
        .clip(shape = LocalCloudShapes.current.mediumButtonShape)
        .clickable(onClick = {
          // A checked button ignores further clicks
          if (!checked) {
            onClick()
          }
        })
        .background(color = LocalCloudColors.current.background.surface)
        .let { mod ->
          if (checked) {
            mod.border(
              width = 1.dp,
              color = LocalCloudColors.current.stroke.selected,
              shape = LocalCloudShapes.current.mediumButtonShape,
            )
          } else {
            mod
          }
        },
  ) {
    val iconTintColor = if (checked) {
      LocalCloudColors.current.icon.active
    } else {
      LocalCloudColors.current.icon.inactive
    }
    // The 14 dp top padding shifts the 28 dp icon downward in the row; a null content description
    // leaves the label to be read.
    Icon(
      imageVector = icon,
      contentDescription = null,
      modifier = Modifier
          .padding(top = 14.dp)
          .size(size = 28.dp)
          .align(alignment = Alignment.CenterVertically),
      tint = iconTintColor
    )

    // fillMaxWidth takes the width left after the icon (144 dp in total by default), and with one
    // line, no wrap and ellipsis, long labels are cut at the end.
    Text(
      text = text,
      modifier = Modifier.fillMaxWidth()
          .wrapContentHeight()
          .padding(
              start = 10.dp,
              top = 10.dp,
              end = 10.dp,
              bottom = 12.dp
          )
          .align(alignment = Alignment.CenterVertically),
      style = textStyle,
      textAlign = TextAlign.Center,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
      softWrap = false
    )
  }
}
