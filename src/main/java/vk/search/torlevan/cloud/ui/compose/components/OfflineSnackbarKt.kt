/*
 * Draws a rounded, themed banner that tells the user there is no internet connection. A
 * no-internet image sits on the left, with a title and a subtitle stacked to its right. Colors and
 * text styles are read from composition locals, so the enclosing theme decides them. Test tags on
 * the column and on both texts let UI tests find each part.
 */
package vk.search.torlevan.cloud.ui.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resourceids.Drawables
import app.resourceids.FilterLabels
import app.ui.theme2.localSearchColors
import theme.textstyles.LocalCloudTextStyles as localCloudTextStyles

/**
 * It takes no parameters and has no dismiss action, so it only displays; both strings come from
 * resources.
 */
@Composable
public fun OfflineSnackbar() {
  // Padding is applied before background, so the outer 16 dp margin stays transparent and the
  // rounded fill starts inside it.
  Row(
    modifier = Modifier
      .padding(16.dp)
      .fillMaxWidth()
      .background(
        localSearchColors.current
          .background.colorSnackbarBackground,
        RoundedCornerShape(16.dp)
      ),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top
  ) {
    // The row aligns its children to Top, but this image overrides that with CenterVertically.
    // This keeps it centered beside a subtitle that can wrap to three lines.
    Image(
      painter = painterResource(Drawables.noInternet),
      contentDescription = "no internet",
      modifier = Modifier.padding(start = 16.dp).align(Alignment.CenterVertically),
      alignment = Alignment.CenterStart
    )
    // Padding comes before width, so the text area itself is 256 dp wide and the column takes 288
    // dp of the row.
    Column(
      modifier = Modifier
        .padding(horizontal = 16.dp, vertical = 12.dp)
        .width(256.dp)
        .testTag("OfflineSnackbar"),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // The title is cut to one ellipsized line. It keeps the theme title style but forces a 14 sp
      // size, an 18 sp line height and the contrast color.
      Text(
        text = stringResource(FilterLabels.offlineSnackbarTitle),
        modifier = Modifier
          .padding(start = 0.dp, bottom = 4.dp)
          .testTag("OfflineSnackbarTitle"),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = localCloudTextStyles.current.title.copy(
          color = localSearchColors.current.text.colorTextContrast,
          fontSize = 14.sp,
          lineHeight = 18.sp
        )
      )
      // The subtitle wraps up to three lines before ellipsizing. The title's 4 dp bottom padding
      // sets the gap above it.
      Text(
        text = stringResource(FilterLabels.offlineSnackbarSubtitle),
        modifier = Modifier
          .testTag("OfflineSnackbarSubtitle"),
        overflow = TextOverflow.Ellipsis,
        maxLines = 3,
        style = localCloudTextStyles.current.subtitle.copy(
          color = localSearchColors.current.text.colorTextContrast,
          fontSize = 14.sp,
          lineHeight = 18.sp
        )
      )
    }
  }
}
