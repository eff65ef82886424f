/*
 * Shows a small, accent-colored, indeterminate progress spinner at the start of a full-width row
 * with vertical spacing.
 */
package vk.search.torlevan.cloud.ui.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme2.localSearchColors

/**
 * With no parameters, the spinner keeps running for as long as the caller composes it.
 */
@Composable
public fun PagingLoading() {
  // Arrangement.Start keeps the 24 dp spinner at the left edge. The vertical padding makes the row
  // 18 + 24 + 18 = 60 dp tall.
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .padding(vertical = 18.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top
  ) {
    CircularProgressIndicator(
      modifier = Modifier.size(24.dp),
      color = localSearchColors.current
        .main.colorAccent,
      strokeWidth = 2.dp
    )
  }
}
