/*
 * Lays out a one-row Compose toolbar with a leading slot (content1) and a trailing slot
 * (content2). Both functions fill the available width, use a fixed height and centre children
 * vertically. By default the background colour comes from the local cloud palette. They differ
 * only in how the leading slot shares the width that remains.
 */
package app.toolbar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.cloud.colors.getLocalCloudColors

@Composable
public fun CloudToolbar(
    modifier: Modifier = Modifier,
    height: Dp = 44.dp,
    color: Color = getLocalCloudColors().current.palette.background,
    content1: @Composable RowScope.() -> Unit = ComposableSingletons.toolbarContent1,
    content2: @Composable RowScope.() -> Unit = ComposableSingletons.toolbarContent2,
) {
  // The background modifier comes before padding, so the colour also fills the 16dp and 4dp padded
  // margins.
  Row(
      modifier =
          modifier
              .fillMaxWidth()
              .height(height)
              .background(color)
              .padding(horizontal = 16.dp, vertical = 4.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
  ) {
    // content1 keeps only its natural width.
    content1()
    // Pushes content2 to the end of the toolbar.
    Spacer(modifier = Modifier.weight(1f))
    content2()
  }
}

/**
 * Here content1 sits in its own weighted inner row. Row measures the unweighted content2 first, so
 * content1 is limited to whatever width is left.
 */
@Composable
public fun NewCloudToolbar(
    modifier: Modifier = Modifier,
    height: Dp = 44.dp,
    color: Color = getLocalCloudColors().current.palette.background,
    content1: @Composable RowScope.() -> Unit = ComposableSingletons.newToolbarContent1,
    content2: @Composable RowScope.() -> Unit = ComposableSingletons.newToolbarContent2,
) {
  Row(
      modifier =
          modifier
              .fillMaxWidth()
              .height(height)
              .background(color)
              .padding(horizontal = 16.dp, vertical = 4.dp),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically,
  ) {
    // The inner row takes all the remaining space, so content1 starts at the left edge and
    // content2 is pushed to the far end.
    Row(
        modifier = Modifier.weight(1f),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
      content1()
    }
    // content2 has no weight, so it keeps its natural width at the end of the row.
    content2()
  }
}
