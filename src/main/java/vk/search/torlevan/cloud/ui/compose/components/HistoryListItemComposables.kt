/*
 * Exposes a reusable composable lambda that draws the history drawable as an icon with a null
 * content description, so accessibility services treat it as decorative.
 */
package vk.search.torlevan.cloud.ui.compose.components

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resourceids.Drawables

public object HistoryListItemComposables {
  // Leading icon shown in a history list item
  val icon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(Drawables.history),
        contentDescription = null
    )
  }
}
