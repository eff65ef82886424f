/*
 * Builds the colors for a medium top app bar by passing each of the five colors to
 * CustomTopAppBarColors unchanged, with no defaults filled in.
 */
package team.vk.cloud.files.ui.components.topbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object CustomTopAppBarDefaults {
  /**
   * Every argument is required, so callers must choose all five colors.
   */
  @Composable
  fun mediumTopAppBarColors(
    containerColor: Color,
    scrolledContainerColor: Color,
    navigationIconContentColor: Color,
    titleContentColor: Color,
    actionIconContentColor: Color,
  ): CustomTopAppBarColors =
    CustomTopAppBarColors(
      containerColor = containerColor,
      scrolledContainerColor = scrolledContainerColor,
      navigationIconContentColor = navigationIconContentColor,
      titleContentColor = titleContentColor,
      actionIconContentColor = actionIconContentColor
    )
}
